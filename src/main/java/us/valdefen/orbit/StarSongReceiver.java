/*
 * Handles the notification's star action: it rebuilds a PlayedSong from the extras written by
 * SongNotificationService and hands it to a StarSongAction on a new IO coroutine. Nothing happens
 * unless both the id and trackId extras are present.
 */
package us.valdefen.orbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.time.Instant;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.Launcher;
import unnamed.PlayedSong;
import unnamed.StarSongAction;

public final class StarSongReceiver extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      context.getClass();
      intent.getClass();
      String id = intent.getStringExtra("id");
      PlayedSong song = null;
      if(id != null) {
         String trackId = intent.getStringExtra("trackId");
         if(trackId != null) {
            String title = intent.getStringExtra("title");
            if(title == null) {
               // Missing extras get defaults: an empty title, an empty artist list, and playedAt
               // 0, which becomes the epoch start.
               title = "";
            }

            List artists = intent.getStringArrayListExtra("artists");
            if(artists == null) {
               artists = CollectionsKt.emptyList();
            }

            Instant playedAt = Instant.ofEpochMilli(intent.getLongExtra("playedAt", 0L));
            playedAt.getClass();
            String artSmall = intent.getStringExtra("artSmall");
            String artMedium = intent.getStringExtra("artMedium");
            String artLarge = intent.getStringExtra("artLarge");
            String spotifyUrl = intent.getStringExtra("spotifyUrl");
            String youtubeMusicUrl = intent.getStringExtra("youtubeMusicUrl");
            String stationDeeplink = intent.getStringExtra("stationDeeplink");
            // stationDeeplink defaults to an empty string, while the art and link extras may stay
            // null.
            if(stationDeeplink == null) {
               stationDeeplink = "";
            }

            song = new PlayedSong(id, trackId, title, artists, playedAt, artSmall, artMedium, artLarge, spotifyUrl, youtubeMusicUrl, stationDeeplink);
         }
      }

      if(song != null) {
         // Keep the receiver alive until the star toggle has finished
         BroadcastReceiver.PendingResult pendingResult = this.goAsync();
         Context applicationContext = context.getApplicationContext();
         applicationContext.getClass();
         // The cast requires the application context to be OrbitApp; a fresh IO scope is created
         // for each broadcast.
         OrbitApp app = (OrbitApp)applicationContext;
         Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, new StarSongAction(app, song, pendingResult), 3);
      }
   }
}
