package us.valdefen.orbit;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import unnamed.AppComponentFactory;
import unnamed.ComponentRegistry;
import unnamed.ExecutorBuilder;
import unnamed.ExecutorProvider;
import unnamed.LazyValue;
import unnamed.OrbitComposeUtils;
import unnamed.OrbitRepository;
import unnamed.ProviderFactory;
import unnamed.ProviderEntry;
import unnamed.PlaybackProvider;
import unnamed.RequestExecutor;
import unnamed.ServiceLocator;
import unnamed.ClassReference;
import unnamed.KClassRef;

/**
 * Application that holds the app component and supplies the request executor configuration.
 */
public final class OrbitApp extends Application implements ExecutorProvider {
   public static final int DEFAULT_ID;

   static {
      DEFAULT_ID = 0;
   }

   public final LazyValue appComponent;

   public OrbitApp() {
      AppComponentFactory componentFactory = new AppComponentFactory(this, (byte)23);
      // The component is built on the first getAppComponent call, not during construction.
      this.appComponent = new LazyValue(componentFactory);
   }

   @Override
   public final RequestExecutor createRequestExecutor(Context context) {
      context.getClass();
      ExecutorBuilder builder = new ExecutorBuilder(context);
      ArrayList firstList = new ArrayList();
      ArrayList secondList = new ArrayList();
      ArrayList thirdList = new ArrayList();
      // Only this list receives an entry, the PlaybackProvider registration. The other four lists
      // are passed on empty.
      ArrayList providerEntries = new ArrayList();
      ArrayList fifthList = new ArrayList();
      ServiceLocator serviceLocator = new ServiceLocator(new ProviderFactory((byte)6));
      KClassRef providerClass = ClassReference.kotlinClassOf(PlaybackProvider.class);
      providerEntries.add(new ProviderEntry(serviceLocator, providerClass, (byte)5));
      builder.components = new ComponentRegistry(
         OrbitComposeUtils.toUnmodifiableList(firstList),
         OrbitComposeUtils.toUnmodifiableList(secondList),
         OrbitComposeUtils.toUnmodifiableList(thirdList),
         OrbitComposeUtils.toUnmodifiableList(providerEntries),
         OrbitComposeUtils.toUnmodifiableList(fifthList)
      );
      return builder.build();
   }

   public final OrbitRepository getAppComponent() {
      return (OrbitRepository)this.appComponent.getValue();
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      // The car activity is disabled on devices that are not automotive
      if(!this.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
         try {
            PackageManager packageManager = this.getPackageManager();
            ComponentName carActivity = new ComponentName(this, "androidx.car.app.activity.CarAppActivity");
            packageManager.setComponentEnabledSetting(carActivity, 2, 1);
         } catch (Exception ignored) {
         }
      }
   }
}
