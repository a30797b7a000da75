/*
 * Exercises OrbitMediaService as a browsing host would and prints what the host sees. The
 * service's binder is registered for bindService so a MediaBrowserCompat can connect, and a
 * MediaControllerCompat on the session token reports playback state and custom actions. Commands
 * are sent through the framework MediaSession's hidden CallbackStub, built by reflection on the
 * service's private session. The browse helper subscribes, waits, and unsubscribes for every read.
 * Each command is followed by a wait on the node it should change, and only then are that node and
 * the state printed.
 */
package us.valdefen.orbit.launch

import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaSession
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.MediaControllerCompat
import androidx.media.MediaBrowserServiceCompat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.valdefen.orbit.TestServer
import us.valdefen.orbit.auto.OrbitMediaService

/** Runs OrbitMediaService for a media browser: prints the children of each node, plays a station, stars the song. */
@RunWith(RobolectricTestRunner::class)
class MediaLauncher {
    @Test
    fun run() {
        TestServer.start()
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName(app, OrbitMediaService::class.java)
        // The instance is kept for both the binder registration and the reflective read of its
        // session field.
        val service = Robolectric.buildService(OrbitMediaService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(component,
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        val browser = MediaBrowserCompat(app, component, MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        TestServer.until("connected") { browser.isConnected }
        // Used only by state() to read playback state.
        val controller = MediaControllerCompat(app, browser.sessionToken)
        // A fresh subscribe, wait and unsubscribe per call, so every read reflects current state.
        fun children(id: String): List<MediaBrowserCompat.MediaItem> {
            var loaded: List<MediaBrowserCompat.MediaItem>? = null
            browser.subscribe(id, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) { loaded = children }
            })
            TestServer.until(id) { loaded != null }
            browser.unsubscribe(id)
            return loaded!!
        }
        // Prints one line per child with mediaId, title, subtitle and a browsable mark, or
        // "(none)" for an empty node; the heading defaults to the ID.
        fun show(id: String, what: String = id) = println("== $what\n" + children(id).joinToString("\n") {
            "  ${it.mediaId} | ${it.description.title} | ${it.description.subtitle}" + if (it.isBrowsable) " (browsable)" else ""
        }.ifEmpty { "  (none)" })
        fun state() = println("  playback state ${controller.playbackState.state}, custom actions: " +
            controller.playbackState.customActions.joinToString { "${it.action} (${it.name})" })
        // Without a system media session service, the host's commands reach the session's callback stub directly.
        val session = (OrbitMediaService::class.java.getDeclaredField("session").apply { isAccessible = true }.get(service) as MediaSessionCompat)
        // The stub is built on the framework MediaSession the compat session wraps; calls on it
        // take the route an incoming host command takes.
        val stub = Class.forName("android.media.session.MediaSession\$CallbackStub").getConstructor(MediaSession::class.java)
            .newInstance(session.mediaSession)
        // Finds the stub method by name and the signature (String, Int, Int, String, Bundle), then
        // invokes it with "host", two zeros, the argument and no extras.
        fun command(name: String, arg: String) = stub.javaClass.getMethod(name, String::class.java, Int::class.java, Int::class.java,
            String::class.java, Bundle::class.java).invoke(stub, "host", 0, 0, arg, null)
        show(browser.root); show("orbit_now")
        // The stations node can be empty before loading ends, so it is printed only once it has
        // children.
        TestServer.until("stations") { children("orbit_stations").isNotEmpty() }; show("orbit_stations"); show("orbit_favorites")
        command("onPlayFromMediaId", "station:hilltop")
        // The play is over once the now-playing item's subtitle names the chosen station.
        TestServer.until("a play of Hilltop Hits") { children("orbit_now")[0].description.subtitle?.contains("Hilltop") == true }
        show("orbit_now", "orbit_now, station:hilltop played"); show("orbit_stations"); state()
        // The star action's effect shows up in the favorites node, awaited next.
        command("onCustomAction", "us.valdefen.orbit.STAR")
        TestServer.until("a favorite") { children("orbit_favorites").isNotEmpty() }
        show("orbit_favorites", "orbit_favorites, the song on air starred"); state()
    }
}
