/*
 * Declares the one member-injection method that Hilt_DetailsActivity calls, after casting its
 * activity component to this interface, to set DetailsActivity's injected fields.
 */
package com.example.testwallpaper.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * ActivityC implements this, so it can inject DetailsActivity.
 */
@OriginatingElement(
    topLevelClass = DetailsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DetailsActivity_GeneratedInjector {
  void injectDetailsActivity(DetailsActivity detailsActivity);
}
