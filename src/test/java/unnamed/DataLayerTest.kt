package unnamed

import android.database.sqlite.SQLiteDatabase
import java.time.Instant
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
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
    fun stationStarredTwiceIsInsertedThenDeleted() = runBlocking {
        val repo = app().stationsRepo
        repo.toggleFavoriteStation("lowtide")
        repo.toggleFavoriteStation("deepcuts")
        assertEquals(setOf("lowtide", "deepcuts"), repo.favoriteStationsFlow().first())
        repo.toggleFavoriteStation("lowtide")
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
        assertEquals(setOf("porchlight"), graph.stationsRepo.favoriteStationsFlow().first())
        graph.playsRepo.toggleFavoriteSong(PlayedSong("p", "pl-01", "Gravel Road Lullaby", listOf("Dell Harlan"),
            Instant.EPOCH, null, null, null, null, null, "porchlight"))
        assertEquals(setOf("pl-01"), graph.playsRepo.favoriteTrackIds().first())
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
    fun stationNumberMayComeAsNumberOrString() {
        val text = """{"count":2,"results":[{"name":"A","deeplink":"a","number":7},{"name":"B","deeplink":"b","number":"8"}]}"""
        val list = PlayListMapper.json.decodeFromString(StationListDto.`$serializer`.INSTANCE as KSerializer<StationListDto>, text)
        assertEquals(listOf("7", "8"), (list.results as List<StationDto>).map { it.number })
    }
}
