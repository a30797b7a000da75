/*
 * Drives OrbitMediaService the way a media host would and checks the effects through the app's own
 * repositories. The service is created under Robolectric and its binder is registered for
 * bindService, so a MediaBrowserCompat can connect and read the browse tree. Play and star
 * commands go straight to the callback the service set on its session, and each one's effect is
 * awaited in the repository flows. Every wait goes through TestServer.until with a label and a
 * condition, so asserts run only after loading has caught up. The second test checks that a
 * station saved in prefs before the service starts becomes the one it follows.
 */
package us.valdefen.orbit.auto

import android.content.ComponentName
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.OrbitRepository
import unnamed.PlayedSong
import us.valdefen.orbit.OrbitApp
import us.valdefen.orbit.TestServer

/** The media browser service through a MediaBrowserCompat client and its session's callback. */
@RunWith(RobolectricTestRunner::class)
class MediaBrowserTest {
    /**
     * Repository graph from the app component, set in setUp and read by both tests for stations,
     * plays and prefs.
     */
    private lateinit var graph: OrbitRepository

    @Before
    fun setUp() {
        // Runs before either test builds a service or reads a flow.
        TestServer.start()
        graph = (RuntimeEnvironment.getApplication() as OrbitApp).getAppComponent()
    }

    @Test
    fun browseSelectAndStar() {
        val app = RuntimeEnvironment.getApplication()
        // create() runs only onCreate; the controller is kept so its service instance can be bound
        // and its private session read by reflection.
        val controller = Robolectric.buildService(OrbitMediaService::class.java).create()
        val component = ComponentName(app, OrbitMediaService::class.java)
        // Robolectric answers bindService only for components registered here, so the browser's
        // bind reaches this exact instance through the binder its onBind returns.
        shadowOf(app).setComponentNameAndServiceForBindService(
            component,
            controller.get().onBind(Intent("android.media.browse.MediaBrowserService")),
        )
        val browser = MediaBrowserCompat(app, component, MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        TestServer.until("connected") { browser.isConnected }

        // Subscribes, waits for the first onChildrenLoaded, then unsubscribes, so each call starts
        // a fresh load of the current state rather than reusing an earlier list; items is non-null
        // once until returns.
        fun children(parent: String): List<MediaBrowserCompat.MediaItem> {
            var items: List<MediaBrowserCompat.MediaItem>? = null
            browser.subscribe(parent, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                    items = children
                }
            })
            TestServer.until(parent) { items != null }
            browser.unsubscribe(parent)
            return items!!
        }

        // The root holds exactly these three nodes, in this order.
        assertEquals(listOf("orbit_now", "orbit_stations", "orbit_favorites"), children(browser.root).map { it.mediaId })
        // Six is the number of station IDs asserted next; waiting first keeps the stations node
        // from being read while the list is still short.
        TestServer.until("stations") { runBlocking { graph.stationsRepo.stationsFlow().first() }.size == 6 }
        assertEquals(
            listOf("deepcuts", "hilltop", "ironworks", "lowtide", "porchlight", "brassroom").map { "station:$it" },
            children("orbit_stations").map { it.mediaId },
        )

        // Under Robolectric a controller's transport controls reach no session, so the calls go to
        // the callback the service set on its session.
        val session = ReflectionHelpers.getField<MediaSessionCompat>(controller.get(), "session")
        // The compat session keeps its callback on its mImpl object, so getCallback is called
        // there by reflection.
        val callback = ReflectionHelpers.callInstanceMethod<MediaSessionCompat.Callback>(ReflectionHelpers.getField(session, "mImpl"), "getCallback")

        // Choosing a station selects it; its song on air becomes the now-playing item.
        callback.onPlayFromMediaId("station:porchlight", null)
        // Selection is awaited before reading orbit_now, which would otherwise still describe the
        // previous state.
        TestServer.until("porchlight") { runBlocking { graph.stationsRepo.selectedStation.first() } == "porchlight" }
        lateinit var now: MediaBrowserCompat.MediaItem
        // now is reassigned on every check, so when the condition holds it keeps the item that
        // passed: a title from the station's song set, a play: media ID, and a subtitle ending in
        // the station's name.
        TestServer.until("its song") {
            now = children("orbit_now").single()
            now.description.title in setOf("Gravel Road Lullaby", "Screen Door", "Two-Lane Prayer", "Feed Store Radio", "Harvest Moon Diner") &&
                now.mediaId!!.startsWith("play:") && now.description.subtitle!!.endsWith("Porch Light · 61")
        }

        // The star custom action writes the song on air to the favorites table.
        callback.onCustomAction("us.valdefen.orbit.STAR", null)
        // single() below also requires that exactly one favorite was written.
        TestServer.until("the favorite") { runBlocking { graph.playsRepo.favoriteSongsFlow().first() }.isNotEmpty() }
        val favorite = runBlocking { graph.playsRepo.favoriteSongsFlow().first() }.single()
        // The favorite must carry the on-air title seen above and the selected station's deeplink.
        assertEquals(listOf(now.description.title, "porchlight"), listOf(favorite.title, favorite.stationDeeplink))
    }

    @Test
    fun savedStationSurvivesTheServicesStart() {
        TestServer.until("stations") { runBlocking { graph.stationsRepo.stationsFlow().first() }.size == 6 }
        // Saved after the stations load and before the service exists, so the service can only
        // learn the station from prefs.
        runBlocking { graph.prefs.saveLastStation("lowtide") }
        val service = Robolectric.buildService(OrbitMediaService::class.java).create().get()
        // The start is over once the service publishes the song on air of the station it follows.
        TestServer.until("a song on air") { ReflectionHelpers.getField<PlayedSong?>(service, "currentPlay") != null }
        assertEquals("lowtide", ReflectionHelpers.getField<PlayedSong>(service, "currentPlay").stationDeeplink)
        // The pref still holds lowtide, so the start did not overwrite it.
        assertEquals("lowtide", runBlocking { graph.prefs.lastStation.first() })
    }
}
