/*
 * Lays out the phone UI as one composable tree over an OrbitRepository. RootContent owns the
 * selected tab and the settings flag, and each tab reads the repository's flows through
 * collectAsState. Titles, labels and icons come from ComposeSwitchLambda through Part, chosen by
 * case number. Choosing a station saves it first and only then returns to Now playing. Favorites
 * draws its rows with FavoriteItemContent. Settings collects the preference flows and keeps
 * editable text for the interval and API key, then hands them, with the permission and document
 * launchers, to SettingsContent.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** A title, tab label or icon of ComposeSwitchLambda, by its case. */
@Composable
private fun Part(kind: Int) {
    ComposeSwitchLambda(kind.toByte()).invoke(currentComposer, 0)
}

/**
 * The phone UI: the theme, the top bar with the settings action, the tabs Now playing, Stations,
 * Favorites and Donate, the settings screen and the exit dialog. [openNowPlaying] brings Now playing
 * to the front and is reset.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RootContent(repository: OrbitRepository, openNowPlaying: MutableState<Boolean>) = MaterialTheme {
    // ThemeColors receives each Color's packed value as a Long, and primary fills both the first
    // and the last slot.
    val scheme = MaterialTheme.colorScheme
    val colors = ThemeColors(scheme.primary.value.toLong(), scheme.onSurfaceVariant.value.toLong(),
            scheme.error.value.toLong(), scheme.primary.value.toLong())
    // tab and settings are saved across configuration changes by rememberSaveable. exit is not, so
    // an open exit dialog closes when the activity is recreated.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    var settings by rememberSaveable { mutableStateOf(false) }
    var exit by remember { mutableStateOf(false) }
    // Keyed on the flag, so the effect runs again each time it changes. Setting it back to false
    // lets the next true act again, and the extra run that the reset itself triggers does nothing.
    LaunchedEffect(openNowPlaying.value) {
        if (openNowPlaying.value) {
            tab = 0
            settings = false
            openNowPlaying.value = false
        }
    }
    CompositionLocalProvider(ThemeLocals.themeColors provides colors) {
        if (settings) {
            SettingsScreen(repository, colors) { settings = false }
        } else {
            // On the main screen, Back asks before exiting. In settings, SettingsScreen's own
            // BackHandler closes settings instead.
            BackHandler { exit = true }
            Scaffold(topBar = {
                TopAppBar(title = { Part(2) }, navigationIcon = { Part(3) },
                        actions = { IconButton(onClick = { settings = true }) { Part(9) } })
            }) { padding ->
                Column(Modifier.padding(padding).fillMaxSize()) {
                    PrimaryTabRow(selectedTabIndex = tab) {
                        Tab(tab == 0, { tab = 0 }, text = { Part(11) }, icon = { Part(10) })
                        Tab(tab == 1, { tab = 1 }, text = { Part(13) }, icon = { Part(12) })
                        Tab(tab == 2, { tab = 2 }, text = { Part(4) }, icon = { Part(5) })
                        Tab(tab == 3, { tab = 3 }, text = { Part(6) })
                    }
                    // Indexes 0, 1 and 2 show Now playing, Stations and Favorites. Any other index
                    // shows the donate text.
                    when (tab) {
                        // The panel's click handler switches to the Stations tab.
                        0 -> NowPlayingPanel(repository.stationsRepo, repository.playsRepo, { tab = 1 }, Modifier,
                                currentComposer, 0)
                        1 -> StationsTab(repository) { tab = 0 }
                        2 -> FavoritesTab(repository)
                        else -> Text(stringResource(com.gcdsoftware.orbit.R.string.tab_donate), Modifier.padding(24.dp))
                    }
                }
            }
        }
        if (exit) {
            // LocalActivity can be null, and then OK does nothing. The dialog draws over either
            // screen.
            val activity = LocalActivity.current
            AlertDialog(onDismissRequest = { exit = false }, title = { Part(7) }, text = { Part(8) },
                    confirmButton = { TextButton({ activity?.finish() }) { Text(stringResource(android.R.string.ok)) } },
                    dismissButton = { TextButton({ exit = false }) { Text(stringResource(android.R.string.cancel)) } })
        }
    }
}

/** Search, the sort chips and the stations, favorites first; a tap selects the station, then [onSelected]. */
@Composable
private fun StationsTab(repository: OrbitRepository, onSelected: () -> Unit) {
    val scope = rememberCoroutineScope()
    // remember keeps one flow for the composition's life, so recomposing does not subscribe to a
    // new one.
    val stations by remember { repository.stationsRepo.stationsFlow() }.collectAsState(emptyList())
    val favorites by remember { repository.stationsRepo.favoriteStationsFlow() }.collectAsState(emptySet())
    val byName by repository.prefs.stationsSortByName.collectAsState(false)
    // A non-null value shows as an error line above the list.
    @Suppress("UNCHECKED_CAST") val error by (repository.stationsRepo.signals as StateFlow<String?>).collectAsState()
    var query by rememberSaveable { mutableStateOf("") }
    Column(Modifier.fillMaxSize()) {
        OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth().padding(16.dp, 8.dp),
                placeholder = { Part(19) }, singleLine = true)
        Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(!byName, { scope.launch { repository.prefs.setStationsSortByName(false) } }, { Part(20) })
            FilterChip(byName, { scope.launch { repository.prefs.setStationsSortByName(true) } }, { Part(21) })
        }
        error?.let { Text(it, Modifier.padding(16.dp, 8.dp), MaterialTheme.colorScheme.error) }
        // The filter keeps the order that partitionBySelection gives. A station matches when its
        // name contains the trimmed query, ignoring case, or when its number equals it. For
        // example, "7" matches station 7 and any name containing a 7, and an empty query matches
        // every station.
        val shown = partitionBySelection(stations, favorites, byName)
                .filter { it.name.contains(query.trim(), true) || it.number.toString() == query.trim() }
        LazyColumn(Modifier.fillMaxSize()) {
            items(shown) { station ->
                ListItem(headlineContent = { Text(station.name) }, leadingContent = { Text(station.number.toString()) },
                        supportingContent = { Text(station.shortDescription, maxLines = 1) },
                        modifier = Modifier.clickable {
                            // Now playing is shown once the choice is saved: leaving this tab cancels its scope.
                            scope.launch {
                                repository.stationsRepo.selectStation(station.deeplink)
                                // Runs only after selectStation returns, so Now playing opens with
                                // the new choice already stored.
                                onSelected()
                            }
                        })
            }
        }
    }
}

/** The starred songs: a tap selects the station it was heard on, its button opens it on YouTube Music. */
@Composable
private fun FavoritesTab(repository: OrbitRepository) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val songs by remember { repository.playsRepo.favoriteSongsFlow() }.collectAsState(emptyList())
    // Kept as a State object because FavoriteItemContent reads it itself.
    val starred = remember { repository.playsRepo.favoriteTrackIds() }.collectAsState(emptySet())
    val selected by repository.stationsRepo.selectedStation.collectAsState(null)
    // Rebuilt when the selected station changes. Its value is the trackId of that station's newest
    // play, or null when no station is selected or it has no plays.
    val current = remember(selected) {
        selected?.let { id -> repository.playsRepo.playsFlow(id).map { it.plays.firstOrNull()?.trackId } }
                ?: flowOf(null)
    }.collectAsState(null)
    val content = FavoriteItemContent(songs, { listenTo(context, it.title, it.artists, it.youtubeMusicUrl) }, scope,
            repository.stationsRepo, current, starred)
    LazyColumn(Modifier.fillMaxSize()) {
        // Rows are built by index over songs, and content looks each song up by that index in the
        // list it captured.
        items(songs.size) { index -> content.invoke(this, index, currentComposer, 0) }
    }
}

/** Settings: the top bar with back, and SettingsContent with the states and launchers it reads. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SettingsScreen(repository: OrbitRepository, colors: ThemeColors, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    val prefs = repository.prefs
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val notifications = prefs.songChangeNotifs.collectAsState(false)
    val pollWithoutAuto = prefs.pollWithoutAuto.collectAsState(false)
    // Shows 15 until the store emits its first value.
    val interval by prefs.pollIntervalSeconds.collectAsState(15)
    val apiKey by prefs.xmplaylistApiKey.collectAsState(null)
    val backupUri = prefs.backupUri.collectAsState(null)
    val includeSettings = prefs.includeSettings.collectAsState(false)
    // One state per field for the screen's life (SettingsContent's handlers keep the first ones), following the store.
    val intervalText = remember { mutableStateOf(interval.toString()) }
    // When the stored interval changes, the text follows it, overwriting any edit in progress. The
    // key text on the next lines works the same way.
    LaunchedEffect(interval) { intervalText.value = interval.toString() }
    val intervalEdited = remember { mutableStateOf(false) }
    val keyText = remember { mutableStateOf(apiKey.orEmpty()) }
    LaunchedEffect(apiKey) { keyText.value = apiKey.orEmpty() }
    val keyEdited = remember { mutableStateOf(false) }
    val restoreFailed = remember { mutableStateOf(false) }
    // Below API 33, notifications need no runtime permission, so they count as permitted. The
    // check runs once for the screen's life, and the launcher's result updates it later.
    var permitted by remember {
        mutableStateOf(Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
    }
    // A granted permission turns the setting on, as the switch does when no permission is needed.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        permitted = granted
        if (granted) {
            // The setting is saved before the notification setup runs, and both run only when the
            // permission is granted.
            scope.launch {
                SongChangeNotifsAction(true, prefs).run()
                SongNotificationCompanion.initialize(context)
            }
        }
    }
    // The two launchers share one result class. Its last argument is false for the backup target
    // made with CreateDocument and true for the document opened to restore.
    val link = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json"),
            DocumentResultLambda(context, scope, repository.favoritesBackup, restoreFailed, false))
    val restore = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument(),
            DocumentResultLambda(context, scope, repository.favoritesBackup, restoreFailed, true))
    val content = SettingsContent(colors, LocalFocusManager.current, scope, prefs, context, restore, permitted, permission,
            notifications, pollWithoutAuto, intervalText, intervalEdited, keyText, keyEdited, link, "favorites.json",
            repository.favoritesBackup, backupUri, restoreFailed, includeSettings)
    Scaffold(topBar = {
        TopAppBar(title = { Part(14) }, navigationIcon = { IconButton(onClick = onBack) { Part(15) } })
    }) { padding -> content.invoke(padding, currentComposer, 0) }
}
