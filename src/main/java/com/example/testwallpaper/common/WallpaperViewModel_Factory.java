/*
 * Builds WallpaperViewModel instances for Dagger, taking a MainRepository and a NetworkHelper from
 * two providers on each get call. create only wraps the providers, and get hands the fetched
 * values to newInstance, which calls the constructor directly.
 */
package com.example.testwallpaper.common;

import com.example.testwallpaper.data.api.apiUtils.NetworkHelper;
import com.example.testwallpaper.data.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WallpaperViewModel_Factory implements Factory<WallpaperViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  public WallpaperViewModel_Factory(Provider<MainRepository> mainRepositoryProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public WallpaperViewModel get() {
    // Both providers are asked again on every call, so a new view model is made each time; whether
    // the repository and helper are shared depends on how those providers are scoped.
    return newInstance(mainRepositoryProvider.get(), networkHelperProvider.get());
  }

  public static WallpaperViewModel_Factory create(
      Provider<MainRepository> mainRepositoryProvider,
      Provider<NetworkHelper> networkHelperProvider) {
    return new WallpaperViewModel_Factory(mainRepositoryProvider, networkHelperProvider);
  }

  public static WallpaperViewModel newInstance(MainRepository mainRepository,
      NetworkHelper networkHelper) {
    return new WallpaperViewModel(mainRepository, networkHelper);
  }
}
