package us.valdefen.orbit.data.db;

import androidx.room.RoomDatabase;

import unnamed.Dispatcher;
import unnamed.Driver;
import unnamed.LibraryDao;

/** Database for persistence of station and song data
 *
 */
public abstract class OrbitDatabase extends RoomDatabase {
    public static final Driver MIGRATION_1_2;

    static {
        Dispatcher dispatcher = new Dispatcher((byte) 24);
        // Built once at class load, so every database instance shares this driver.
        MIGRATION_1_2 = new Driver(dispatcher);
    }

    public abstract LibraryDao getOrbitDao();
}
