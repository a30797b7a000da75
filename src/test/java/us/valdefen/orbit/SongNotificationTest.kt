/*
 * Tests the song-change notification: a station is selected in the app's real graph,
 * SongNotificationService is created, and the notification it posts under id 42 is read back
 * through the shadow NotificationManager. Starring and unstarring go through the notification's
 * own action broadcast, and the favorites in playsRepo must follow each one. Polling and posting
 * happen on later looper turns, so every check waits with TestServer.until. The last test checks
 * that SongNotificationCompanion.initialize starts the service only when the song-change setting
 * is stored as on.
 */
package us.valdefen.orbit

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.car.app.notification.CarAppExtender
import com.gcdsoftware.orbit.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.XmplaylistServer
import unnamed.OrbitRepository
import unnamed.SongNotificationCompanion

@RunWith(RobolectricTestRunner::class)
class SongNotificationTest {
    private lateinit var app: OrbitApp
    private lateinit var graph: OrbitRepository

    @Before
    fun setUp() {
        TestServer.start()
        app = RuntimeEnvironment.getApplication() as OrbitApp
        graph = app.getAppComponent()
    }

    /**
     * Null until something is posted under id 42; each call asks the manager again, so it sees the
     * latest update.
     */
    private fun posted(): Notification? = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(42)

    /**
     * Null when nothing is posted or the extra is absent.
     */
    private fun text(key: String) = posted()?.extras?.getCharSequence(key)?.toString()

    /** The song on air, its artists and the station's name, then star and unstar through the notification's action. */
    @Test
    fun postsSongAndStarsItFromTheAction() {
        // Ironworks' songs (stubs/data/stations.json) and their artists.
        val artists = mapOf("Anvil Song" to "The Rivets", "Furnace Heart" to "Slag Harbor",
            "Cold Forge" to "The Rivets, Mara Steel", "Night Shift" to "Girder")
        // The song on air changes every SONG_SECONDS: start well inside a slot so it stays the same throughout.
        val left = XmplaylistServer.SONG_SECONDS - System.currentTimeMillis() / 1000 % XmplaylistServer.SONG_SECONDS
        // left is the seconds until the current slot ends; 8 seconds before a change the test
        // sleeps those 8 s and starts at the top of a fresh slot.
        if (left < 20) Thread.sleep(left * 1000)
        runBlocking {
            // Polling is allowed without a car, else only the station name would show, as the
            // third test checks.
            graph.prefs.setPollWithoutAuto(true)
            graph.stationsRepo.selectStation("ironworks")
        }
        // Only created, never sent a start command; the notification must follow from that alone.
        val service = Robolectric.buildService(SongNotificationService::class.java).create()
        // The title must be one of Ironworks' songs and the text must already carry the station,
        // which rules out the waiting notification.
        TestServer.until("the song on air") { text(Notification.EXTRA_TITLE) in artists && text(Notification.EXTRA_TEXT)!!.endsWith(" · Ironworks") }
        val title = text(Notification.EXTRA_TITLE)!!
        assertEquals(artists[title] + " · Ironworks", text(Notification.EXTRA_TEXT))
        // Its tap on the car screen goes to the car library's receiver, which the manifest declares.
        val carTap = shadowOf(CarAppExtender(posted()!!).contentIntent).savedIntent
        // Exactly one receiver in the package matches the intent behind the car-screen tap.
        assertEquals(1, app.packageManager.queryBroadcastReceivers(carTap, 0).size)
        // single() also requires exactly one action.
        val star = posted()!!.actions.single()
        assertEquals(app.getString(R.string.star), star.title.toString())
        // The PendingIntent's saved intent, which the test can copy, change and send itself.
        val starIntent = shadowOf(star.actionIntent).savedIntent

        // Without a trackId the receiver ignores the broadcast: it never goes async, so nothing is toggled.
        val noTrack = Intent(starIntent).apply { removeExtra("trackId") }
        // Called directly on a new receiver, so wentAsync tells whether it would have gone async
        // for this intent.
        val ignoring = StarSongReceiver()
        ignoring.onReceive(app, noTrack)
        assertFalse(shadowOf(ignoring).wentAsync())

        // The unchanged intent, with its trackId, sent as a real broadcast.
        app.sendBroadcast(starIntent)
        val trackId = starIntent.getStringExtra("trackId")!!
        TestServer.until("the Unstar action") { posted()!!.actions.single().title.toString() == app.getString(R.string.unstar) }
        // single() requires exactly one favorite row, whose id and title must be the starred
        // song's.
        val row = runBlocking { graph.playsRepo.favoriteSongsFlow().first() }.single()
        assertEquals(listOf(trackId, title), listOf(row.trackId, row.title))
        assertEquals(setOf(trackId), runBlocking { graph.playsRepo.favoriteTrackIds().first() })

        // The action now carries the unstar intent; sending it must empty the favorites again.
        app.sendBroadcast(shadowOf(posted()!!.actions.single().actionIntent).savedIntent)
        TestServer.until("the Star action again") { posted()!!.actions.single().title.toString() == app.getString(R.string.star) }
        assertTrue(runBlocking { graph.playsRepo.favoriteSongsFlow().first() }.isEmpty())
        service.destroy()
    }

    /** A station whose plays fail to load: the waiting title, the error as status and no Star action. */
    @Test
    fun showsTheErrorWhilePlaysFail() {
        runBlocking {
            graph.prefs.setPollWithoutAuto(true)
            graph.stationsRepo.selectStation("no-such-station")
        }
        val service = Robolectric.buildService(SongNotificationService::class.java).create()
        // The error goes in the text while the title stays the waiting string.
        TestServer.until("the error") { text(Notification.EXTRA_TEXT) == "Couldn't load what's playing" }
        assertEquals(app.getString(R.string.song_notif_waiting), text(Notification.EXTRA_TITLE))
        // actions is null, not an empty array, when no action was added.
        assertNull(posted()!!.actions)
        service.destroy()
    }

    /** With no car connected, the plays are polled only while "Poll without Android Auto" is on. */
    @Test
    fun withoutACarPollsOnlyWhileTheSettingIsOn() {
        // Polling without a car is left at its default, so only the station name is shown.
        runBlocking { graph.stationsRepo.selectStation("ironworks") }
        val service = Robolectric.buildService(SongNotificationService::class.java).create()
        TestServer.until("the station alone") { text(Notification.EXTRA_TEXT) == "Ironworks" }
        assertEquals(app.getString(R.string.song_notif_waiting), text(Notification.EXTRA_TITLE))
        // Turning the setting on while the service runs must start polling without creating the
        // service again.
        runBlocking { graph.prefs.setPollWithoutAuto(true) }
        TestServer.until("the song on air") { text(Notification.EXTRA_TEXT)!!.endsWith(" · Ironworks") }
        service.destroy()
    }

    /** initialize starts the service only while the song-change setting is on. */
    @Test
    fun initializeFollowsTheSetting() {
        // The graph scope's Job, whose children include any coroutine initialize launches.
        val scopeJob = graph.scope.coroutineContext[Job]!!
        // Taken before the call so only the children initialize adds are joined.
        val before = scopeJob.children.toSet()
        SongNotificationCompanion.initialize(app)
        // Joining them means initialize has finished deciding before the test checks that no
        // service was started.
        runBlocking { (scopeJob.children.toSet() - before).joinAll() }
        assertNull(shadowOf(app).nextStartedService)

        runBlocking { graph.prefs.setSongChangeNotifs(true) }
        SongNotificationCompanion.initialize(app)
        // peek leaves the start recorded, so the next line can take it and check its class.
        TestServer.until("the service start") { shadowOf(app).peekNextStartedService() != null }
        assertEquals(SongNotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
