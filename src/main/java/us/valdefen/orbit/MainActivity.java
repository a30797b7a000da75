/*
 * Sets up the activity's Compose UI from two shared pieces: the repository held by the application
 * and one boolean state that asks the UI to open the now-playing view. The state starts true when
 * the launching intent carries the openNowPlaying extra. A new-intent listener receives the same
 * state object, and the root composable reads both the repository and that state. Every resume
 * asks the repository to refresh connectivity.
 */
package us.valdefen.orbit;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.ComposeHelper;
import unnamed.NewIntentListener;
import unnamed.OrbitRepository;
import unnamed.RootContentKt;

public final class MainActivity extends ComponentActivity {
   public static final int $stable;

   static {
      $stable = 0;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      EdgeToEdge.enable(this);
      super.onCreate(savedInstanceState);
      Application application = this.getApplication();
      application.getClass();
      OrbitRepository repository = ((OrbitApp)application).getAppComponent();
      MutableState<Boolean> openNowPlaying = ComposeHelper.mutableStateOf(Boolean.FALSE);
      Intent intent = this.getIntent();
      intent.getClass();
      if(intent.getBooleanExtra("openNowPlaying", false)) {
         // Removing the extra stops later reads of this intent object from seeing the request
         // again.
         intent.removeExtra("openNowPlaying");
         openNowPlaying.setValue(Boolean.TRUE);
      }

      // The listener gets this activity and the very state object the composition reads, not a
      // copy.
      this.addOnNewIntentListener(new NewIntentListener(this, openNowPlaying));
      Function2<Composer, Integer, Unit> rootContent = (composer, changed) -> {
         // The body runs unless the low two bits of changed equal 2 and the composer allows
         // skipping; for example, changed 2 with skipping allowed goes to skipToGroupEnd.
         if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            RootContentKt.RootContent(repository, openNowPlaying, composer, 0);
         } else {
            composer.skipToGroupEnd();
         }
         return Unit.INSTANCE;
      };
      ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(924765431, true, rootContent);
      ComponentActivityKt.setContent(this, null, (Function2) content);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // This runs on each resume, including the first one after onCreate.
      Application application = this.getApplication();
      application.getClass();
      ((OrbitApp)application).getAppComponent().refreshConnectivity();
   }
}
