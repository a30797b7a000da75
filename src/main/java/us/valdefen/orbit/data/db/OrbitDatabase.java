package us.valdefen.orbit.data.db;

import unnamed.BaseDatabase;
import unnamed.DatabaseCompanion;
import unnamed.Dispatcher;
import unnamed.Driver;
import unnamed.Repository;

/** Database for persistence of station and song data
 *
 */
public abstract class OrbitDatabase extends BaseDatabase {
    public static final DatabaseCompanion Companion = new DatabaseCompanion();
    public static final Driver driver;

    static {
        Dispatcher dispatcher = new Dispatcher((byte) 24);
        // Built once at class load, so every database instance shares this driver.
        driver = new Driver(dispatcher);
    }

    public abstract Repository getOrbitDao();
}
