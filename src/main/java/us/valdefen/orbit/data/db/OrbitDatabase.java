package us.valdefen.orbit.data.db;

import androidx.room.RoomDatabase;

import unnamed.CreateFavoriteSongsTable;
import unnamed.Migration1To2;
import unnamed.OrbitDao;

/** Database for persistence of station and song data
 *
 */
public abstract class OrbitDatabase extends RoomDatabase {
    public static final Migration1To2 MIGRATION_1_2;

    static {
        CreateFavoriteSongsTable createTable = new CreateFavoriteSongsTable((byte) 24);
        // Built once at class load, so every database instance shares this migration.
        MIGRATION_1_2 = new Migration1To2(createTable);
    }

    public abstract OrbitDao getOrbitDao();
}
