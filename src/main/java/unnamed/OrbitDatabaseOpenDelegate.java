/*
 * Defines the SQLite schema for three tables (stations, favorite_stations, favorite_songs) and
 * checks an opened database against it through the Room open-delegate callbacks. createAllTables
 * builds the tables and writes a fixed identity hash into room_master_table, dropAllTables removes
 * the three data tables, and onValidateSchema reads each table back and compares it with the
 * expected column layout. Both migrate hooks throw, so this delegate handles only the create, open
 * and validate paths.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegate.ValidationResult;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class OrbitDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * These copy the values already passed to the superclass constructor, so they can be read
     * straight from this object.
     */
    public final int version;
    public final String identityHash;
    public final String legacyIdentityHash;

    public OrbitDatabaseOpenDelegate(int version, String identityHash, String legacyIdentityHash) {
        super(version, identityHash, legacyIdentityHash);
        this.version = version;
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    /**
     * Each table uses IF NOT EXISTS, so running this on a database that already has them leaves
     * the tables and their rows untouched; the primary keys are deeplink, deeplink and trackId,
     * all TEXT.
     */
    public void createAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `stations` (`deeplink` TEXT NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, `genres` TEXT NOT NULL, `shortDescription` TEXT NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`deeplink`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `favorite_stations` (`deeplink` TEXT NOT NULL, PRIMARY KEY(`deeplink`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `favorite_songs` (`trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `artists` TEXT NOT NULL, `artMedium` TEXT, `spotifyUrl` TEXT, `youtubeMusicUrl` TEXT, `stationDeeplink` TEXT NOT NULL, `firstHeardAt` INTEGER NOT NULL, `timesHeard` INTEGER NOT NULL, PRIMARY KEY(`trackId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for id 42 and overwrites any earlier hash there,
        // instead of failing on the duplicate key.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '08506f2b311a26c9dc95a37e5ce0a5bb')");
    }

    /**
     * room_master_table is not dropped here, so its hash row survives until createAllTables
     * replaces it.
     */
    public void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `stations`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `favorite_stations`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `favorite_songs`");
    }

    /**
     * Nothing is done on first creation or on each open; the tables come from createAllTables
     * alone.
     */
    public void onCreate(SQLiteConnection connection) {
    }

    /**
     * Reaching either migrate hook is treated as an error and throws IllegalStateException.
     */
    public void onPreMigrate(SQLiteConnection connection) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onOpen(SQLiteConnection connection) {
    }

    public void onPostMigrate(SQLiteConnection connection) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Checks the tables in the order stations, favorite_stations, favorite_songs and returns at
     * the first mismatch, with a message that holds the expected and found descriptions; only when
     * all three match is the result valid, with a null message.
     */
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        LinkedHashMap stationColumns = new LinkedHashMap();
        // The fourth argument is the position in the primary key: 1 marks the single key column
        // and 0 marks every other column. The boolean is NOT NULL, so imageUrl is the only
        // nullable column in stations.
        stationColumns.put("deeplink", new TableInfo.Column("deeplink", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        stationColumns.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        stationColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        stationColumns.put("genres", new TableInfo.Column("genres", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        stationColumns.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        stationColumns.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both the foreign keys and the indices are expected to be empty sets.
        TableInfo expectedStations = new TableInfo("stations", stationColumns, new LinkedHashSet(), new LinkedHashSet());
        TableInfo foundStations = TableInfo.read(connection, "stations");
        if (!expectedStations.equals(foundStations)) {
            return new ValidationResult(false, "stations(example.orbit.data.db.StationEntity).\n Expected:\n" + expectedStations + "\n Found:\n" + foundStations);
        }
        LinkedHashMap favoriteStationColumns = new LinkedHashMap();
        favoriteStationColumns.put("deeplink", new TableInfo.Column("deeplink", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expectedFavoriteStations = new TableInfo("favorite_stations", favoriteStationColumns, new LinkedHashSet(), new LinkedHashSet());
        TableInfo foundFavoriteStations = TableInfo.read(connection, "favorite_stations");
        if (!expectedFavoriteStations.equals(foundFavoriteStations)) {
            return new ValidationResult(false, "favorite_stations(example.orbit.data.db.FavoriteStationEntity).\n Expected:\n" + expectedFavoriteStations + "\n Found:\n" + foundFavoriteStations);
        }
        LinkedHashMap favoriteSongColumns = new LinkedHashMap();
        favoriteSongColumns.put("trackId", new TableInfo.Column("trackId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        favoriteSongColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        favoriteSongColumns.put("artists", new TableInfo.Column("artists", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        favoriteSongColumns.put("artMedium", new TableInfo.Column("artMedium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        favoriteSongColumns.put("spotifyUrl", new TableInfo.Column("spotifyUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        favoriteSongColumns.put("youtubeMusicUrl", new TableInfo.Column("youtubeMusicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        favoriteSongColumns.put("stationDeeplink", new TableInfo.Column("stationDeeplink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        favoriteSongColumns.put("firstHeardAt", new TableInfo.Column("firstHeardAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        favoriteSongColumns.put("timesHeard", new TableInfo.Column("timesHeard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expectedFavoriteSongs = new TableInfo("favorite_songs", favoriteSongColumns, new LinkedHashSet(), new LinkedHashSet());
        TableInfo foundFavoriteSongs = TableInfo.read(connection, "favorite_songs");
        // The test is inverted compared with the two earlier tables: a match here ends validation
        // with success, and a mismatch falls through to the failure result below.
        if (expectedFavoriteSongs.equals(foundFavoriteSongs)) {
            return new ValidationResult(true, null);
        }
        return new ValidationResult(false, "favorite_songs(example.orbit.data.db.FavoriteSongEntity).\n Expected:\n" + expectedFavoriteSongs + "\n Found:\n" + foundFavoriteSongs);
    }
}
