package unnamed

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.KSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import us.valdefen.orbit.OrbitApp
import us.valdefen.orbit.TestServer
import us.valdefen.orbit.data.BackupMapper
import us.valdefen.orbit.data.FavoriteSongBackup
import us.valdefen.orbit.data.FavoritesFile
import us.valdefen.orbit.data.api.PlayListDto

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private lateinit var app: OrbitApp

    @Before
    fun setUp() {
        TestServer.start()
        app = RuntimeEnvironment.getApplication() as OrbitApp
    }

    @Test
    fun selectedStationPollsPlaysWithHistoryMerged() = runBlocking<Unit> {
        val graph = app.getAppComponent()
        graph.stationsRepo.selectStation("ironworks")
        val key = graph.stationsRepo.selectedStation.first()!!
        val plays = graph.playsRepo.playsFlow(key)
        val first = withTimeout(15_000) { plays.first { it.lastUpdated != null } }
        assertNull(first.error)
        assertEquals(10, first.plays.size)
        assertEquals(first.plays.sortedByDescending { it.playedAt }, first.plays)
        val onAir = first.plays[0]
        assertEquals("ironworks", onAir.stationDeeplink)
        assertTrue(onAir.artMedium!!.endsWith("-medium.png"))
        assertTrue(onAir.spotifyUrl!!.startsWith("https://open.spotify.com/"))
        assertTrue(onAir.youtubeMusicUrl!!.startsWith("https://music.youtube.com/"))
        // A manual refresh polls again: the new plays first, then the earlier ones, each once.
        graph.playsRepo.requestRefresh(key)
        val second = plays.first()
        assertTrue(second.lastUpdated!!.isAfter(first.lastUpdated))
        val ids = second.plays.map { it.id }
        assertEquals(ids.distinct(), ids)
        assertTrue(ids.containsAll(first.plays.map { it.id }))
        assertEquals(second.plays.sortedByDescending { it.playedAt }, second.plays)
    }

    @Test
    fun failedPollGivesErrorStateThenBacksOff() {
        val graph = app.getAppComponent()
        val unknown = runBlocking { withTimeout(15_000) { graph.playsRepo.playsFlow("nosuch").first() } }
        assertEquals(PlaysState(emptyList(), null, "Couldn't load what's playing"), unknown)

        // The same loop on the main looper, whose clock the test moves, against scripted answers.
        val answers = ArrayDeque(listOf("2,1", null, null, null, null, null, null, "3,2", null, null, "3,2"))
        val service = object : PlaysService {
            override suspend fun getStations() = throw UnsupportedOperationException()
            override suspend fun fetchPlays(deeplink: String) = playList(answers.removeFirst() ?: throw IOException("down"))
        }
        val scope = CoroutineScope(Handler(Looper.getMainLooper()).asCoroutineDispatcher())
        val repo = StationRepository().apply {
            dao = graph.database.orbitDao
            settings = service
            backend = scope
            status = ConcurrentHashMap<String, Any>()
            signals = ConcurrentHashMap<String, Any>()
            seenIds = ConcurrentHashMap.newKeySet<Any>()
        }
        val states = mutableListOf<PlaysState>()
        val times = mutableListOf<Long>()
        scope.launch { repo.playsFlow("x").collect { states += it; times += SystemClock.uptimeMillis() } }
        for (n in 1..10) {
            idleUntil("state $n") { states.size == n }
            if (n < 10) shadowOf(Looper.getMainLooper()).runToNextTask()
        }
        val refresh = scope.launch { repo.requestRefresh("x") }
        idleUntil("manual refresh") { refresh.isCompleted }
        scope.cancel()
        // No setting polls every 15 s; failures wait 15 s, then 30 s up to 300 s; a success resets
        // the backoff; a manual refresh polls at once.
        assertEquals(listOf(15_000L, 15_000L, 30_000L, 60_000L, 120_000L, 300_000L, 300_000L, 15_000L, 15_000L, 0L),
            times.zipWithNext { a, b -> b - a })
        assertEquals(listOf("p2", "p1"), states[0].plays.map { it.id })
        assertEquals(PlaysState(states[0].plays, states[0].lastUpdated, "Couldn't load what's playing"), states[1])
        assertEquals(listOf("p3", "p2", "p1"), states[7].plays.map { it.id })
        assertNull(states[10].error)
    }

    @Test
    fun stationListLoadsAndRefreshesWhenADayOld() = runBlocking<Unit> {
        val graph = app.getAppComponent()
        val stations = withTimeout(15_000) { graph.stationsRepo.stationsFlow().first { it.isNotEmpty() } }
        assertEquals(listOf(8, 12, 39, 51, 61, 72), stations.map { it.number })
        assertEquals(Station("ironworks", 39, "Ironworks", listOf("Rock", "Metal"), "Heavy rock and metal",
            TestServer.start() + "images/station/ironworks.png"), stations[2])
        awaitStartupRefresh(graph)
        val dayOld = System.currentTimeMillis() - 86_460_000L
        graph.prefs.setLastRefreshAt(dayOld)
        graph.stationsRepo.refreshIfStale()
        assertTrue(graph.prefs.lastRefreshAt.first()!! > dayOld)
        val hourOld = System.currentTimeMillis() - 3_600_000L
        graph.prefs.setLastRefreshAt(hourOld)
        graph.stationsRepo.refreshIfStale()
        assertEquals(hourOld, graph.prefs.lastRefreshAt.first())
    }

    @Test
    fun pollIntervalIsClampedAndTheApiKeyReachesTheClientCache() = runBlocking<Unit> {
        val graph = app.getAppComponent()
        val prefs = graph.prefs
        prefs.setPollIntervalSeconds(900)
        prefs.setXmplaylistApiKey("key-1")
        // The interval is clamped to 5..300 s; the API key reaches the HTTP client's cache.
        assertEquals(300_000L, graph.playsRepo.pollIntervalMillis())
        prefs.setPollIntervalSeconds(2)
        assertEquals(5_000L, graph.playsRepo.pollIntervalMillis())
        TestServer.until("API key cached") { graph.apiKey.get() == "key-1" }
    }

    @Test
    fun starIsBackedUpToFileAndLinkedDocument() = runBlocking<Unit> {
        val graph = app.getAppComponent()
        // A linked document: the content URI's writes land in a file.
        val doc = File(app.cacheDir, "linked.json")
        val uri = Uri.parse("content://docs.test/document/linked.json")
        shadowOf(app.contentResolver).registerOutputStreamSupplier(uri) { FileOutputStream(doc) }
        graph.prefs.saveBackupUri(uri.toString())
        graph.prefs.setPollIntervalSeconds(45)
        graph.stationsRepo.toggleFavoriteStation("hilltop")
        val song = PlayedSong("hilltop-1", "ht-01", "Paper Planes at Noon", listOf("Lumi Vale"), Instant.parse("2024-05-01T10:00:00Z"),
            null, "art", null, "https://open.spotify.com/x", null, "hilltop")
        graph.playsRepo.toggleFavoriteSong(song)
        assertEquals(setOf("ht-01"), graph.playsRepo.favoriteTrackIds().first())
        val local = File(app.filesDir, "favorites.json")
        TestServer.until("backup of the star") {
            local.isFile && doc.isFile && "ht-01" in local.readText() && doc.readText() == local.readText()
        }
        var backup = decode(local.readText())
        assertEquals(listOf(FavoriteSongBackup("ht-01", "Paper Planes at Noon", listOf("Lumi Vale"), "art", "https://open.spotify.com/x",
            null, "hilltop", "2024-05-01T10:00:00Z", 1)), backup.songs)
        assertEquals(listOf("hilltop"), backup.stations)
        // Settings go into the backup only while includeSettings is on.
        assertNull(backup.settings)
        graph.prefs.setIncludeSettings(true)
        TestServer.until("backup with settings") { "pollIntervalSeconds" in local.readText() }
        backup = decode(local.readText())
        assertEquals(45, backup.settings.pollIntervalSeconds)
        // A second star of the same track removes it, and the backup follows.
        graph.playsRepo.toggleFavoriteSong(song)
        assertEquals(emptySet<String>(), graph.playsRepo.favoriteTrackIds().first())
        TestServer.until("backup without the star") { "ht-01" !in local.readText() && doc.readText() == local.readText() }
    }

    @Test
    fun backupIsRestoredOnlyIntoAnEmptyDatabase() = runBlocking<Unit> {
        File(app.filesDir, "favorites.json").writeText(BACKUP)
        val graph = app.getAppComponent()
        TestServer.until("settings restored") { runBlocking { graph.prefs.xmplaylistApiKey.first() } == "key-9" }
        val songs = graph.playsRepo.favoriteSongsFlow().first()
        assertEquals(listOf("pl-02" to 3), songs.map { it.trackId to it.timesHeard })
        assertEquals(Instant.parse("2024-05-01T10:00:00Z"), songs[0].firstHeardAt)
        assertEquals(setOf("porchlight", "lowtide"), graph.stationsRepo.favoriteStationsFlow().first())
        assertEquals("lowtide", graph.stationsRepo.selectedStation.first())
        assertEquals(45, graph.prefs.pollIntervalSeconds.first())
        assertEquals(true, graph.prefs.stationsSortByName.first())
        // With favorites present, a restore changes nothing.
        graph.favoritesBackup.importFavorites(decode(BACKUP.replace("pl-02", "hs-01").replace("\"lowtide\"", "\"deepcuts\"")), true)
        assertEquals(listOf("pl-02"), graph.playsRepo.favoriteSongsFlow().first().map { it.trackId })
        assertEquals("lowtide", graph.stationsRepo.selectedStation.first())
        assertEquals(setOf("porchlight", "lowtide"), graph.stationsRepo.favoriteStationsFlow().first())
    }

    @Test
    fun unreadableLocalBackupFallsBackToLinkedDocument() = runBlocking<Unit> {
        val graph = app.getAppComponent()
        val local = File(app.filesDir, "favorites.json")
        // The start-up restore is over once the first backup is written; then the graph's work stops.
        TestServer.until("the first backup") { local.isFile }
        graph.scope.coroutineContext[Job]!!.cancelAndJoin()
        local.writeText("{")
        val uri = Uri.parse("content://docs.test/document/linked.json")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { BACKUP.byteInputStream() }
        graph.prefs.saveBackupUri(uri.toString())
        graph.favoritesBackup.restoreBackup()
        assertEquals(listOf("pl-02"), graph.playsRepo.favoriteSongsFlow().first().map { it.trackId })
        assertEquals("lowtide", graph.stationsRepo.selectedStation.first())
    }

    /** The start-up station refreshes are over once the time is saved and the lock is free. */
    private fun awaitStartupRefresh(graph: OrbitRepository) {
        val lock = graph.stationsRepo.guard as Mutex
        TestServer.until("start-up refresh") { runBlocking { graph.prefs.lastRefreshAt.first() } != null && !lock.isLocked }
    }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.nanoTime() + 15_000_000_000L
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            if (System.nanoTime() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(5)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun decode(text: String) =
        BackupMapper.json.decodeFromString(FavoritesFile.`$serializer`.INSTANCE as KSerializer<FavoritesFile>, text)

    @Suppress("UNCHECKED_CAST")
    private fun playList(ids: String) = PlayListMapper.json.decodeFromString(PlayListDto.`$serializer`.INSTANCE as KSerializer<PlayListDto>,
        ids.split(",").joinToString(",", "{\"results\":[", "]}") {
            "{\"id\":\"p$it\",\"timestamp\":\"2024-05-01T10:0$it:00Z\",\"track\":{\"id\":\"t$it\",\"title\":\"Song $it\"}}"
        })

    private companion object {
        const val BACKUP = """{"songs":[{"trackId":"pl-02","title":"Screen Door","artists":["The Wren Sisters"],
            "stationDeeplink":"porchlight","firstHeardAt":"2024-05-01T10:00:00Z","timesHeard":3}],
            "stations":["porchlight","lowtide"],"lastStation":"lowtide","settings":{"stationsSortByName":true,
            "pollIntervalSeconds":45,"xmplaylistApiKey":"key-9"}}"""
    }
}
