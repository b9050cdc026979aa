/*
 * Registers WallpaperViewModel with Hilt's view-model lookup. BindsModule puts the instance into a
 * map keyed by its fully qualified class name, and KeyModule adds that same name to a key set. The
 * two strings must match exactly, or the map entry is never found through the key set.
 */
package com.example.testwallpaper.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WallpaperViewModel_HiltModules {
  private WallpaperViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.example.testwallpaper.common.WallpaperViewModel")
    public abstract ViewModel binds(WallpaperViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.example.testwallpaper.common.WallpaperViewModel";
    }
  }
}
