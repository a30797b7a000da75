/*
 * Tests the car app through its real service. start() creates OrbitCarAppService, opens a session
 * on a test car context, resumes it, then resumes the screen on top of the test screen manager,
 * whose ScreenController records every template the screen returns. The helpers read the latest
 * ListTemplate and its rows and click rows or action-strip tabs through their click delegates,
 * while waitFor polls with TestServer.until and treats a condition that throws as not yet met. The
 * single test runs in one session, so each step starts from the state the previous one left.
 */
package us.valdefen.orbit.auto

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.car.app.OnDoneCallback
import androidx.car.app.SessionInfo
import androidx.car.app.model.CarText
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SectionedItemList
import androidx.car.app.testing.ScreenController
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.car.app.validation.HostValidator
import androidx.lifecycle.Lifecycle
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import unnamed.OrbitRepository
import us.valdefen.orbit.OrbitApp
import us.valdefen.orbit.TestServer

/** The Auto car app through its service, session and home screen, with app-testing as the host. */
// Native graphics: Coil decodes the art with ImageDecoder, which legacy mode lacks.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class CarAppTest {
    private lateinit var graph: OrbitRepository
    /**
     * Set by start(); every template helper reads from it.
     */
    private lateinit var screen: ScreenController

    @Before
    fun setUp() {
        TestServer.start()
        graph = (RuntimeEnvironment.getApplication() as OrbitApp).getAppComponent()
    }

    private fun start(): OrbitCarAppService {
        val service = Robolectric.buildService(OrbitCarAppService::class.java).create().get()
        val context = TestCarContext.createCarContext(RuntimeEnvironment.getApplication())
        val session = service.onCreateSession(SessionInfo.DEFAULT_SESSION_INFO)
        // Resuming the session makes it create its first screen, which is then taken from the
        // screen manager's top.
        SessionController(session, context, Intent()).moveToState(Lifecycle.State.RESUMED)
        screen = ScreenController(context.getCarService(TestScreenManager::class.java).top)
            .moveToState(Lifecycle.State.RESUMED)
        return service
    }

    /**
     * A getter, so every read takes the newest template and waits see new ones as they arrive.
     */
    private val template get() = screen.templatesReturned.last() as ListTemplate
    /**
     * singleList is null for a sectioned template, so this throws there; inside waitFor that only
     * means retry.
     */
    private val rows get() = template.singleList!!.items.map { it as Row }
    private fun CarText?.text() = this?.toCharSequence()?.toString()
    private fun title() = template.title.text()
    private fun row(title: String) = rows.first { it.title.text() == title }
    /**
     * The callback is empty; results show up only as new templates.
     */
    private fun click(row: Row) = row.onClickDelegate!!.sendClick(object : OnDoneCallback {})
    private fun tab(index: Int) = template.actionStrip!!.actions[index].onClickDelegate!!.sendClick(object : OnDoneCallback {})
    /**
     * runCatching makes a condition that throws, such as indexing a still-empty row list, count as
     * false instead of failing the test.
     */
    private fun waitFor(what: String, condition: () -> Boolean) =
        TestServer.until(what) { runCatching(condition).getOrDefault(false) }

    @Test
    fun nowPlayingStationsPagingAndSelection() {
        val service = start()
        // Each activity the manifest declares is in the build: the Android Automotive OS one is left out.
        service.packageManager.getPackageInfo(service.packageName,
            PackageManager.GET_ACTIVITIES or PackageManager.MATCH_DISABLED_COMPONENTS).activities!!.forEach { Class.forName(it.name) }
        // Release builds check hosts against the library's allowlist; debuggable ones accept any.
        assertNotSame(HostValidator.ALLOW_ALL_HOSTS_VALIDATOR, service.createHostValidator())
        // The release validator must name at least one allowed host.
        assertTrue(service.createHostValidator().allowedHosts.isNotEmpty())
        // Marking the app debuggable at runtime switches the validator without another build.
        service.applicationInfo.flags = service.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertSame(HostValidator.ALLOW_ALL_HOSTS_VALIDATOR, service.createHostValidator())

        // The first template: Now Playing asking for a station.
        waitFor("a template") { screen.templatesReturned.isNotEmpty() }
        // first(), not last(), is the template shown before any data arrived.
        val first = screen.templatesReturned.first() as ListTemplate
        assertEquals("Now playing", first.title.text())
        assertEquals("Pick a station", first.singleList!!.noItemsMessage.text())

        // Stations by number (none starred), 3 a page plus "More stations" at the row limit of 4.
        tab(0)
        // Four rows: three stations and the paging row.
        waitFor("stations") { title() == "Stations" && rows.size == 4 }
        assertEquals(listOf("Deep Cuts", "Hilltop Hits", "Ironworks", "More stations"), rows.map { it.title.text() })
        click(row("More stations"))
        waitFor("page 2") { rows[0].title.text() == "Low Tide" }
        assertEquals(listOf("Low Tide", "Porch Light", "Brass Room", "More stations"), rows.map { it.title.text() })
        click(row("More stations"))
        // With six stations at three a page, More stations on the last page goes back to the
        // first.
        waitFor("page 1 again") { rows[0].title.text() == "Deep Cuts" }

        // Choosing a station opens Now Playing with its song on air.
        click(row("Hilltop Hits"))
        waitFor("hilltop's song") { title() == "Now playing" && rows[0].texts[0].text()!!.endsWith("Hilltop Hits · 12") }
        assertTrue(rows[0].title.text() in setOf("Paper Planes at Noon", "Glitter, Again", "Summer Static"))
        // Its art comes through Coil.
        waitFor("song art") { rows[0].image != null }
        // The rows after the song, in order: its star and the two channel buttons.
        assertEquals(listOf("Star", "Previous channel", "Next channel"), rows.drop(1).map { it.title.text() })

        // Next channel selects the next station by number.
        click(row("Next channel"))
        // Next channel moves from Hilltop Hits to Ironworks, the next station by number.
        waitFor("ironworks' song") { rows[0].title.text() in setOf("Anvil Song", "Furnace Heart", "Cold Forge", "Night Shift") }
        assertTrue(rows[0].texts[0].text()!!.endsWith("Ironworks · 39"))
        // The selection is stored in the repository, not only shown.
        assertEquals("ironworks", runBlocking { graph.stationsRepo.selectedStation.first() })

        // Star writes the song on air to the favorites table.
        val song = rows[0].title.text()
        click(row("Star"))
        // Waits until the song on air is a favorite; the next line then requires it to be the only
        // one.
        waitFor("the favorite") { runBlocking { graph.playsRepo.favoriteSongsFlow().first() }.any { it.title == song } }
        val favorite = runBlocking { graph.playsRepo.favoriteSongsFlow().first() }.single()
        assertEquals("ironworks", favorite.stationDeeplink)
        // The star row's label flips once the favorite is stored.
        waitFor("unstar label") { rows[1].title.text() == "Unstar" }

        // A list that shrinks to one page while a later page is open starts at the top again.
        tab(0)
        waitFor("stations again") { title() == "Stations" && rows.size == 4 }
        click(row("More stations"))
        waitFor("page 2 again") { rows[0].title.text() == "Low Tide" }
        runBlocking {
            // Deletes straight in the database, around the app's own code, so the screen must
            // follow the table itself.
            performSuspending(graph.database, false, true) { connection ->
                connection.prepare("DELETE FROM stations WHERE number > ?").use { it.bindLong(1, 51); it.step() }
            }
        }
        // Stations numbered 51 and below leave four, which fill the four rows with no More
        // stations row, and page 1 shows again.
        waitFor("one page") { rows.size == 4 && rows[0].title.text() == "Deep Cuts" }
        assertEquals(listOf("Deep Cuts", "Hilltop Hits", "Ironworks", "Low Tide"), rows.map { it.title.text() })

        // The tab's title and strip keep a loading list loading and keep sectioned lists.
        assertTrue((topLevelListTemplate(ListTemplate.Builder().setLoading(true).build(), "Stations") as ListTemplate).isLoading)
        val section = SectionedItemList.create(ItemList.Builder().addItem(Row.Builder().setTitle("Song").build()).build(), "Today")
        val sectioned = topLevelListTemplate(ListTemplate.Builder().addSectionedList(section).build(), "Favorites")
        // The sectioned list comes back as the same single section.
        assertEquals(listOf(section), (sectioned as ListTemplate).sectionedLists)
    }
}
