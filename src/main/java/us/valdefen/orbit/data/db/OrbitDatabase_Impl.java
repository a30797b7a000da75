/*
 * Room implementation of OrbitDatabase that supplies the schema-version-2 open delegate, an
 * invalidation tracker over the stations, favorite_stations and favorite_songs tables, and one
 * lazily built OrbitDao. Room asks for the open delegate, which starts invalidation tracking on
 * each opened connection and drops FTS sync triggers before migrations run. No auto-migrations,
 * spec classes or type converters are declared.
 */
package us.valdefen.orbit.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.OrbitDao;
import unnamed.OrbitDatabaseOpenDelegate;

/** Generated implementation
 *
 */
public final class OrbitDatabase_Impl extends OrbitDatabase {
    /**
     * The DAO is created on the first getOrbitDao call and reused after that; kotlin's lazy
     * defaults to synchronized mode, so concurrent first callers still share one instance.
     */
    public final Lazy daoLazy = LazyKt.lazy(() -> new OrbitDao(this));

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new OrbitOpenDelegate(this);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // These table names decide which writes notify observers, so a new table must be added
        // here as well as in clearAllTables.
        return new InvalidationTracker(this, new LinkedHashMap<>(), new LinkedHashMap<>() ,"stations", "favorite_stations", "favorite_songs");
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet<>();
    }

    @Override
    public final List createAutoMigrations(Map autoMigSpecs) {
        return new ArrayList<>();
    }

    /**
     * OrbitDao maps to an empty list, so it needs no type converters.
     */
    @Override
    public final Map getRequiredTypeConverterClasses() {
        LinkedHashMap map = new LinkedHashMap<>();
        KClass typeKey = Reflection.getOrCreateKotlinClass(OrbitDao.class);
        map.put(typeKey, CollectionsKt.emptyList());
        return map;
    }

    @Override
    public final void clearAllTables() {
        // Clears the same three tables the tracker watches.
        performClear(false, "stations", "favorite_stations", "favorite_songs");
    }

    @Override
    public final OrbitDao getOrbitDao() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // OrbitDao.
        return (OrbitDao) this.daoLazy.getValue();
    }

    /** Version 2 of the schema; opening starts the invalidation tracker that the DAO's flows rely on. */
    static final class OrbitOpenDelegate extends OrbitDatabaseOpenDelegate {
        private final OrbitDatabase_Impl database;

        OrbitOpenDelegate(OrbitDatabase_Impl database) {
            // Schema version 2, followed by two identity hash values that are identical here.
            super(2, "08562773d5149aa2c786b5dbcde1a5c6", "08562773d5149aa2c786b5dbcde1a5c6");
            this.database = database;
        }

        @Override
        public void onOpen(SQLiteConnection connection) {
            database.internalInitInvalidationTracker(connection);
        }

        @Override
        public void onPreMigrate(SQLiteConnection connection) {
            DBUtil.dropFtsSyncTriggers(connection);
        }

        /**
         * No work is needed after a migration.
         */
        @Override
        public void onPostMigrate(SQLiteConnection connection) {
        }
    }
}
