package unnamed

import android.database.sqlite.SQLiteDatabase
import java.time.Instant
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.valdefen.orbit.OrbitApp
import us.valdefen.orbit.TestServer
import us.valdefen.orbit.data.BackupMapper
import us.valdefen.orbit.data.FavoriteSongBackup
import us.valdefen.orbit.data.FavoritesFile
import us.valdefen.orbit.data.api.LinkDto
import us.valdefen.orbit.data.api.PlayDto
import us.valdefen.orbit.data.api.StationDto
import us.valdefen.orbit.data.api.StationListDto

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private var graph: OrbitRepository? = null

    @Before
    fun startServer() {
        TestServer.start()
    }

    @After
    fun closeGraph() {
        graph?.scope?.cancel()
        graph?.database?.close()
    }

    private fun app(): OrbitRepository =
        (RuntimeEnvironment.getApplication() as OrbitApp).getAppComponent().also { graph = it }

    @Test
    fun stationListFromServerIsStoredAndReadBackByNumber() = runBlocking {
        val repo = app().favoritesRepo
        repo.refreshStations()
        val stations = repo.stationsFlow().first()
        assertEquals(listOf(8, 12, 39, 51, 61, 72), stations.map { it.number })
        val ironworks = stations.single { it.deeplink == "ironworks" }
        assertEquals(listOf("Rock", "Metal"), ironworks.genres)
        assertEquals("Heavy rock and metal", ironworks.shortDescription)
        assertEquals(TestServer.start() + "images/station/ironworks.png", ironworks.imageUrl)
    }

    @Test
    fun songStarredTwiceIsInsertedThenDeletedAndTheFlowFollows() = runBlocking {
        val repo = app().stationRepo
        val song = PlayedSong("hilltop-1", "ht-02", "Glitter, Again", listOf("Nico & The Kites", "A \"B\", C"),
            Instant.ofEpochMilli(1_700_000_000_123), null, "m.png", null, null, "yt", "hilltop")
        // The starred-ids flow must emit again after each write (the invalidation tracker runs).
        val seen = mutableListOf<Set<String>>()
        val collector = launch { repo.observeFavoriteSongs().collect { seen += it } }
        suspend fun awaitLast(ids: Set<String>) = withTimeout(15_000) { while (seen.lastOrNull() != ids) delay(10) }
        awaitLast(emptySet())
        repo.toggleFavoriteSong(song)
        awaitLast(setOf("ht-02"))
        assertEquals(FavoriteSongEntity(song.trackId, song.title, song.artists, "m.png", null, "yt", "hilltop",
            song.playedAt, 1), repo.favoriteSongsFlow().first().single())
        repo.toggleFavoriteSong(song)
        awaitLast(emptySet())
        assertEquals(emptyList<FavoriteSongEntity>(), repo.favoriteSongsFlow().first())
        collector.cancel()
    }

    @Test
    fun stationStarredTwiceIsInsertedThenDeleted() = runBlocking {
        val repo = app().favoritesRepo
        repo.toggleFavorite("lowtide")
        repo.toggleFavorite("deepcuts")
        assertEquals(setOf("lowtide", "deepcuts"), repo.favoriteStationsFlow().first())
        repo.toggleFavorite("lowtide")
        assertEquals(setOf("deepcuts"), repo.favoriteStationsFlow().first())
    }

    @Test
    fun versionOneDatabaseMigratesToAValidSchema() = runBlocking {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("orbit.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `stations` (`deeplink` TEXT NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
                "`genres` TEXT NOT NULL, `shortDescription` TEXT NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`deeplink`))")
            db.execSQL("CREATE TABLE `favorite_stations` (`deeplink` TEXT NOT NULL, PRIMARY KEY(`deeplink`))")
            db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT INTO room_master_table VALUES(42, ?)", arrayOf("0123456789abcdef0123456789abcdef"))
            db.execSQL("INSERT INTO favorite_stations VALUES(?)", arrayOf("porchlight"))
            db.version = 1
        }
        val graph = app()
        assertEquals(setOf("porchlight"), graph.favoritesRepo.favoriteStationsFlow().first())
        graph.stationRepo.toggleFavoriteSong(PlayedSong("p", "pl-01", "Gravel Road Lullaby", listOf("Dell Harlan"),
            Instant.EPOCH, null, null, null, null, null, "porchlight"))
        assertEquals(setOf("pl-01"), graph.stationRepo.observeFavoriteSongs().first())
        assertEquals(2, graph.database.openHelper.readableDatabase.version)
    }

    @Test
    fun backupWithUnknownFieldsDecodesAndEncodesBack() {
        val backup = FavoritesFile.`$serializer`.INSTANCE as KSerializer<FavoritesFile>
        val text = """{"version":7,"songs":[{"trackId":"iw-01","title":"Anvil Song","artists":["The Rivets"],
            "firstHeardAt":"2024-05-01T10:00:00Z","rating":5},{"trackId":"iw-02","firstHeardAt":"yesterday"}],
            "stations":["ironworks"],"lastStation":"ironworks","settings":{"pollIntervalSeconds":30,"theme":"dark"}}"""
        val file = BackupMapper.json.decodeFromString(backup, text)
        val songs = file.songs as List<FavoriteSongBackup>
        assertEquals(listOf("The Rivets"), songs[0].artists)
        assertEquals(1, songs[1].timesHeard)
        assertEquals(30, file.settings.pollIntervalSeconds)
        assertEquals(listOf("ironworks"), file.stations)
        val encoded = BackupMapper.json.encodeToString(backup, file)
        assertEquals(file, BackupMapper.json.decodeFromString(backup, encoded))
        // Restoring keeps a song with a readable date and drops one without.
        assertEquals(Instant.parse("2024-05-01T10:00:00Z"), BackupMapper.toFavoriteSong(songs[0])!!.firstHeardAt)
        assertNull(BackupMapper.toFavoriteSong(songs[1]))
        // A song without its trackId is an error, not a blank row.
        assertThrows(MissingFieldException::class.java) {
            BackupMapper.json.decodeFromString(backup, """{"songs":[{"title":"x"}]}""")
        }
    }

    @Test
    fun serverPlaysDecodeIntoTheDtos() = runBlocking {
        val plays = app().api.fetchPlays("hilltop")
        assertEquals(10, plays.count)
        val results = plays.results as List<PlayDto>
        assertEquals(10, results.size)
        val first = results[0]
        assertEquals(Instant.parse(first.timestamp), Instant.parse(results[1].timestamp).plusSeconds(180))
        assertEquals(true, first.id.startsWith("hilltop-") && first.track.id.startsWith("ht-"))
        assertEquals(TestServer.start() + "images/art/${first.track.id}-medium.png", first.spotify.albumImageMedium)
        assertEquals(listOf("spotify", "youtubeMusic"), (first.links as List<LinkDto>).map { it.site })
        val mapped = PlayListMapper.map(plays, "hilltop")
        assertEquals(first.track.title, mapped[0].title)
        assertEquals(first.track.artists, mapped[0].artists)
    }

    @Test
    fun stationNumberMayComeAsNumberOrString() {
        val text = """{"count":2,"results":[{"name":"A","deeplink":"a","number":7},{"name":"B","deeplink":"b","number":"8"}]}"""
        val list = PlayListMapper.json.decodeFromString(StationListDto.`$serializer`.INSTANCE as KSerializer<StationListDto>, text)
        assertEquals(listOf("7", "8"), (list.results as List<StationDto>).map { it.number })
    }
}
