// Out of the build: the blocks of the first commit's MainActivity.java that EdgeToEdge.enable and setContent replaced (the code they inlined).
// The file in src/main/java holds the rest; this is an excerpt and does not compile.
package us.valdefen.orbit;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gcdsoftware.orbit.R;

import unnamed.BaseActivity;
import unnamed.CoroutineHelper;
import unnamed.ComposeLayouts;
import unnamed.ComposeView;
import unnamed.ComposableLambda;
import unnamed.DarkModeDetector;
import unnamed.EdgeToEdgeDefaults;
import unnamed.EdgeToEdgeImpl;
import unnamed.Api28Impl;
import unnamed.Api29Impl;
import unnamed.Api30Impl;
import unnamed.LifecycleOwners;
import unnamed.MutableBoolean;
import unnamed.NewIntentListener;
import unnamed.OrbitRepository;
import unnamed.RootContent;
import unnamed.SavedStateOwners;
import unnamed.SystemBarStyle;
import unnamed.ViewModelOwners;
// ...
      int lightScrim = EdgeToEdgeDefaults.lightScrim;
      DarkModeDetector darkModeDetector = DarkModeDetector.INSTANCE;
      // The status bar gets 0 for both scrims, while the navigation bar below uses the default
      // light and dark scrims. Both follow the same dark-mode detector.
      SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, darkModeDetector);
      lightScrim = EdgeToEdgeDefaults.lightScrim;
      int darkScrim = EdgeToEdgeDefaults.darkScrim;
      SystemBarStyle navigationBarStyle = new SystemBarStyle(lightScrim, darkScrim, darkModeDetector);
      int sdkInt = Build.VERSION.SDK_INT;
      View decorView = this.getWindow().getDecorView();
      decorView.getClass();
      Resources statusResources = decorView.getResources();
      statusResources.getClass();
      boolean statusBarDark = (Boolean)darkModeDetector.isDark(statusResources);
      Resources navigationResources = decorView.getResources();
      navigationResources.getClass();
      boolean navigationBarDark = (Boolean)darkModeDetector.isDark(navigationResources);
      // Pick the edge-to-edge implementation matching the platform level
      EdgeToEdgeImpl edgeToEdge;
      // Checked from the highest level down, so each device gets the most specific implementation
      // it supports. Below 28 the base implementation is used.
      if(sdkInt >= 30) {
         edgeToEdge = new Api30Impl();
      } else if(sdkInt >= 29) {
         edgeToEdge = new Api29Impl();
      } else if(sdkInt >= 28) {
         edgeToEdge = new Api28Impl();
      } else {
         edgeToEdge = new EdgeToEdgeImpl();
      }

      Window window = this.getWindow();
      window.getClass();
      edgeToEdge.apply(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);
      window = this.getWindow();
      window.getClass();
      edgeToEdge.setUp(window);
// ...
      RootContent rootContent = new RootContent(repository, openNowPlaying, (byte)0);
      ComposableLambda content = new ComposableLambda(924765431, true, rootContent);
      ViewGroup.LayoutParams layoutParams = ComposeLayouts.MATCH_PARENT;
      // If a ComposeView is already the content root, its content is replaced rather than adding a
      // second view.
      View firstChild = ((ViewGroup)this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
      ComposeView existingView;
      if(firstChild instanceof ComposeView) {
         existingView = (ComposeView)firstChild;
      } else {
         existingView = null;
      }

      if(existingView != null) {
         existingView.setParentCompositionContext(null);
         existingView.setContent(content);
         return;
      }

      ComposeView composeView = new ComposeView(this);
      composeView.setParentCompositionContext(null);
      composeView.setContent(content);
      View rootView = this.getWindow().getDecorView();
      // Each view tree owner is set only when absent, so an owner already attached is never
      // overwritten. Compose needs all three on the root view.
      if(LifecycleOwners.get(rootView) == null) {
         rootView.setTag(R.id.view_tree_lifecycle_owner, this);
      }

      if(ViewModelOwners.get(rootView) == null) {
         rootView.setTag(R.id.view_tree_view_model_store_owner, this);
      }

      if(SavedStateOwners.get(rootView) == null) {
         rootView.setTag(R.id.view_tree_saved_state_registry_owner, this);
      }

      this.setContentView(composeView, ComposeLayouts.MATCH_PARENT);
   }
// ...
