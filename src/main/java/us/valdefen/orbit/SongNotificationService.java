/*
 * Foreground service that shows an ongoing notification about the song being played and runs a
 * coroutine that observes the repository. onCreate creates the song_changes channel if it is
 * absent and enters the foreground with a placeholder notification. It then launches a
 * SongObserver on the service's IO scope. buildNotification turns a song, a status string and a
 * starred flag into the title, the text, the tap intent, the car extension and the star action.
 * onDestroy cancels the job and then the whole scope.
 */
package us.valdefen.orbit;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.car.app.notification.CarAppExtender;
import androidx.car.app.notification.CarPendingIntent;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.gcdsoftware.orbit.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import unnamed.CollectionUtils;
import unnamed.Launcher;
import unnamed.OrbitRepository;
import unnamed.PlayedSong;
import unnamed.SongNotificationCompanion;
import unnamed.SongObserver;

public final class SongNotificationService extends Service {
   public static final SongNotificationCompanion Companion = new SongNotificationCompanion();
   /**
    * Null until onCreate launches the observer, which is why onDestroy checks it before
    * cancelling.
    */
   public Job job;
   public final CoroutineScope scope;

   public SongNotificationService() {
      // A plain Job, not a SupervisorJob, is the parent, so a failing child coroutine cancels the
      // whole scope.
      Job parentJob = JobKt.Job(null);
      this.scope = CoroutineScopeKt.CoroutineScope(parentJob.plus(Dispatchers.getIO()));
   }

   /**
    * Tapping the notification opens MainActivity with openNowPlaying set, which the activity reads
    * to show the now-playing view.
    */
   public final Notification buildNotification(PlayedSong song, String status, boolean starred) {
      Intent openIntent = (new Intent(this, MainActivity.class)).putExtra("openNowPlaying", true);
      openIntent.addFlags(603979776);
      PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent, 201326592);
      String title;
      // The title falls back to the waiting string when there is no song or the song has a null
      // title.
      if(song == null) {
         title = this.getString(R.string.song_notif_waiting);
         title.getClass();
      } else {
         title = song.title;
         if(title == null) {
            title = this.getString(R.string.song_notif_waiting);
            title.getClass();
         }
      }

      String artists;
      if(song == null) {
         artists = null;
      } else {
         List artistList = song.artists;
         if(artistList == null) {
            artists = null;
         } else {
            String joined = CollectionUtils.joinToString(artistList, ", ", null, null, null, 62);
            // An artist list that joins to blank text, such as an empty list, becomes null so that
            // it is dropped below instead of leaving a stray separator.
            if(StringsKt.isBlank(joined)) {
               artists = null;
            } else {
               artists = joined;
            }
         }
      }

      // listOfNotNull drops a null artist string or a null status. With artists "A, B" and status
      // "Live" the text is "A, B · Live". With only a status the text is that status alone. When
      // both are null the text is blank and the waiting hint is used.
      List parts = CollectionsKt.listOfNotNull(new String[]{artists, status});
      String text = CollectionUtils.joinToString(parts, " · ", null, null, null, 62);
      if(StringsKt.isBlank(text)) {
         text = this.getString(R.string.song_notif_waiting_hint);
         text.getClass();
      }

      // The channel id must match the one created in onCreate.
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "song_changes");
      builder.setSmallIcon(R.drawable.ic_stat_orbit);
      builder.setContentTitle(title);
      builder.setContentText(text);
      builder.setContentIntent(contentIntent);
      // The notification is ongoing and alerts only once, so song updates do not sound again.
      builder.setOngoing(true);
      builder.setOnlyAlertOnce(true);
      builder.setShowWhen(true);
      builder.setCategory("transport");

      // Mirror the notification on the car screen
      try {
         Intent carIntent = (new Intent("android.intent.action.VIEW")).setComponent(new ComponentName(this, "us.valdefen.orbit.auto.OrbitCarAppService"));
         PendingIntent carAppIntent = CarPendingIntent.getCarApp(this, 1, carIntent, 201326592);
         carAppIntent.getClass();
         CarAppExtender carExtender = (new CarAppExtender.Builder()).setContentTitle(title).setContentText(text).setSmallIcon(R.drawable.ic_stat_orbit).setContentIntent(carAppIntent).setImportance(NotificationManager.IMPORTANCE_DEFAULT).build();
         carExtender.extend(builder);
      } catch (Exception e) {
         // A failure here is only logged, and the phone notification is still built without the
         // car extension.
         Log.e("Orbit", "car ongoing notif", e);
      }

      // The star action appears only when there is a song. Every field of the song goes into an
      // extra so that StarSongReceiver can rebuild the PlayedSong, with playedAt sent as epoch
      // milliseconds.
      if(song != null) {
         Intent starIntent = new Intent(this, StarSongReceiver.class);
         starIntent.putExtra("id", song.id);
         starIntent.putExtra("trackId", song.trackId);
         starIntent.putExtra("title", song.title);
         starIntent.putStringArrayListExtra("artists", new ArrayList<>(song.artists));
         starIntent.putExtra("playedAt", song.playedAt.toEpochMilli());
         starIntent.putExtra("artSmall", song.artSmall);
         starIntent.putExtra("artMedium", song.artMedium);
         starIntent.putExtra("artLarge", song.artLarge);
         starIntent.putExtra("spotifyUrl", song.spotifyUrl);
         starIntent.putExtra("youtubeMusicUrl", song.youtubeMusicUrl);
         starIntent.putExtra("stationDeeplink", song.stationDeeplink);
         PendingIntent starPendingIntent = PendingIntent.getBroadcast(this, 1, starIntent, 201326592);
         // The icon and label show the current state: a starred song gets the filled star and the
         // unstar label.
         int icon = R.drawable.ic_star_border;
         if(starred) {
            icon = R.drawable.ic_star;
         }

         String label;
         if(starred) {
            label = this.getString(R.string.unstar);
         } else {
            label = this.getString(R.string.star);
         }

         NotificationCompat.Action action = new NotificationCompat.Action(icon, label, starPendingIntent);
         builder.addAction(action);
      }

      Notification notification = builder.build();
      notification.getClass();
      return notification;
   }

   @Override
   public final IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
      // The channel is created only once.
      if(notificationManager.getNotificationChannel("song_changes") == null) {
         NotificationChannel channel = new NotificationChannel("song_changes", this.getString(R.string.song_notif_channel), NotificationManager.IMPORTANCE_DEFAULT);
         channel.setDescription(this.getString(R.string.song_notif_channel_desc));
         notificationManager.createNotificationChannel(channel);
      }

      // The placeholder shows the waiting title and hint, because no song or status is known yet.
      Notification notification = this.buildNotification(null, null, false);
      // From API 34 on, startForeground must be given a foreground service type, and data sync is
      // used here.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         ServiceCompat.startForeground(this, 42, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
      } else {
         this.startForeground(42, notification);
      }

      Application application = this.getApplication();
      application.getClass();
      OrbitRepository repository = ((OrbitApp)application).getAppComponent();
      SongObserver observer = new SongObserver(repository, this);
      // The returned job is kept so that onDestroy can cancel the observer.
      this.job = Launcher.launch(this.scope, null, observer, 3);
   }

   @Override
   public final void onDestroy() {
      Job currentJob = this.job;
      if(currentJob != null) {
         currentJob.cancel(null);
      }

      CoroutineScopeKt.cancel(this.scope, null);
      super.onDestroy();
   }

   @Override
   public final int onStartCommand(Intent intent, int flags, int startId) {
      // START_STICKY asks the system to recreate the service after killing it; the intent is not
      // read, so a null redelivery is harmless.
      return START_STICKY;
   }
}
