/*
 * Holds the app's models of plays and stations and builds them from the API's DTOs. StationMapper
 * and PlayListMapper turn the fetched lists into Station and PlayedSong values, dropping plays
 * they cannot use. PlayHistory joins a fresh list to the kept one, so older plays survive after
 * the API stops returning them.
 */
package unnamed

import java.time.Instant
import kotlinx.serialization.json.Json
import us.valdefen.orbit.data.api.LinkDto
import us.valdefen.orbit.data.api.PlayDto
import us.valdefen.orbit.data.api.PlayListDto
import us.valdefen.orbit.data.api.StationDto
import us.valdefen.orbit.data.api.StationListDto

data class PlayedSong(
    @JvmField val id: String,
    @JvmField val trackId: String,
    @JvmField val title: String,
    @JvmField val artists: List<String>,
    @JvmField val playedAt: Instant,
    @JvmField val artSmall: String?,
    @JvmField val artMedium: String?,
    @JvmField val artLarge: String?,
    @JvmField val spotifyUrl: String?,
    @JvmField val youtubeMusicUrl: String?,
    @JvmField val stationDeeplink: String,
)

data class PlaysState(
    @JvmField val plays: List<PlayedSong>,
    @JvmField val lastUpdated: Instant?,
    @JvmField val error: String?,
)

data class Station(
    @JvmField val deeplink: String,
    @JvmField val number: Int,
    @JvmField val name: String,
    @JvmField val genres: List<String>,
    @JvmField val shortDescription: String,
    @JvmField val imageUrl: String?,
)

data class StationPage(val items: List<Station>, val nextOffset: Int, val hasMore: Boolean, val activeIndex: Int)

object StationMapper {
    fun toStations(dto: StationListDto): List<Station> = (dto.results as List<StationDto>).map {
        // A number that is not an integer after trimming becomes 0. For example, " 12 " maps to 12
        // and "XM" maps to 0.
        Station(it.deeplink, it.number.trim().toIntOrNull() ?: 0, it.name, it.genres as List<String>, it.shortDescription, it.imageUrl)
    }
}

object PlayListMapper {
    @JvmField
    val json: Json = Json { ignoreUnknownKeys = true }

    /** Plays without a track or with an unreadable timestamp are left out; the newest comes first. */
    fun map(dto: PlayListDto, deeplink: String): List<PlayedSong> = (dto.results as List<PlayDto>).mapNotNull { play ->
        val track = play.track ?: return@mapNotNull null
        // A timestamp that Instant.parse rejects drops just that play instead of failing the whole
        // list.
        val playedAt = runCatching { Instant.parse(play.timestamp) }.getOrNull() ?: return@mapNotNull null
        val links = play.links as List<LinkDto>
        // Site names are compared by their letters only, ignoring case, so "YouTube Music" and
        // "youtube_music" both match youtubeMusic. The first match wins, and no match gives null.
        fun link(site: String) = links.firstOrNull { it.site.filter(Char::isLetter).equals(site, true) }?.url
        PlayedSong(play.id, track.id, track.title, track.artists as List<String>, playedAt, play.spotify?.albumImageSmall,
            play.spotify?.albumImageMedium, play.spotify?.albumImageLarge, link("spotify"), link("youtubeMusic"), deeplink)
    }.sortedByDescending { it.playedAt }
}

object PlayHistory {
    /** The new plays first, then the older ones the new list no longer holds (matched by play id). */
    fun merge(old: List<PlayedSong>, new: List<PlayedSong>): List<PlayedSong> {
        // For example, old [a, b, c] and new [d, a] give [d, a, b, c]. The new list keeps its own
        // order and is not sorted again.
        val ids = new.mapTo(HashSet()) { it.id }
        return new + old.filter { it.id !in ids }
    }
}
