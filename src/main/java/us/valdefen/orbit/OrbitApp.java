/*
 * Application that lazily builds the single repository shared by the activity, the service and the
 * receiver, and configures Coil's singleton image loader. The repository is built on the first
 * getAppComponent call, and the same instance is returned after that. At startup on devices
 * without the automotive feature, it disables the car app activity component.
 */
package us.valdefen.orbit;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.Uri;
import coil3.network.okhttp.OkHttpNetworkFetcher;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;

import unnamed.AppComponentFactory;
import unnamed.OrbitRepository;

/**
 * Application that holds the app component and supplies the image loader configuration.
 */
public final class OrbitApp extends Application implements SingletonImageLoader.Factory {
   public static final int $stable;

   static {
      $stable = 0;
   }

   /**
    * Kotlin's default lazy is synchronized, so concurrent first calls from the main thread and an
    * IO coroutine still build only one repository.
    */
   public final Lazy appComponent;

   public OrbitApp() {
      AppComponentFactory componentFactory = new AppComponentFactory(this, (byte)23);
      this.appComponent = LazyKt.lazy(componentFactory);
   }

   @Override
   public final ImageLoader newImageLoader(Context context) {
      context.getClass();
      ImageLoader.Builder builder = new ImageLoader.Builder(context);
      // One registration: the OkHttp network fetcher for coil3.Uri data.
      ComponentRegistry.Builder components = new ComponentRegistry.Builder();
      components.add(OkHttpNetworkFetcher.factory(), JvmClassMappingKt.getKotlinClass(Uri.class));
      builder.components(components.build());
      return builder.build();
   }

   /**
    * The first call runs the factory given in the constructor, and every call returns the cached
    * result cast to OrbitRepository.
    */
   public final OrbitRepository getAppComponent() {
      return (OrbitRepository)this.appComponent.getValue();
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      // The car activity is disabled on devices that are not automotive
      if(!this.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
         // Any exception here is ignored, so application startup continues even if the component
         // cannot be found or changed.
         try {
            PackageManager packageManager = this.getPackageManager();
            ComponentName carActivity = new ComponentName(this, "androidx.car.app.activity.CarAppActivity");
            // DONT_KILL_APP keeps the running process alive while the component state changes.
            packageManager.setComponentEnabledSetting(carActivity, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
         } catch (Exception ignored) {
         }
      }
   }
}
