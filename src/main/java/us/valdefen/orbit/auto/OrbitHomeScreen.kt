/*
 * Builds a three-tab car screen (Now Playing, Stations, Favorites), where each tab is a single
 * list template rebuilt from state fields held on the screen. Six coroutines started in init fill
 * those fields from repository and preference Flows. Each collector stores its value and calls
 * scheduleInvalidate, which folds a burst of emissions into one invalidate after 50 ms;
 * onGetTemplate then picks a builder by activeTab. Row images come from the icons cache, which
 * requestIcons fills in the background and which triggers another render once art arrives. Star
 * toggles change the local sets first, record a pending override and write through a repository on
 * the IO dispatcher, while station picks go through the stations repository, whose
 * selected-station Flow restarts the plays subscription.
 */
package us.valdefen.orbit.auto

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.lifecycle.lifecycleScope
import com.gcdsoftware.orbit.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FavoriteSongEntity
import unnamed.Launcher
import unnamed.PlayedSong
import unnamed.PlaysState
import unnamed.Station
import unnamed.StationPage
import unnamed.partitionBySelection
import unnamed.pickCyclic
import us.valdefen.orbit.auto.AutoKt.listLimit
import us.valdefen.orbit.auto.AutoKt.openParkedUrl
import us.valdefen.orbit.auto.AutoKt.orbitGraph
import us.valdefen.orbit.auto.OrbitHomeScreenKt.artUrl
import us.valdefen.orbit.auto.OrbitHomeScreenKt.mergePending

/**
 * The collectors run in lifecycleScope, whose dispatcher is Dispatchers.Main.immediate, and the
 * background writes switch back to Main before touching fields, so the mutable state below is
 * changed on the main thread.
 */
class OrbitHomeScreen(carContext: CarContext) : Screen(carContext) {
    /**
     * Supplies stationsRepo, playsRepo and prefs, the only data sources the screen reads or
     * writes.
     */
    private val graph = orbitGraph(carContext)

    /**
     * Holds one of the TAB_ constants; any other value renders the Now Playing tab.
     */
    private var activeTab = TAB_NOW
    /**
     * Mirrors the last value of selectedStation and is used to find the current station, mark the
     * active row and start the previous or next channel pick.
     */
    private var lastDeeplink: String? = null
    private var stations: List<Station> = emptyList()
    private var favoriteStations: Set<String> = emptySet()
    private var favoriteTracks: Set<String> = emptySet()
    private var favoriteSongs: List<FavoriteSongEntity> = emptyList()
    /**
     * An empty state with no plays, shown until a station is selected or after the selection is
     * cleared.
     */
    private var nowPlaying: PlaysState = PlaysState(emptyList(), null, null)
    /**
     * Index of the first station on the Stations page, advanced only by the "more stations" row
     * and wrapped with mod when read.
     */
    private var stationOffset = 0
    private var sortByName = false

    /**
     * Loaded icons keyed by image url, shared with every row builder through setCachedImage and
     * channelRow.
     */
    private val icons = mutableMapOf<String, CarIcon>()
    /**
     * Urls whose fetch is running, so a render during the fetch does not start a second one.
     */
    private val inFlight = mutableSetOf<String>()
    // Urls whose icon load returned nothing. Excluded from requestIcons so
    // they are not fetched again on every render.
    private val failedIcons = mutableSetOf<String>()
    // Optimistic star overrides, applied over the observed favorites until the
    // write for that toggle has finished.
    private val pendingSongStars = mutableMapOf<String, Boolean>()
    /**
     * Keyed by station deeplink, while pendingSongStars is keyed by trackId.
     */
    private val pendingStationStars = mutableMapOf<String, Boolean>()
    // Coalesces back-to-back scheduleInvalidate() calls (burst of playlist/
    // station/star Flow emissions) into one re-render.
    private var invalidateJob: Job? = null

    /**
     * Each collector lives in lifecycleScope, so all six stop when the screen's lifecycle is
     * destroyed.
     */
    init {
        lifecycleScope.launch {
            // collectLatest cancels the inner playsFlow collection when a new deeplink arrives, so
            // only the newest station's plays reach nowPlaying.
            graph.stationsRepo.selectedStation.collectLatest { deeplink ->
                lastDeeplink = deeplink
                if (deeplink == null) {
                    // A cleared selection also clears the playlist, so Now Playing falls back to
                    // the station row or the pick-station message.
                    nowPlaying = PlaysState(emptyList(), null, null)
                    scheduleInvalidate()
                } else {
                    graph.playsRepo.playsFlow(deeplink).collect { state ->
                        // Update the playlist state (carries the songs the
                        // Now Playing tab lists) and warm the current track's
                        // art in the background.
                        withContext(Dispatchers.Main.immediate) {
                            nowPlaying = state
                            requestIcons(listOfNotNull(artUrl(state.plays.firstOrNull())))
                            scheduleInvalidate()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            graph.stationsRepo.stationsFlow().collect {
                stations = it
                scheduleInvalidate()
            }
        }
        lifecycleScope.launch {
            graph.stationsRepo.favoriteStationsFlow().collect {
                // Merging the pending overrides keeps an emission that lands before the write
                // finishes from undoing the optimistic star.
                favoriteStations = mergePending(it, pendingStationStars)
                scheduleInvalidate()
            }
        }
        lifecycleScope.launch {
            graph.playsRepo.favoriteTrackIds().collect {
                favoriteTracks = mergePending(it, pendingSongStars)
                scheduleInvalidate()
            }
        }
        lifecycleScope.launch {
            graph.playsRepo.favoriteSongsFlow().collect {
                // A song whose override is false, meaning an unstar is still being written, stays
                // hidden even if the Flow still lists it.
                favoriteSongs = it.filter { song -> pendingSongStars[song.trackId] != false }
                scheduleInvalidate()
            }
        }
        lifecycleScope.launch {
            graph.prefs.sortByName.collect {
                sortByName = it
                scheduleInvalidate()
            }
        }
    }

    /**
     * The 50 ms batching in scheduleInvalidate means this can run once for several field changes.
     */
    override fun onGetTemplate(): Template {
        val template = try {
            when (activeTab) {
                TAB_STATIONS -> stationsTemplate()
                TAB_FAVORITES -> favoritesTemplate()
                else -> nowPlayingTemplate()
            }
        } catch (e: Exception) {
            // Degrade to the error list instead of failing the whole screen,
            // and log the cause.
            android.util.Log.e("Orbit", "auto template", e)
            emptyListTemplate(carContext.getString(R.string.plays_error))
        }
        // The title and action strip are built outside the try, so tab navigation stays usable
        // when a tab's builder throws.
        return topLevelListTemplate(
            template = template,
            title = when (activeTab) {
                TAB_STATIONS -> carContext.getString(R.string.tab_stations)
                TAB_FAVORITES -> carContext.getString(R.string.tab_favorites)
                else -> carContext.getString(R.string.tab_now_playing)
            },
            actionStrip = buildTopLevelActionStrip(),
        )
    }

    /**
     * Shows the two tabs other than the active one. Clicks call invalidate directly, not
     * scheduleInvalidate, so a tab switch renders without the 50 ms delay.
     */
    private fun buildTopLevelActionStrip(): ActionStrip =
        ActionStrip.Builder().apply {
            when (activeTab) {
                TAB_STATIONS -> {
                    addAction(
                        Action.Builder()
                            .setIcon(carContext.resourceIcon(R.drawable.ic_tab_now, false))
                            .setOnClickListener {
                                activeTab = TAB_NOW
                                invalidate()
                            }
                            .build(),
                    )
                    addAction(
                        Action.Builder()
                            .setIcon(carContext.resourceIcon(R.drawable.ic_star, false))
                            .setOnClickListener {
                                activeTab = TAB_FAVORITES
                                invalidate()
                            }
                            .build(),
                    )
                }
                TAB_FAVORITES -> {
                    addAction(
                        Action.Builder()
                            .setIcon(carContext.resourceIcon(R.drawable.ic_tab_now, false))
                            .setOnClickListener {
                                activeTab = TAB_NOW
                                invalidate()
                            }
                            .build(),
                    )
                    addAction(
                        Action.Builder()
                            .setIcon(carContext.resourceIcon(R.drawable.ic_tab_stations, false))
                            .setOnClickListener {
                                activeTab = TAB_STATIONS
                                invalidate()
                            }
                            .build(),
                    )
                }
                else -> {
                    addAction(
                        Action.Builder()
                            .setIcon(carContext.resourceIcon(R.drawable.ic_tab_stations, false))
                            .setOnClickListener {
                                activeTab = TAB_STATIONS
                                invalidate()
                            }
                            .build(),
                    )
                    addAction(
                        Action.Builder()
                            .setIcon(carContext.resourceIcon(R.drawable.ic_star, false))
                            .setOnClickListener {
                                activeTab = TAB_FAVORITES
                                invalidate()
                            }
                            .build(),
                    )
                }
            }
        }.build()

    private fun nowPlayingTemplate(): Template {
        // The first play is treated as the current track; art requests in init use the same
        // element.
        val currentSong = nowPlaying.plays.firstOrNull()
        // The current station is the one whose deeplink equals the last deeplink. It is null
        // until the stations list contains it.
        val currentStation = stations.firstOrNull { it.deeplink == lastDeeplink }

        // The pick-station message appears only when neither a song nor a matching station is
        // known.
        if (currentSong == null && currentStation == null) {
            return emptyListTemplate(carContext.getString(R.string.pick_station))
        }

        // For example, a station named Jazz with number 7 gives "Jazz · 7".
        val subtitle = currentStation?.let { "${it.name} · ${it.number}" }
        val rows = buildList {
            // A known song takes precedence; the plain station row is shown only when there is no
            // song.
            if (currentSong != null) {
                add(songRow(currentSong, subtitle))
                add(songStarRow(currentSong))
            } else if (currentStation != null) {
                add(
                    Row.Builder()
                        .setTitle(currentStation.name)
                        .addText(currentStation.number.toString())
                        .setCachedImage(currentStation.imageUrl, icons)
                        .build(),
                )
            }
            // The previous and next rows are added in both cases, after the song or station rows.
            add(
                actionRow(
                    carContext.getString(R.string.channel_previous),
                    carContext.resourceIcon(R.drawable.ic_skip_previous, false),
                ) { selectChannel(-1) },
            )
            add(
                actionRow(
                    carContext.getString(R.string.channel_next),
                    carContext.resourceIcon(R.drawable.ic_skip_next, false),
                ) { selectChannel(1) },
            )
        }

        return singleListTemplate(
            ItemList.Builder().apply {
                // With a song there are four rows, so a limit below four drops the channel rows
                // first, from the end.
                rows.take(listLimit(carContext)).forEach(::addItem)
            }.build(),
        )
    }

    private fun stationsTemplate(): Template {
        // Favorites, the selection and sortByName go into the ordering; an empty result means
        // stations have not arrived yet.
        val sorted = partitionBySelection(stations, favoriteStations, sortByName)
        if (sorted.isEmpty()) {
            return emptyListTemplate(carContext.getString(R.string.loading_stations))
        }

        val limit = listLimit(carContext)
        // One page starting at stationOffset; when the list does not fit, the
        // last slot is left for the "more stations" row.
        val page = if (sorted.isNotEmpty() && limit >= 1) {
            // mod keeps start in 0 until size even if the station list shrank after the offset was
            // stored. For example, offset 12 with 10 stations starts at 2.
            // A list that fits one page starts at the top.
            val start = if (sorted.size > limit) stationOffset.mod(sorted.size) else 0
            // Worked example with 25 stations and limit 6: offset 0 takes 5 stations plus the more
            // row (6 rows) and gives nextOffset 5. Offset 20 takes stations 20 to 24 and wraps
            // nextOffset to 0. Offset 22 takes only 3 stations, and (3 + 22) % 25 is 0, so the
            // last page is shorter rather than wrapping around.
            val hasMore = sorted.size > limit
            val items = sorted.drop(start).take(if (hasMore) (limit - 1).coerceAtLeast(1) else limit)
            StationPage(
                items = items,
                nextOffset = (items.size + start) % sorted.size,
                hasMore = hasMore,
                activeIndex = items.indexOfFirst { it.deeplink == lastDeeplink },
            )
        } else {
            StationPage(emptyList(), 0, hasMore = false, activeIndex = -1)
        }

        if (page.items.isEmpty()) {
            return emptyListTemplate(carContext.getString(R.string.loading_stations))
        }

        // Only the stations on the visible page have their images requested.
        requestIcons(page.items.map { it.imageUrl })

        return singleListTemplate(
            ItemList.Builder().apply {
                page.items.forEach { station ->
                    addItem(
                        channelRow(
                            carContext,
                            channel = station,
                            active = station.deeplink == lastDeeplink,
                            isStarred = favoriteStations.contains(station.deeplink),
                            icons = icons,
                            onStarToggle = { toggleStationStar(station.deeplink) },
                            onClick = { selectStation(station.deeplink) },
                        ),
                    )
                }
                if (page.hasMore) {
                    addItem(
                        Row.Builder()
                            .setTitle(carContext.getString(R.string.more_stations))
                            .setOnClickListener {
                                // The offset comes from the page captured when this row was built,
                                // not recomputed at click time.
                                stationOffset = page.nextOffset
                                invalidate()
                            }
                            .build(),
                    )
                }
            }.build(),
        )
    }

    /**
     * Reads favoriteSongs, which already hides songs with an unstar pending.
     */
    private fun favoritesTemplate(): Template {
        // Newest firstHeardAt first, capped at one list's worth. Older favorites are not paged.
        val favorites = favoriteSongs
            .sortedByDescending(FavoriteSongEntity::firstHeardAt)
            .take(listLimit(carContext))

        if (favorites.isEmpty()) {
            // The empty state reuses the tab title string as its message.
            return emptyListTemplate(carContext.getString(R.string.tab_favorites))
        }

        // Requested before the rows are built; rows without a loaded icon are drawn by
        // setCachedImage from whatever the cache holds now.
        requestIcons(favorites.map(FavoriteSongEntity::artMedium))

        return singleListTemplate(
            ItemList.Builder().apply {
                favorites.forEach { favorite ->
                    addItem(
                        Row.Builder()
                            .setTitle("\u2605 ${favorite.title}")
                            .addText(favorite.artists.joinToString(", "))
                            .setCachedImage(favorite.artMedium, icons)
                            .apply {
                                // A favorite saved without a station deeplink gives a row with no
                                // click action.
                                if (favorite.stationDeeplink.isNotBlank()) {
                                    setOnClickListener {
                                        selectStation(favorite.stationDeeplink)
                                    }
                                }
                            }
                            .build(),
                    )
                }
            }.build(),
        )
    }

    private fun songRow(
        song: PlayedSong,
        subtitle: String?,
    ): Row {
        // For example, artists A and B with subtitle "Jazz · 7" give "A, B · Jazz · 7"; no artists
        // and a null subtitle give an empty body, so no text line is added.
        val body = listOf(
            song.artists.joinToString(", "),
            subtitle,
        ).filter { !it.isNullOrBlank() }
            .joinToString(" · ")

        return Row.Builder()
            .setTitle(song.title)
            .setCachedImage(artUrl(song), icons)
            .apply {
                if (body.isNotBlank()) {
                    addText(body)
                }
                // The car app host fires a ParkedOnlyOnClickListener only while the vehicle is
                // parked, so the song link is not opened while driving.
                setOnClickListener(
                    ParkedOnlyOnClickListener.create {
                        openParkedUrl(
                            carContext,
                            Launcher.songUri(song.title, song.artists, song.youtubeMusicUrl),
                        )
                    },
                )
            }
            .build()
    }

    private fun songStarRow(song: PlayedSong): Row {
        // favoriteTracks already includes optimistic toggles, so the label and icon flip as soon
        // as the user taps.
        val starred = favoriteTracks.contains(song.trackId)
        return actionRow(
            title = carContext.getString(if (starred) R.string.unstar else R.string.star),
            icon = carContext.resourceIcon(if (starred) R.drawable.ic_star else R.drawable.ic_star_border, tinted = true),
        ) {
            toggleSongStar(song)
        }
    }

    private fun requestIcons(urls: List<String?>) {
        // Only start a fetch for urls that are not loaded, loading or failed.
        // A url whose fetch returns no icon is marked failed. The template is
        // re-rendered only when at least one icon was loaded.
        val newUrls = urls.filterNotNull().filterNot { icons.containsKey(it) || it in inFlight || it in failedIcons }
        if (newUrls.isEmpty()) return

        // Urls are marked before the coroutine starts, so a render that arrives during the fetch
        // filters them out.
        inFlight += newUrls
        lifecycleScope.launch {
            // The urls are fetched one after another in a single coroutine, each at size 128; a
            // url leaves inFlight whether it loaded or failed.
            val loaded = newUrls.mapNotNull { url ->
                (carIcon(carContext, url, 128)
                    ?.also { icons[url] = it }
                    ?: run {
                        failedIcons += url
                        null
                    })
                    .also { inFlight -= url }
                    ?.let { true }
            }.isNotEmpty()
            // When every fetch fails, there is no re-render; those urls stay in failedIcons and
            // are never retried for this screen.
            if (loaded) {
                scheduleInvalidate()
            }
        }
    }

    private fun scheduleInvalidate() {
        // While a job is waiting, later calls fold into it; once its invalidate has run, the next
        // call schedules a new one.
        if (invalidateJob?.isActive == true) return
        invalidateJob = lifecycleScope.launch(Dispatchers.Main.immediate) {
            delay(50)
            invalidate()
        }
    }

    private fun selectStation(deeplink: String) {
        // The write and the tab switch are in one coroutine, so the tab does not change if
        // selectStation throws.
        lifecycleScope.launch {
            // The tab switches to Now Playing only after selectStation returns. If the screen's
            // lifecycle ends first, neither step happens.
            graph.stationsRepo.selectStation(deeplink)
            activeTab = TAB_NOW
            invalidate()
        }
    }

    private fun selectChannel(offset: Int) {
        // Offsets are -1 and 1 from the channel rows; a null pick leaves the selection unchanged.
        val next = pickCyclic(stations, lastDeeplink, offset) ?: return
        selectStation(next.deeplink)
    }

    // Toggles are optimistic: flip the local override, re-render immediately,
    // then persist. Once the write has finished the override is dropped so the
    // observed Flow value takes over again.
    private fun toggleSongStar(song: PlayedSong) {
        val wasStarred = favoriteTracks.contains(song.trackId)
        val key = song.trackId
        pendingSongStars[key] = !wasStarred
        favoriteTracks = if (wasStarred) favoriteTracks - key else favoriteTracks + key
        // An unstar drops the entry from the favorites list right away; a star
        // is left for the observed Flow to add.
        if (wasStarred) {
            favoriteSongs = favoriteSongs.filter { it.trackId != key }
        }
        invalidate()
        // The write runs on IO; the override is removed on Main so the map is only changed on the
        // thread that reads it.
        lifecycleScope.launch(Dispatchers.IO) {
            graph.playsRepo.toggleFavoriteSong(song)
            withContext(Dispatchers.Main.immediate) {
                // Removing the override does not re-render; the screen updates from the next Flow
                // emission.
                pendingSongStars.remove(song.trackId)
            }
        }
    }

    private fun toggleStationStar(key: String) {
        // Unlike songs, there is no separate station list to prune, since the Stations tab reads
        // favoriteStations directly.
        val wasStarred = favoriteStations.contains(key)
        pendingStationStars[key] = !wasStarred
        favoriteStations = if (wasStarred) favoriteStations - key else favoriteStations + key
        invalidate()
        lifecycleScope.launch(Dispatchers.IO) {
            graph.stationsRepo.toggleFavoriteStation(key)
            withContext(Dispatchers.Main.immediate) {
                pendingStationStars.remove(key)
            }
        }
    }

    /**
     * The tab values are compared only within this class.
     */
    companion object {
        private const val TAB_NOW = "now"
        private const val TAB_STATIONS = "stations"
        private const val TAB_FAVORITES = "favorites"
    }
}
