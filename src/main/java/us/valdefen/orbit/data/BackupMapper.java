/*
 * Keeps one shared Json instance, built once when the class loads, and turns a FavoriteSongBackup
 * into a FavoriteSongEntity. It gives null instead of an entity when the track id is blank or the
 * first-heard text is not a valid instant.
 */
package us.valdefen.orbit.data;

import java.time.Instant;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import unnamed.ConfigOptions;
import unnamed.FavoriteSongEntity;
import kotlin.text.StringsKt;

public abstract class BackupMapper {

    public static final Json json;

    static {
        ConfigOptions configOptions = new ConfigOptions((byte) 19);
        json = JsonKt.Json(Json.Default, configOptions);
    }

    public static final FavoriteSongEntity toFavoriteSong(FavoriteSongBackup favoriteSongBackup) {
        if (StringsKt.isBlank(favoriteSongBackup.trackId)) {
            return null;
        }
        Instant instant;
        try {
            // Any parse failure drops the whole record rather than substituting a time.
            instant = Instant.parse(favoriteSongBackup.firstHeardAt);
        } catch (Exception unused) {
            return null;
        }
        return new FavoriteSongEntity(favoriteSongBackup.trackId, favoriteSongBackup.title, favoriteSongBackup.artists, favoriteSongBackup.artMedium, favoriteSongBackup.spotifyUrl, favoriteSongBackup.youtubeMusicUrl, favoriteSongBackup.stationDeeplink, instant, favoriteSongBackup.timesHeard);
    }
}
