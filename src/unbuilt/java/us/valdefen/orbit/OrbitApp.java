// Out of the build: the blocks of the first commit's OrbitApp.java that Coil's real SingletonImageLoader.Factory and ImageLoader.Builder calls replaced.
// The file in src/main/java holds the rest; this is an excerpt and does not compile.
package us.valdefen.orbit;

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
// ...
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
// ...
