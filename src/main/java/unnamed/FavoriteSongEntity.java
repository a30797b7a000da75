/*
 * Holds one favorite song as a value with final fields: track id, title, artists, artwork, two
 * streaming links and a station deeplink, plus when it was first heard and how many times.
 * Equality compares all nine fields, hashCode folds the same nine fields with a factor of 31, and
 * toString prints them in constructor order.
 */
package unnamed;

import java.time.Instant;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteSongEntity {

    /**
     * Compared and hashed through the List contract, so the order of the artists matters.
     */
    public final List artists;

    /**
     * May be null. Equality treats two nulls as equal, hashCode counts a null as 0, and toString
     * prints the word null.
     */
    public final String artMedium;

    /**
     * Must be non-null, because equals and hashCode call methods on it without a check.
     */
    public final Instant firstHeardAt;

    /**
     * Nullable, like youtubeMusicUrl, and handled the same way as artMedium.
     */
    public final String spotifyUrl;

    public final String stationDeeplink;

    /**
     * Compared with ==. Integer.hashCode returns the value itself, so it adds straight into the
     * hash.
     */
    public final int timesHeard;

    public final String title;

    public final String trackId;

    public final String youtubeMusicUrl;

    public FavoriteSongEntity(String trackId, String title, List artists,
                              String artMedium, String spotifyUrl,
                              String youtubeMusicUrl, String stationDeeplink,
                              Instant firstHeardAt, int timesHeard) {
        // Each getClass call throws NullPointerException on a null argument, which makes these
        // four arguments required; the other reference arguments are not checked.
        trackId.getClass();
        title.getClass();
        artists.getClass();
        stationDeeplink.getClass();
        this.trackId = trackId;
        this.title = title;
        this.artists = artists;
        this.artMedium = artMedium;
        this.spotifyUrl = spotifyUrl;
        this.youtubeMusicUrl = youtubeMusicUrl;
        this.stationDeeplink = stationDeeplink;
        this.firstHeardAt = firstHeardAt;
        this.timesHeard = timesHeard;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof FavoriteSongEntity)) {
            return false;
        }
        FavoriteSongEntity that = (FavoriteSongEntity) other;
        // Stops at the first field that differs, starting with trackId.
        return Intrinsics.areEqual(this.trackId, that.trackId)
                && Intrinsics.areEqual(this.title, that.title)
                && Intrinsics.areEqual(this.artists, that.artists)
                && Intrinsics.areEqual(this.artMedium, that.artMedium)
                && Intrinsics.areEqual(this.spotifyUrl, that.spotifyUrl)
                && Intrinsics.areEqual(this.youtubeMusicUrl, that.youtubeMusicUrl)
                && Intrinsics.areEqual(this.stationDeeplink, that.stationDeeplink)
                && this.firstHeardAt.equals(that.firstHeardAt)
                && this.timesHeard == that.timesHeard;
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash to the running value and multiplies by 31, and
        // timesHeard is added last with no multiply. For example, a running value of H and
        // timesHeard 3 give H + 3.
        int result = DataClassHelper.combineHash(this.trackId.hashCode() * 31, 31, this.title);
        int hash = (this.artists.hashCode() + result) * 31;
        hash = (hash + (artMedium == null ? 0 : artMedium.hashCode())) * 31;
        hash = (hash + (spotifyUrl == null ? 0 : spotifyUrl.hashCode())) * 31;
        hash = DataClassHelper.combineHash((hash + (youtubeMusicUrl != null ? youtubeMusicUrl.hashCode() : 0)) * 31, 31, this.stationDeeplink);
        hash = (this.firstHeardAt.hashCode() + hash) * 31;
        return Integer.hashCode(this.timesHeard) + hash;
    }

    /**
     * Produces FavoriteSongEntity(trackId=..., title=..., ...) with every field in constructor
     * order.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FavoriteSongEntity(trackId=");
        builder.append(trackId);
        builder.append(", title=");
        builder.append(title);
        builder.append(", artists=");
        builder.append(artists);
        builder.append(", artMedium=");
        builder.append(artMedium);
        builder.append(", spotifyUrl=");
        builder.append(spotifyUrl);
        builder.append(", youtubeMusicUrl=");
        builder.append(youtubeMusicUrl);
        builder.append(", stationDeeplink=");
        builder.append(stationDeeplink);
        builder.append(", firstHeardAt=");
        builder.append(firstHeardAt);
        builder.append(", timesHeard=");
        builder.append(timesHeard);
        builder.append(')');
        return builder.toString();
    }
}
