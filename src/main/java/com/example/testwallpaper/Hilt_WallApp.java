package com.example.testwallpaper;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @HiltAndroidApp WallApp, in the form Hilt generates it: it holds the singleton
 * component (built by Dagger from WallApp_HiltComponents.SingletonC) and injects the application
 * in onCreate.
 */
public abstract class Hilt_WallApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set to true before injecting, so a second onCreate call never injects the application twice.
   */
  private boolean injected = false;

  /**
   * The singleton component is built from this supplier only on the first generatedComponent()
   * call, with this application as its application context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerWallApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_WallApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // WallApp extends Hilt_WallApp, so the cast holds.
    if (!injected) {
      injected = true;
      ((WallApp_GeneratedInjector) generatedComponent()).injectWallApp(UnsafeCasts.<WallApp>unsafeCast(this));
    }
    // Injection runs before Application.onCreate, so WallApp's fields are set once its own
    // super.onCreate() returns.
    super.onCreate();
  }
}
