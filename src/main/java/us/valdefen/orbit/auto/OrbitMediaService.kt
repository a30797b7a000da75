/*
 * Publishes a station catalog to Android Auto as a browse tree with three branches (now playing,
 * stations, favorite songs) and mirrors the selected station's newest play into a MediaSession.
 * observe() collects repository flows into plain fields: the station list, the favorite sets, the
 * selected key and the current play. Each emission calls notifyChildrenChanged for the branches it
 * affects, or publishState, which rebuilds playback state and metadata from those same fields.
 * Session callbacks play no audio here. They change the selected station in the repository, flip
 * the local isPlaying flag or toggle a track star, and the flow emissions that follow refresh the
 * browse tree and the session. onDestroy releases the session and then cancels the coroutine scope
 * that every collector and callback job runs in.
 */
package us.valdefen.orbit.auto

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.media.MediaBrowserServiceCompat
import androidx.media.utils.MediaConstants
import com.gcdsoftware.orbit.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FavoriteSongEntity
import unnamed.Launcher
import unnamed.OrbitRepository
import unnamed.PlayedSong
import unnamed.Station
import unnamed.partitionBySelection
import unnamed.pickCyclic
import us.valdefen.orbit.OrbitApp
import us.valdefen.orbit.auto.OrbitHomeScreenKt.mergePending

/**
 * Android Auto entry point. Exposes Now Playing / Stations / Favorites as a browsable media tree
 * and drives playback through a MediaSession.
 */
class OrbitMediaService : MediaBrowserServiceCompat() {

    /**
     * Assigned in onCreate. Any access before that throws, because the property is lateinit.
     */
    private lateinit var session: MediaSessionCompat
    /**
     * SupervisorJob keeps one failing collector from cancelling the others. Main.immediate makes a
     * launch from the main thread run at once up to its first suspension, so field writes stay on
     * the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Cache of the station list. It stays empty until stationsFlow first emits, so readers that
     * need stations before then fall back to awaiting first().
     */
    private var stations: List<Station> = emptyList()
    /**
     * Deeplinks of starred stations. Used only for ordering and for the star prefix in station
     * rows.
     */
    private var favoriteStations: Set<String> = emptySet()
    private var favoriteTracks: Set<String> = emptySet()
    private var favoriteSongs: List<FavoriteSongEntity> = emptyList()
    private var sortByName = false
    /**
     * Key last emitted by selectedStation. It is null both before the first emission and when no
     * station is selected.
     */
    private var lastDeeplink: String? = null
    /**
     * Head of the selected station's plays list, or null when there is no selection or no plays.
     */
    private var currentPlay: PlayedSong? = null
    /** Track stars toggled here whose change has not been saved yet. */
    private val pendingSongStars = mutableMapOf<String, Boolean>()

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, "Orbit").apply {
            setCallback(OrbitMediaCallback())
            isActive = true
        }
        // Browsers can connect only after the service has a session token, so it is set here in
        // onCreate.
        sessionToken = session.sessionToken
        // Guarantee a station is loaded
        ensureActiveStation()
        // Gives the session a state straight away. Stations are still empty at this point, so the
        // metadata falls back to the app name until observe() delivers data.
        publishState()
        observe()
    }

    override fun onDestroy() {
        session.release()
        // Cancelling the scope stops every collector, so no late emission can call publishState on
        // the released session.
        scope.cancel()
        super.onDestroy()
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ): BrowserRoot {
        // The system asks with EXTRA_RECENT when it wants something to resume. That request gets
        // ROOT_NOW as the root, so only the now-playing item is offered.
        val isRecent = rootHints?.getBoolean(BrowserRoot.EXTRA_RECENT) == true
        val extras = Bundle().apply {
            putBoolean("android.media.browse.SEARCH_SUPPORTED", true)
            putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
            // List rows are asked for both browsable and playable items.
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
        }
        if (isRecent) {
            extras.putBoolean(BrowserRoot.EXTRA_RECENT, true)
            return BrowserRoot(ROOT_NOW, extras)
        }
        return BrowserRoot(ROOT, extras)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // detach lets the result be sent later from the coroutine. The catch still sends an empty
        // list, so a failed load never leaves the client waiting.
        result.detach()
        scope.launch {
            try {
                result.sendResult(children(parentId))
            } catch (e: Exception) {
                Log.e("Orbit", "onLoadChildren error for $parentId", e)
                result.sendResult(mutableListOf())
            }
        }
    }

    private suspend fun children(parentId: String): MutableList<MediaBrowserCompat.MediaItem> {
        return when (parentId) {
            ROOT -> mutableListOf(
                browseItem(ROOT_NOW, getString(R.string.tab_now_playing)),
                browseItem(ROOT_STATIONS, getString(R.string.tab_stations)),
                browseItem(ROOT_FAVORITES, getString(R.string.tab_favorites)),
            )

            // Always exactly one item, built from whatever currentPlay and lastDeeplink hold at
            // this moment.
            ROOT_NOW -> mutableListOf(nowPlayingItem())

            ROOT_STATIONS -> {
                // If the collector has not filled the cache yet, this suspends until the first
                // station list arrives and stores it.
                if (stations.isEmpty()) stations = graph().stationsRepo.stationsFlow().first()
                // At most 60 stations are listed. The favorites tab is capped at 50, newest
                // firstHeardAt first.
                partitionBySelection(stations, favoriteStations, sortByName).take(60)
                    .map { station -> toMediaItem(station) }
                    .toMutableList()
            }

            // With 70 favorite songs, only the 50 with the latest firstHeardAt are listed, newest
            // first.
            ROOT_FAVORITES -> favoriteSongs.sortedByDescending { it.firstHeardAt }.take(50)
                .map { song -> toSongItem(song) }
                .toMutableList()

            else -> mutableListOf()
        }
    }

    private fun browseItem(mediaId: String, title: String) = item(mediaId, title, browsable = true)

    /**
     * The mediaId is "play:<id>" when a play is known and ROOT_NOW otherwise. Both route to the
     * resume branch of onPlayFromMediaId.
     */
    private fun nowPlayingItem(): MediaBrowserCompat.MediaItem {
        val play = currentPlay
        val station = stations.firstOrNull { it.deeplink == lastDeeplink }
        // Subtitle example: artists A and B on station Hits with number 5 give "A, B · Hits · 5".
        // With neither a play nor a station the joined text is blank, so the subtitle is null.
        return item(
            mediaId = if (play != null) PLAY_PREFIX + play.id else ROOT_NOW,
            title = play?.title ?: station?.name ?: getString(R.string.tab_now_playing),
            subtitle = listOfNotNull(play?.artists?.joinToString(", "), station?.let { "${it.name} · ${it.number}" })
                .joinToString(" · ")
                .takeIf { it.isNotBlank() },
            iconUri = (play?.artMedium ?: station?.imageUrl)?.let { Uri.parse(it) },
        )
    }

    /** Pushes title, station, star-state and artwork into the session. */
    private fun publishState() {
        val play = currentPlay
        val station = stations.firstOrNull { it.deeplink == lastDeeplink }
        // A station named Hits with number 5 gives "Hits · 5". With no station found, the app name
        // is used instead.
        val stationLabel = station?.let { "${it.name} · ${it.number}" } ?: getString(R.string.app_name)
        val isFavoriteTrack = play != null && favoriteTracks.contains(play.trackId)

        session.setPlaybackState(orbitPlaybackState(isPlaying, isFavoriteTrack))
        session.setMetadata(buildMetadata(play, station, stationLabel))

        // The play id is captured now so the artwork coroutine can tell whether the track changed
        // while the bitmap was loading.
        val artKey = play?.id
        val artUrl = play?.artLarge ?: play?.artMedium ?: station?.imageUrl
        if (!artUrl.isNullOrEmpty()) {
            scope.launch {
                val artwork = loadBitmap(this@OrbitMediaService, artUrl, 256)
                    ?: return@launch
                // Drops the bitmap when a newer play has replaced this one, so the old artwork is
                // never attached to the new track.
                if (currentPlay?.id != artKey) return@launch
                // Copies the metadata already set on the session and adds only the bitmaps, so the
                // text fields stay as they are.
                val base = session.controller.metadata
                val withArt = MediaMetadataCompat.Builder(base)
                session.setMetadata(
                    withArt
                        .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, artwork)
                        .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, artwork)
                        .build(),
                )
            }
        }
    }

    /**
     * Each flow runs in its own coroutine. Under the SupervisorJob, a failure in one collector
     * leaves the others running.
     */
    private fun observe() {
        val repo = graph()
        scope.launch {
            repo.stationsRepo.stationsFlow().collect { list ->
                stations = list
                notifyChildrenChanged(ROOT_STATIONS)
                notifyChildrenChanged(ROOT_NOW)
                publishState()
            }
        }
        scope.launch {
            repo.prefs.sortByName.collect { sort ->
                sortByName = sort
                notifyChildrenChanged(ROOT_STATIONS)
            }
        }
        scope.launch {
            repo.stationsRepo.favoriteStationsFlow().collect { set ->
                favoriteStations = set
                notifyChildrenChanged(ROOT_STATIONS)
            }
        }
        scope.launch {
            repo.playsRepo.favoriteTrackIds().collect { set ->
                favoriteTracks = mergePending(set, pendingSongStars)
                publishState()
            }
        }
        scope.launch {
            repo.playsRepo.favoriteSongsFlow().collect { list ->
                favoriteSongs = list
                notifyChildrenChanged(ROOT_FAVORITES)
            }
        }
        scope.launch {
            // collectLatest cancels the previous key's inner collect when a new key arrives, so
            // plays from an old station can never overwrite currentPlay.
            repo.stationsRepo.selectedStation.collectLatest { key ->
                lastDeeplink = key
                if (key == null) {
                    currentPlay = null
                    publishState()
                    return@collectLatest
                }
                // This inner collect keeps running until selectedStation emits a new key, and
                // collectLatest then cancels it.
                repo.playsRepo.playsFlow(key).collect { state ->
                    currentPlay = state.plays.firstOrNull()
                    publishState()
                    notifyChildrenChanged(ROOT_NOW)
                    notifyChildrenChanged(ROOT_STATIONS)
                }
            }
        }
    }

    /**
     * Only a flag reported in the playback state. It starts true, so the first published state
     * says playing.
     */
    private var isPlaying = true

    /** Switches to the adjacent station (prev/next). */
    private suspend fun changeChannel(direction: Int) {
        val pool = stations.ifEmpty { graph().stationsRepo.stationsFlow().first() }
        // Direction 1 means next and -1 means previous. When pickCyclic returns null, nothing is
        // selected.
        val target = pickCyclic(pool, lastDeeplink, direction) ?: return
        graph().stationsRepo.selectStation(target.deeplink)
    }

    private fun ensureActiveStation() {
        // Only a selected station stops this: before selectedStation emits here, the saved one is read.
        if (lastDeeplink != null) return
        scope.launch {
            if (graph().stationsRepo.selectedStation.first() != null) return@launch
            val pool = stations.ifEmpty { graph().stationsRepo.stationsFlow().first() }
            // When no station list is available, a fixed key is selected instead.
            val key = pool.firstOrNull()?.deeplink ?: "thehighway"
            graph().stationsRepo.selectStation(key)
        }
    }

    inner class OrbitMediaCallback : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            mediaId ?: return
            when {
                mediaId.startsWith(STATION_PREFIX) -> {
                    // For example, "station:abc" selects the key "abc".
                    val key = mediaId.removePrefix(STATION_PREFIX)
                    scope.launch {
                        isPlaying = true
                        graph().stationsRepo.selectStation(key)
                        // Runs once selectStation returns. The new station's play reaches the
                        // session later, through the playsFlow collector.
                        publishState()
                    }
                }

                // These ids resume the active station rather than a specific play.
                mediaId == ROOT_NOW || mediaId.startsWith(PLAY_PREFIX) -> {
                    isPlaying = true
                    ensureActiveStation()
                    publishState()
                }

                // A song id maps to the station it was heard on, so playing a favorite selects
                // that station.
                mediaId.startsWith(SONG_PREFIX) -> {
                    // Unknown songs or songs without a station are ignored silently.
                    val song = favoriteSongs.find { it.trackId == mediaId.removePrefix(SONG_PREFIX) }
                    if (song != null && song.stationDeeplink.isNotBlank()) {
                        scope.launch {
                            isPlaying = true
                            graph().stationsRepo.selectStation(song.stationDeeplink)
                            publishState()
                        }
                    }
                }
            }
        }

        /**
         * Prepare is treated like play, so it also sets isPlaying to true.
         */
        override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) = onPlayFromMediaId(mediaId, extras)

        override fun onPlay() {
            isPlaying = true
            ensureActiveStation()
            publishState()
        }

        override fun onPrepare() = onPlay()

        override fun onPause() {
            isPlaying = false
            publishState()
        }

        override fun onStop() {
            isPlaying = false
            publishState()
        }

        override fun onSkipToNext() {
            // Launched because changeChannel may suspend to load the station list.
            scope.launch { changeChannel(1) }
        }

        override fun onSkipToPrevious() {
            scope.launch { changeChannel(-1) }
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            val play = currentPlay
            if (action == ACTION_STAR && play != null) {
                // If the track is starred, the pending value becomes false and the id is removed
                // from favoriteTracks; otherwise it becomes true and the id is added.
                val wasFavorite = play.trackId in favoriteTracks
                // Optimistic flip, kept as pending until the change is saved
                pendingSongStars[play.trackId] = !wasFavorite
                favoriteTracks = if (wasFavorite) favoriteTracks - play.trackId else favoriteTracks + play.trackId
                publishState()
                // The repository write runs on the IO dispatcher. The star state is already
                // published before it starts.
                scope.launch(Dispatchers.IO) {
                    graph().playsRepo.toggleFavoriteSong(play)
                    // The map is only touched on the main thread, so the removal hops back there.
                    // If toggleFavoriteSong throws, the entry stays pending.
                    withContext(Dispatchers.Main.immediate) { pendingSongStars.remove(play.trackId) }
                }
            }
        }
    }

    private fun buildMetadata(play: PlayedSong?, station: Station?, subtitle: String): MediaMetadataCompat {
        val title = play?.title ?: station?.name ?: getString(R.string.app_name)
        val artists = play?.artists?.joinToString(", ")
        // Blank parts are dropped. With no artists and a subtitle of "Hits · 5", the line is just
        // "Hits · 5".
        val artistLine = listOf(artists.orEmpty(), subtitle).filter { it.isNotBlank() }.joinToString(" · ")
        // With no play, the id becomes "station:" followed by the selected key, or "station:orbit"
        // when no key is set.
        val mediaId = play?.id ?: ("station:" + (lastDeeplink ?: ROOT))

        return MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artistLine.ifBlank { subtitle })
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, subtitle)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artistLine.ifBlank { subtitle })
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, subtitle)
        }.build()
    }

    /** Playback state with the star toggle exposed as a custom action. */
    private fun orbitPlaybackState(playing: Boolean, isFavoriteTrack: Boolean): PlaybackStateCompat {
        // Stop and pause both end up as STATE_PAUSED, because only the isPlaying boolean is passed
        // in.
        val state = if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
        // The label and icon show what the star action will do next: unstar for a favorite track,
        // star otherwise.
        val starLabel = getString(if (isFavoriteTrack) R.string.unstar else R.string.star)
        val starIcon = if (isFavoriteTrack) R.drawable.ic_star else R.drawable.ic_star_border
        return PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_STOP or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PREPARE or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS,
            )
            .addCustomAction(ACTION_STAR, starLabel, starIcon)
            .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
            .build()
    }

    /**
     * A starred station named Hits on channel 5 that is also selected shows as "★ Hits" with the
     * subtitle "Ch 5 · Playing".
     */
    private fun toMediaItem(station: Station): MediaBrowserCompat.MediaItem = item(
        mediaId = STATION_PREFIX + station.deeplink,
        title = (if (station.deeplink in favoriteStations) "★ " else "") + station.name,
        subtitle = "Ch ${station.number}" + if (station.deeplink == lastDeeplink) " · Playing" else "",
        iconUri = station.imageUrl?.let(Uri::parse),
    )

    private fun toSongItem(song: FavoriteSongEntity): MediaBrowserCompat.MediaItem = item(
        mediaId = SONG_PREFIX + song.trackId,
        title = song.title,
        subtitle = song.artists.joinToString(", "),
        iconUri = song.artMedium?.let { Uri.parse(it) },
        mediaUri = Launcher.songUri(song.title, song.artists, song.youtubeMusicUrl),
    )

    /**
     * The cast throws if the application object is not an OrbitApp.
     */
    private fun graph(): OrbitRepository = (application as OrbitApp).getAppComponent()

    private fun item(
        mediaId: String,
        title: String,
        subtitle: String? = null,
        iconUri: Uri? = null,
        mediaUri: String? = null,
        browsable: Boolean = false,
    ): MediaBrowserCompat.MediaItem {
        val desc = MediaDescriptionCompat.Builder()
            .setMediaId(mediaId)
            .setTitle(title)
            .setSubtitle(subtitle)
            .setIconUri(iconUri)
            .setMediaUri(mediaUri?.let(Uri::parse))
            .build()
        // An item is either browsable or playable, never both.
        val flags = if (browsable) MediaBrowserCompat.MediaItem.FLAG_BROWSABLE else MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        return MediaBrowserCompat.MediaItem(desc, flags)
    }

    /**
     * The prefixes are used both to build media ids and to parse them in onPlayFromMediaId, so
     * changing one side breaks the routing.
     */
    companion object {
        private const val ROOT = "orbit"
        private const val ROOT_NOW = "orbit_now"
        private const val ROOT_STATIONS = "orbit_stations"
        private const val ROOT_FAVORITES = "orbit_favorites"
        private const val STATION_PREFIX = "station:"
        private const val PLAY_PREFIX = "play:"
        private const val SONG_PREFIX = "song:"
        private const val ACTION_STAR = "us.valdefen.orbit.STAR"
    }
}
