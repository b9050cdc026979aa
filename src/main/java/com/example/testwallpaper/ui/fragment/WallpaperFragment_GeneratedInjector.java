/*
 * Entry point installed in the fragment component; Hilt_WallpaperFragment casts its component to
 * this interface and calls the method once to inject the fragment.
 */
package com.example.testwallpaper.ui.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * FragmentC implements this, so it can inject WallpaperFragment.
 */
@OriginatingElement(
    topLevelClass = WallpaperFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WallpaperFragment_GeneratedInjector {
  void injectWallpaperFragment(WallpaperFragment wallpaperFragment);
}
