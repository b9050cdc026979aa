/*
 * Entry point installed in the fragment component; Hilt_StickerFragment casts its component to
 * this interface and calls the method once to inject the fragment.
 */
package com.example.testwallpaper.ui.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * FragmentC implements this, so it can inject StickerFragment.
 */
@OriginatingElement(
    topLevelClass = StickerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface StickerFragment_GeneratedInjector {
  void injectStickerFragment(StickerFragment stickerFragment);
}
