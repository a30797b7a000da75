/*
 * Builds the app's data layer once from a Context: a Room database file, a settings store, an HTTP
 * client with a VersionInterceptor given the app version name and an API key provider, a Retrofit
 * plays service, and a coroutine scope. The shared DAO and settings are then wired into two
 * StationRepository instances and a favorites backup. Finally it starts a backup sync, a
 * connectivity check and three init actions on that scope. Any throwable raised during
 * construction escapes unchanged through rethrow.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.MutexKt;
import us.valdefen.orbit.data.DriveFileReader;
import us.valdefen.orbit.data.db.OrbitDatabase;

public final class OrbitRepository {

    /**
     * Kept for refreshConnectivity, which may run long after construction. Most calls in the
     * constructor use the passed context instead.
     */
    public final Context appContext;
    public final StationRepository stationsRepo;
    public final PlaysService api;
    public final CoroutineScope scope;
    public final StationRepository playsRepo;
    public final FavoritesBackup favoritesBackup;
    public final OrbitDatabase database;
    /**
     * Starts as null. AtomicReference lets threads read and replace the key without locking.
     */
    public final AtomicReference<String> apiKey;
    public final SettingsStore prefs;

    public OrbitRepository(Context context) {
        try {
            appContext = context.getApplicationContext();
            // allowMainThreadQueries lets the DAO run on the main thread, which Room otherwise
            // rejects. MIGRATION_1_2 is the only migration registered.
            database = androidx.room.Room.databaseBuilder(context, OrbitDatabase.class, "orbit.db").addMigrations(OrbitDatabase.MIGRATION_1_2).allowMainThreadQueries().build();
            prefs = new SettingsStore(context);
            apiKey = new AtomicReference<>(null);
            ApiKeyProvider apiKeyProvider = new ApiKeyProvider(this, (byte) 3);
            // getPackageInfo declares the checked PackageManager.NameNotFoundException, which the
            // catch below rethrows unwrapped.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing version name falls back to "0".
            String appVersion = versionName == null ? "0" : versionName;
            VersionInterceptor versionInterceptor = new VersionInterceptor(appVersion, apiKeyProvider);
            okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient.Builder().addInterceptor(versionInterceptor).build();
            kotlinx.serialization.json.Json json = PlayListMapper.json;
            okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json");
            json.getClass();
            // The stand-in server of the tests is reached through the orbit.api.url property.
            String baseUrl = System.getProperty("orbit.api.url", "https://xmplaylist.com/");
            // Retrofit rejects a base URL without a trailing slash, so an orbit.api.url value must
            // end in /. Responses are parsed as JSON through PlayListMapper.json.
            this.api = new retrofit2.Retrofit.Builder().baseUrl(baseUrl).client(httpClient)
                    .addConverterFactory(retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory.create(json, mediaType))
                    .build().create(PlaysService.class);
            // A supervisor job keeps one failing launched task from cancelling the scope's other
            // tasks. Passing null gives it no parent.
            CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);
            // Every Launcher.launch call below runs its action on this IO-dispatched scope.
            this.scope = CoroutineScopeKt.CoroutineScope(supervisorJob.plus(Dispatchers.getIO()));
            OrbitDao dao = database.getOrbitDao();
            SettingsStore settings = this.prefs;
            // These getClass calls are null checks on the DAO and settings before they are wired
            // in.
            dao.getClass();
            settings.getClass();
            // stationsRepo and playsRepo are separate StationRepository instances, each wired
            // with a different set of collaborators.
            StationRepository stationsRepository = new StationRepository();
            // Gets the DAO, the settings, the Retrofit service, an unlocked Mutex, and a
            // MutableStateFlow that starts at null and is also exposed read-only through
            // asStateFlow.
            stationsRepository.dao = dao;
            stationsRepository.settings = settings;
            stationsRepository.backend = this.api;
            stationsRepository.guard = MutexKt.Mutex(false);
            MutableStateFlow refreshError = StateFlowKt.MutableStateFlow(null);
            stationsRepository.status = refreshError;
            stationsRepository.signals = FlowKt.asStateFlow(refreshError);
            stationsRepository.seenIds = settings.lastStation;
            stationsRepo = stationsRepository;
            dao = database.getOrbitDao();
            dao.getClass();
            StationRepository playsRepository = new StationRepository();
            // The same fields receive the Retrofit service, the scope, the settings store, two
            // ConcurrentHashMaps and a concurrent key set.
            playsRepository.dao = dao;
            playsRepository.settings = this.api;
            playsRepository.backend = this.scope;
            playsRepository.guard = this.prefs;
            playsRepository.status = new ConcurrentHashMap<>();
            playsRepository.signals = new ConcurrentHashMap<>();
            playsRepository.seenIds = ConcurrentHashMap.newKeySet();
            this.playsRepo = playsRepository;
            dao = database.getOrbitDao();
            settings = this.prefs;
            dao.getClass();
            settings.getClass();
            File filesDir = context.getFilesDir();
            // The backup's local storage is favorites.json inside the app's private files
            // directory.
            File favoritesFile = new File(filesDir, "favorites.json");
            BackupService backupService = new BackupService(context, (byte) 1);
            DriveFileReader fileReader = new DriveFileReader(context);
            FavoritesBackup backup = new FavoritesBackup();
            backup.storage = favoritesFile;
            backup.dao = dao;
            backup.settingsStore = settings;
            backup.service = backupService;
            backup.favoritesStore = fileReader;
            backup.metadata = settings.settingsBackup;
            this.favoritesBackup = backup;
            // The favorites backup is fully wired before its sync action is handed to the scope.
            Launcher.launch(this.scope, null, new BackupSyncAction((byte) 0, null, this.favoritesBackup), 3);
            refreshConnectivity();
            Launcher.launch(this.scope, null, new InitAction(this, null, (byte) 0), 3);
            Launcher.launch(this.scope, null, new InitAction(this, null, (byte) 2), 3);
            Launcher.launch(this.scope, null, new InitAction(this, null, (byte) 3), 3);
        } catch (Throwable throwable) {
            // A generic helper is used here so that checked exceptions can leave a constructor
            // that declares no throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Checks connectivity synchronously on the calling thread, then hands the result to a
     * ConnectivityAction launched on the scope. It is public, so it can be called again later.
     */
    public final void refreshConnectivity() {
        Context context = this.appContext;
        context.getClass();
        boolean isOnline = NetworkUtils.isOnline(context);
        ConnectivityAction connectivityAction = new ConnectivityAction(this, isOnline, null, (byte) 0);
        Launcher.launch(this.scope, null, connectivityAction, 3);
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown as it is. The
     * return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
