package unnamed

import android.content.Context
import android.content.Intent
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import us.valdefen.orbit.SongNotificationService
import us.valdefen.orbit.data.SettingsBackup

/** The settings store: the app's one Preferences DataStore, a Flow and a suspend setter per key. */
class SettingsStore(context: Context) {
    @JvmField val context: Context = context.applicationContext ?: context
    private val store: DataStore<Preferences> = PreferenceDataStoreFactory.create { this.context.preferencesDataStoreFile("settings") }

    @JvmField val songChangeNotifs: Flow<Boolean> = read(SONG_CHANGE_NOTIFS, false)
    @JvmField val pollWithoutAuto: Flow<Boolean> = read(POLL_WITHOUT_AUTO, false)
    @JvmField val stationsSortByName: Flow<Boolean> = read(STATIONS_SORT_BY_NAME, false)
    @JvmField val sortByName: Flow<Boolean> = stationsSortByName
    @JvmField val pollIntervalSeconds: Flow<Int> = read(POLL_INTERVAL_SECONDS, 15)
    @JvmField val xmplaylistApiKey: Flow<String?> = read(XMPLAYLIST_API_KEY)
    @JvmField val lastStation: Flow<String?> = read(LAST_STATION)
    @JvmField val backupUri: Flow<String?> = read(BACKUP_URI)
    @JvmField val lastRefreshAt: Flow<Long?> = read(LAST_REFRESH_AT)
    @JvmField val includeSettings: Flow<Boolean> = read(INCLUDE_SETTINGS, false)
    @JvmField val settingsBackup: Flow<SettingsBackup?> = store.data.map {
        if (it[INCLUDE_SETTINGS] != true) null
        else SettingsBackup(31, it[SONG_CHANGE_NOTIFS] ?: false, it[POLL_WITHOUT_AUTO] ?: false,
            it[STATIONS_SORT_BY_NAME] ?: false, it[POLL_INTERVAL_SECONDS] ?: 15, it[XMPLAYLIST_API_KEY])
    }.distinctUntilChanged()

    suspend fun setSongChangeNotifs(value: Boolean) = write(SONG_CHANGE_NOTIFS, value)
    suspend fun setPollWithoutAuto(value: Boolean) = write(POLL_WITHOUT_AUTO, value)
    suspend fun setStationsSortByName(value: Boolean) = write(STATIONS_SORT_BY_NAME, value)
    suspend fun setPollIntervalSeconds(value: Int) = write(POLL_INTERVAL_SECONDS, value)
    suspend fun setXmplaylistApiKey(value: String?) = write(XMPLAYLIST_API_KEY, value)
    suspend fun saveLastStation(value: String?) = write(LAST_STATION, value)
    suspend fun saveBackupUri(value: String?) = write(BACKUP_URI, value)
    suspend fun setLastRefreshAt(value: Long) = write(LAST_REFRESH_AT, value)
    suspend fun setIncludeSettings(value: Boolean) = write(INCLUDE_SETTINGS, value)

    /** Turning song-change notifications off also stops the notification service. */
    suspend fun applySongChangeNotifs(value: Boolean) {
        setSongChangeNotifs(value)
        if (!value) context.stopService(Intent(context, SongNotificationService::class.java))
    }

    private fun <T> read(key: Preferences.Key<T>): Flow<T?> = store.data.map { it[key] }.distinctUntilChanged()

    private fun <T : Any> read(key: Preferences.Key<T>, default: T): Flow<T> = read(key).map { it ?: default }

    private suspend fun <T> write(key: Preferences.Key<T>, value: T?) {
        store.edit { if (value == null) it.remove(key) else it[key] = value }
    }

    private companion object {
        val SONG_CHANGE_NOTIFS = booleanPreferencesKey("songChangeNotifs")
        val POLL_WITHOUT_AUTO = booleanPreferencesKey("pollWithoutAuto")
        val STATIONS_SORT_BY_NAME = booleanPreferencesKey("stationsSortByName")
        val POLL_INTERVAL_SECONDS = intPreferencesKey("pollIntervalSeconds")
        val XMPLAYLIST_API_KEY = stringPreferencesKey("xmplaylistApiKey")
        val LAST_STATION = stringPreferencesKey("lastStation")
        val BACKUP_URI = stringPreferencesKey("backupUri")
        val LAST_REFRESH_AT = longPreferencesKey("lastRefreshAt")
        val INCLUDE_SETTINGS = booleanPreferencesKey("includeSettings")
    }
}
