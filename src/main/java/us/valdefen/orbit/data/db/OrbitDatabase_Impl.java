package us.valdefen.orbit.data.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ClassKeys;
import unnamed.DaoProvider;
import unnamed.EmptyItems;
import unnamed.LazyValue;
import unnamed.OpenDelegate;
import unnamed.OrbitOpenDelegate;
import unnamed.Repository;
import unnamed.TableTracker;
import unnamed.TypeKey;

/** Generated implementation
 *
 */
public final class OrbitDatabase_Impl extends OrbitDatabase {
    public final LazyValue daoLazy = new LazyValue(new DaoProvider(this, (byte) 24));

    @Override
    public final OpenDelegate createOpenHelper() {
        return new OrbitOpenDelegate(this);
    }

    @Override
    public final TableTracker createTableTracker() {
        // Only these three tables are passed to the tracker, and both maps start empty.
        return new TableTracker(this, new LinkedHashMap<>(), new LinkedHashMap<>() ,"stations", "favorite_stations", "favorite_songs");
    }

    @Override
    public final Set getRequiredSpecs() {
        return new LinkedHashSet<>();
    }

    @Override
    public final List buildMigrations(LinkedHashMap autoMigSpecs) {
        // No migrations exist; a fresh empty list is returned on every call.
        return new ArrayList<>();
    }

    @Override
    public final LinkedHashMap getDaoRegistry() {
        LinkedHashMap map = new LinkedHashMap<>();
        TypeKey typeKey = ClassKeys.forClass(Repository.class);
        map.put(typeKey, EmptyItems.INSTANCE);
        return map;
    }

    @Override
    public final Repository getOrbitDao() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // Repository.
        return (Repository) this.daoLazy.getValue();
    }
}
