/*
 * Tests MainActivity on the app's real dependency graph, driving it through ComposeTree and
 * checking both the screen and the settings and repositories behind it. Expected names, deeplinks
 * and songs come from the same stations.json the local server serves, and plays() works out from
 * the clock which songs the server lists now. TestServer.start() runs before the graph is fetched,
 * every launched activity is recorded and closed after each test, and changes are waited for with
 * TestServer.until because loading and recomposition happen on later looper turns.
 */
package us.valdefen.orbit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import java.io.IOException
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.XmplaylistServer
import unnamed.OrbitRepository
import unnamed.PlaysService

/**
 * The phone UI (MainActivity and its Compose root) on the real app graph and the stand-in server. The
 * screen is tall enough for the lazy lists to compose every row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class PhoneUiTest {
    /**
     * The app's graph, read to check what the UI wrote to prefs and the repositories.
     */
    private lateinit var graph: OrbitRepository

    /** The stand-in server's stations (stubs/data/stations.json). */
    private val stations = Json.parseToJsonElement(javaClass.getResource("/stations.json")!!.readText())
        .jsonObject["stations"]!!.jsonArray.map { it.jsonObject }

    @Before
    fun setUp() {
        // Must run before getAppComponent, since the graph takes the server URL when it is first
        // built.
        TestServer.start()
        graph = (RuntimeEnvironment.getApplication() as OrbitApp).getAppComponent()
    }

    /**
     * Every controller that launch returns, so tearDown can close each one even after a failure
     * midway.
     */
    private val launched = ArrayList<ActivityController<MainActivity>>()

    /**
     * Runs after each test, failed ones too, so no activity outlives the test that launched it.
     */
    @After
    fun tearDown() = launched.forEach(ComposeTree::close)

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * Compose content exists before the test reads it.
     */
    private fun launch(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched.add(it) }

    /**
     * The flow's current value: first() suspends until something is emitted and runBlocking holds
     * the test thread meanwhile.
     */
    private fun <T> read(flow: Flow<T>): T = runBlocking { flow.first() }

    private fun name(station: Int) = stations[station]["name"]!!.jsonPrimitive.content

    private fun deeplink(station: Int) = stations[station]["deeplink"]!!.jsonPrimitive.content

    /** The titles the server lists now for station [index]: the song on air, then the ones before it. */
    private fun plays(index: Int): List<String> {
        val titles = stations[index]["songs"]!!.jsonArray.map { it.jsonObject["title"]!!.jsonPrimitive.content }
        // Counts whole SONG_SECONDS periods since the epoch; the song on air is titles[slot mod
        // titles.size].
        val slot = Instant.now().epochSecond / XmplaylistServer.SONG_SECONDS
        // Steps back one slot per history entry; with 4 titles and slot 9 the list starts
        // titles[1], titles[0], titles[3], and floorMod keeps every index within 0 until the size.
        return (0 until XmplaylistServer.HISTORY).map { titles[Math.floorMod(slot - it, titles.size.toLong()).toInt()] }
    }

    @Test
    fun stationsTabListsTheServersStationsSortedAndSearched() {
        val ui = ComposeTree(launch().get())
        ui.click("Stations")
        // The default order expected is by each station's number field, compared by name since
        // names are what the screen shows.
        val names = stations.sortedBy { it["number"]!!.jsonPrimitive.int }.map { it["name"]!!.jsonPrimitive.content }
        // Waiting for the last name, not the first, means the whole list has arrived before its
        // order is compared.
        ui.await(names.last())
        // Filtering to station names drops tab labels and other texts, leaving only the list's
        // order.
        assertEquals(names, ui.texts().filter { it in names })

        ui.click("By name")
        TestServer.until("sorted by name") { ui.texts().filter { it in names } == names.sorted() }
        // The chosen order is stored in prefs, not only shown.
        assertTrue(read(graph.prefs.stationsSortByName))

        // next finds the field that holds the "Search" placeholder, or the first settable field
        // after that text.
        ui.setText(ui.next("Search", SemanticsActions.SetText), "tide")
        // Only "Low Tide" contains "tide" among the server's names, and it matches though its case
        // differs.
        TestServer.until("the search") { ui.texts().filter { it in names } == listOf("Low Tide") }
    }

    @Test
    fun choosingAStationShowsItsSongAndHistoryOnNowPlaying() {
        val ui = ComposeTree(launch().get())
        // A second choice replaces the first one's plays.
        for (station in listOf(2, 3)) {
            ui.click("Stations")
            // Taken before the click, so the check below can compare against the list as it was at
            // the moment of choosing.
            val before = plays(station)
            ui.click(name(station))
            // The song on air first, then the ones before it (either side of a song change during the test).
            TestServer.until("the plays of ${name(station)}") {
                ui.texts().filter { it in before }.let { it == before || it == plays(station) }
            }
            // Choosing a station brings the Now playing tab forward and marks it selected.
            assertTrue(ui.selected(ui.await("Now playing")))
            assertTrue(ui.has(name(station)))
            // The choice is stored as the station's deeplink.
            assertEquals(deeplink(station), read(graph.prefs.lastStation))
        }
    }

    @Test
    fun starringTheSongFromItsCardPutsItInFavorites() {
        // Stored before launch, so the app opens on station 1 without going through the Stations
        // list.
        runBlocking { graph.prefs.saveLastStation(deeplink(1)) }
        val ui = ComposeTree(launch().get())
        ui.await("Star")
        // The first of station 1's current titles in drawing order; later checks expect it to be
        // the only favorite.
        val song = ui.texts().first { it in plays(1) }
        ui.click("Star")
        // The flipped label confirms the star took effect before the tab changes.
        ui.await("Unstar")
        ui.click("Favorites")
        // Exactly that one title must be listed under Favorites.
        TestServer.until("the starred song in Favorites") { ui.texts().filter { it in plays(1) } == listOf(song) }

        // A favorite's row selects the station it was heard on.
        runBlocking { graph.prefs.saveLastStation(deeplink(0)) }
        // lastStation was just set to station 0, so a change back to station 1's deeplink can only
        // come from clicking this row.
        ui.click(song)
        TestServer.until("its station selected") { read(graph.prefs.lastStation) == deeplink(1) }

        // Unstarring it from the card takes it out again.
        ui.click("Now playing")
        ui.click("Unstar")
        TestServer.until("the star off") { !ui.has("Unstar") }
        ui.click("Favorites")
        // No title of station 1 may remain under Favorites.
        TestServer.until("Favorites empty") { ui.texts().none { it in plays(1) } }
    }

    @Test
    fun settingsSwitchesAndFieldsWriteTheSettingsStore() {
        val activity = launch().get()
        val ui = ComposeTree(activity)
        ui.click("Settings")
        val notifications = ui.next("Song-change notifications", SemanticsProperties.ToggleableState)
        // A fresh graph starts with song-change notifications off.
        assertEquals(ToggleableState.Off, ui.state(notifications))
        // Android 13+ asks for the notification permission first; granting it turns the setting on.
        ui.click(notifications)
        // The click itself asks for the permission; the request is read back here and answered
        // below.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Granted on the application before the result is delivered, so a permission check made
        // while handling the result sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        @Suppress("DEPRECATION") activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Checks the stored value and the switch together, looking the switch up again since the
        // earlier node belongs to an older tree.
        TestServer.until("notifications on") {
            read(graph.prefs.songChangeNotifs) &&
                ui.state(ui.next("Song-change notifications", SemanticsProperties.ToggleableState)) == ToggleableState.On
        }

        ui.click(ui.next("Poll without Android Auto", SemanticsProperties.ToggleableState))
        TestServer.until("polling without Auto on") { read(graph.prefs.pollWithoutAuto) }

        // The interval is committed when its field loses the focus, the key on the keyboard's Done; a second edit too.
        for ((seconds, key) in listOf(60 to "key-1", 45 to "key-2")) {
            // Looked up again on each pass, since every edit recomposes the screen.
            val interval = ui.next("Poll interval", SemanticsActions.SetText)
            ui.focus(interval)
            ui.setText(interval, "$seconds")
            // Moving focus to the key field is what takes it from the interval field and commits
            // the value.
            ui.focus(ui.next("xmplaylist API key", SemanticsActions.SetText))
            // On the second pass, 45 must replace the 60 already stored.
            TestServer.until("the interval $seconds stored") { read(graph.prefs.pollIntervalSeconds) == seconds }
            // The spaces around the key check it is stored trimmed: " key-1 " becomes "key-1".
            ui.setText(ui.next("xmplaylist API key", SemanticsActions.SetText), " $key ")
            // Here the keyboard action, not a focus change, commits the field.
            ui.imeAction(ui.next("xmplaylist API key", SemanticsActions.SetText))
            TestServer.until("the key $key stored") { read(graph.prefs.xmplaylistApiKey) == key }
        }

        // Clicked by its label, so the clickable node holding that label receives the click.
        ui.click("Include settings")
        TestServer.until("settings included") { read(graph.prefs.includeSettings) }

        // The backup switch links the document the picker creates, and unlinks it.
        ui.click(ui.next("Back up to a document", SemanticsProperties.ToggleableState))
        // Turning the switch on opens the document picker for a result instead of changing the
        // setting at once.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        val document = Uri.parse("content://docs/favorites.json")
        // Answers the picker with RESULT_OK and a content Uri, which must then be stored as
        // backupUri.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
        ui.await("Backing up to the linked document")
        assertEquals(document.toString(), read(graph.prefs.backupUri))
        // A second click turns it off: the stored Uri is cleared and the linked-document status
        // disappears.
        ui.click(ui.next("Back up to a document", SemanticsProperties.ToggleableState))
        TestServer.until("the document unlinked") {
            read(graph.prefs.backupUri) == null && !ui.has("Backing up to the linked document")
        }
    }

    @Test
    fun failedLoadsShowTheirErrors() {
        // A chosen station whose plays fail shows the error, not the station prompt.
        runBlocking { graph.prefs.saveLastStation("no-such-station") }
        // The stored deeplink is unknown to the server, so loading its plays fails.
        val ui = ComposeTree(launch().get())
        ui.await("Couldn't load plays")
        // The error takes the place of the prompt shown when no station is chosen.
        assertFalse(ui.has("Pick a station"))

        // A station list that fails to load: every refresh from here on fails, and the Stations tab says so.
        graph.stationsRepo.backend = object : PlaysService {
            // Both calls throw, so any refresh after this point fails.
            override suspend fun getStations() = throw IOException("offline")
            override suspend fun fetchPlays(deeplink: String) = throw IOException("offline")
        }
        runBlocking {
            (graph.stationsRepo.guard as Mutex).withLock { graph.prefs.setLastRefreshAt(0L) }
            // The last-refresh time is zeroed while holding the repository's guard, then a refresh
            // is run on this thread through the failing backend.
            graph.stationsRepo.refreshIfStale()
        }
        ui.click("Stations")
        ui.await("Couldn't load stations")
    }

    @Test
    fun openNowPlayingBringsNowPlayingToTheFront() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // The same intent object is kept, so extras put on it further down are seen when the
        // activity is made again.
        val controller = launch(intent)
        var ui = ComposeTree(controller.get())
        // A new intent to the running activity closes the settings screen and selects the tab.
        ui.click("Stations")
        ui.click("Settings")
        ui.await("Song-change notifications")
        // newIntent reaches the running activity without making it again.
        controller.newIntent(Intent().putExtra("openNowPlaying", true))
        // The settings screen must be gone and Now playing selected at the same check.
        TestServer.until("Now playing in front") { !ui.has("Song-change notifications") && ui.selected(ui.await("Now playing")) }

        // At launch (the activity made again, with its saved tab) it wins over the tab once.
        for (open in listOf(true, false)) {
            // Stations is chosen first so the saved tab differs from Now playing.
            ui.click("Stations")
            TestServer.until("Stations in front") { ui.selected(ui.await("Stations")) }
            // The extra is never removed, so on the false pass it is still there; Stations staying
            // selected then shows the extra wins only once and the saved tab after that.
            if (open) intent.putExtra("openNowPlaying", true)
            controller.recreate()
            // recreate makes a new activity, so a new tree is built for it.
            ui = ComposeTree(controller.get())
            TestServer.until("the tab after launch") { ui.selected(ui.await("Now playing")) == open }
        }
    }
}
