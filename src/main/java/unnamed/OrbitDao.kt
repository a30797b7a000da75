/*
 * Reads and writes the app's Room database by hand, using prepared SQLite statements, for three
 * tables: stations, favorite station deeplinks and favorite songs. OrbitDao runs suspending writes
 * through performSuspending and turns table reads into Flows with createFlow, which run their
 * query again when a named table changes. The small callable classes are transaction bodies that
 * pick by kind which count, delete, insert or lookup to run. All of them share the row encoding of
 * Converters and the statement helpers at the end. Migration1To2 runs a body such as
 * CreateFavoriteSongsTable to add the favorite_songs table that version 1 lacks.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.migration.Migration
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** A row of stations. */
data class StationEntity(
    val deeplink: String,
    val number: Int,
    val name: String,
    val genres: List<String>,
    val shortDescription: String,
    val imageUrl: String?,
)

/** A row of favorite_stations. */
data class FavoriteStation(val deeplink: String)

/** Column converters: a string list is kept as a JSON array, an instant as epoch milliseconds. */
object Converters {
    /**
     * One serializer instance is shared by both directions of the string-list conversion.
     */
    private val stringList = ListSerializer(String.serializer())

    /**
     * Each element is cast to String, so a list holding anything else throws ClassCastException.
     * For example, listOf("pop", "rock") is stored as ["pop","rock"].
     */
    fun fromList(list: List<*>): String = Json.encodeToString(stringList, list.map { it as String })

    /**
     * Text that is not a JSON array of strings makes decoding throw, which fails the read of that
     * row.
     */
    fun toList(text: String): List<String> = Json.decodeFromString(stringList, text)

    /**
     * Only milliseconds are kept, so a stored instant can come back up to 1 ms earlier than it
     * went in.
     */
    fun fromInstant(instant: Instant): Long = instant.toEpochMilli()

    fun toInstant(millis: Long): Instant = Instant.ofEpochMilli(millis)
}

/** The DAO of the stations, favorite_stations and favorite_songs tables of [db]. */
class OrbitDao(@JvmField val db: RoomDatabase) {

    suspend fun insertFavoriteStation(row: FavoriteStation) {
        // The arguments ask for a write (not read-only) run inside a transaction.
        performSuspending(db, false, true) { connection ->
            connection.prepare("INSERT OR IGNORE INTO favorite_stations(deeplink) VALUES(?)").use {
                it.bindText(1, row.deeplink)
                it.step()
            }
        }
    }

    /**
     * The flow runs its query again whenever Room reports a change to stations. Rows come in
     * ascending station number.
     */
    fun stations(): Flow<List<StationEntity>> = createFlow(db, false, arrayOf("stations")) { connection ->
        connection.prepare("SELECT * FROM stations ORDER BY number").use { s ->
            buildList {
                while (s.step()) {
                    // The column indexes follow the table's column order: deeplink, number, name,
                    // genres as JSON text, shortDescription, imageUrl.
                    add(StationEntity(s.getText(0), s.getInt(1), s.getText(2), Converters.toList(s.getText(3)),
                        s.getText(4), s.textOrNull(5)))
                }
            }
        }
    }

    /**
     * The flow gives the deeplinks in SQLite's row order, since the query has no ORDER BY.
     */
    fun favoriteStations(): Flow<List<String>> =
        createFlow(db, false, arrayOf("favorite_stations")) { it.texts("SELECT deeplink FROM favorite_stations") }

    fun favoriteSongs(): Flow<List<FavoriteSongEntity>> = createFlow(db, false, arrayOf("favorite_songs")) { connection ->
        connection.prepare("SELECT * FROM favorite_songs").use { s -> buildList { while (s.step()) add(readSong(s)) } }
    }

    /**
     * Reads the current row of a SELECT * on favorite_songs, so the caller must already have
     * stepped onto a row. The indexes match the column order in CreateFavoriteSongsTable.
     */
    fun readSong(s: SQLiteStatement) = FavoriteSongEntity(s.getText(0), s.getText(1), Converters.toList(s.getText(2)),
        s.textOrNull(3), s.textOrNull(4), s.textOrNull(5), s.getText(6), Converters.toInstant(s.getLong(7)), s.getInt(8))

    fun insertSongs(connection: SQLiteConnection, songs: List<FavoriteSongEntity>) {
        // This is a plain INSERT. A trackId that is already stored breaks the primary key, so step
        // fails and the rest of the list is not inserted.
        connection.prepare("INSERT INTO favorite_songs(trackId,title,artists,artMedium,spotifyUrl,youtubeMusicUrl," +
            "stationDeeplink,firstHeardAt,timesHeard) VALUES(?,?,?,?,?,?,?,?,?)").use { s ->
            for (song in songs) {
                s.bindText(1, song.trackId)
                s.bindText(2, song.title)
                s.bindText(3, Converters.fromList(song.artists))
                s.bindTextOrNull(4, song.artMedium)
                s.bindTextOrNull(5, song.spotifyUrl)
                s.bindTextOrNull(6, song.youtubeMusicUrl)
                s.bindText(7, song.stationDeeplink)
                s.bindLong(8, Converters.fromInstant(song.firstHeardAt))
                s.bindLong(9, song.timesHeard.toLong())
                // Calling reset after each step lets the one prepared statement run again for the
                // next song. All nine columns are bound every time, so no value carries over from
                // the previous song.
                s.step()
                s.reset()
            }
        }
    }
}

/** No arguments: 19 counts the stations, 21 deletes them, 23 lists the starred track ids. */
class DaoQuery(private val kind: Byte) : (SQLiteConnection) -> Any? {
    /**
     * Kind 19 returns a Long and 21 returns Unit. Every other kind, not only 23, lists the starred
     * track ids.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind.toInt()) {
        19 -> connection.count("SELECT COUNT(*) FROM stations")
        21 -> connection.execSQL("DELETE FROM stations")
        else -> connection.texts("SELECT trackId FROM favorite_songs")
    }
}

/** 9 stores a station list, 10 a favorite song, 11 reads the favorite song of a track id (or null). */
class DaoStatement(private val dao: OrbitDao, private val arg: Any?, private val kind: Byte) : (SQLiteConnection) -> Any? {
    /**
     * Stores the track id in arg for the lookup case.
     */
    constructor(trackId: String, dao: OrbitDao, kind: Byte) : this(dao, trackId, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): Any? = when (kind.toInt()) {
        // OR REPLACE replaces a row that clashes on a unique key instead of failing. Storing a
        // fresh list therefore overwrites the stations it already holds.
        9 -> connection.prepare("INSERT OR REPLACE INTO stations(deeplink,number,name,genres,shortDescription,imageUrl) " +
            "VALUES(?,?,?,?,?,?)").use { s ->
            for (station in arg as List<StationEntity>) {
                s.bindText(1, station.deeplink)
                s.bindLong(2, station.number.toLong())
                s.bindText(3, station.name)
                s.bindText(4, Converters.fromList(station.genres))
                s.bindText(5, station.shortDescription)
                s.bindTextOrNull(6, station.imageUrl)
                s.step()
                s.reset()
            }
        }
        // Reuses insertSongs with a one-song list, so a trackId already stored fails in the same
        // way.
        10 -> dao.insertSongs(connection, listOf(arg as FavoriteSongEntity))
        else -> connection.prepare("SELECT * FROM favorite_songs WHERE trackId = ?").use { s ->
            s.bindText(1, arg as String)
            // Returns null when no favorite song has this track id.
            if (s.step()) dao.readSong(s) else null
        }
    }
}

/** Kind 12: stores a list of favorite songs. */
class FavoriteSongsInsert(private val dao: OrbitDao, private val songs: List<FavoriteSongEntity>, kind: Byte) :
    (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) = dao.insertSongs(connection, songs)
}

/** 16 and 20 count the favorite songs and stations, 18 and 17 delete them. */
class FavoritesQuery(private val kind: Byte) : (SQLiteConnection) -> Any? {
    /**
     * Every kind other than 16, 20 and 18, not only 17, deletes the favorite stations.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind.toInt()) {
        16 -> connection.count("SELECT COUNT(*) FROM favorite_songs")
        20 -> connection.count("SELECT COUNT(*) FROM favorite_stations")
        18 -> connection.execSQL("DELETE FROM favorite_songs")
        else -> connection.execSQL("DELETE FROM favorite_stations")
    }
}

/** Kind 1: the starred track ids as a set. */
class MappedFlow(flow: Flow<*>, kind: Byte) :
    Flow<Set<String>> by flow.map({ ids -> (ids as List<*>).mapTo(LinkedHashSet()) { it as String } })

/** The migration from version 1 to 2, running [body]. */
class Migration1To2(private val body: (SQLiteConnection) -> Unit) : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) = body(connection)
}

/** Kind 24: version 1 has no favorite_songs table. */
class CreateFavoriteSongsTable(kind: Byte) : (SQLiteConnection) -> Unit {
    /**
     * IF NOT EXISTS lets this run on a database that already has the table. The column order here
     * fixes the indexes that readSong and insertSongs use.
     */
    override fun invoke(connection: SQLiteConnection) = connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_songs` " +
        "(`trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `artists` TEXT NOT NULL, `artMedium` TEXT, `spotifyUrl` TEXT, " +
        "`youtubeMusicUrl` TEXT, `stationDeeplink` TEXT NOT NULL, `firstHeardAt` INTEGER NOT NULL, " +
        "`timesHeard` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
}

/**
 * Steps once and reads column 0. A COUNT(*) query always yields exactly one row.
 */
private fun SQLiteConnection.count(sql: String): Long = prepare(sql).use { it.step(); it.getLong(0) }

/**
 * Collects column 0 of every row, in the order SQLite returns them.
 */
private fun SQLiteConnection.texts(sql: String): List<String> =
    prepare(sql).use { s -> buildList { while (s.step()) add(s.getText(0)) } }

/**
 * A NULL column reads as null, where getText alone would not give null.
 */
private fun SQLiteStatement.textOrNull(index: Int): String? = if (isNull(index)) null else getText(index)

private fun SQLiteStatement.bindTextOrNull(index: Int, value: String?) =
    if (value == null) bindNull(index) else bindText(index, value)
