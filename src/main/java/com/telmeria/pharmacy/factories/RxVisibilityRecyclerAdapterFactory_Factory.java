/*
 * Creates RxVisibilityRecyclerAdapterFactory objects, each wrapping the GlideHelper that the held
 * provider gives when get is called.
 */
package com.telmeria.pharmacy.factories;

import com.telmeria.pharmacy.helpers.GlideHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxVisibilityRecyclerAdapterFactory_Factory implements Factory<RxVisibilityRecyclerAdapterFactory> {
  private final Provider<GlideHelper> glideHelperProvider;

  public RxVisibilityRecyclerAdapterFactory_Factory(Provider<GlideHelper> glideHelperProvider) {
    this.glideHelperProvider = glideHelperProvider;
  }

  @Override
  public RxVisibilityRecyclerAdapterFactory get() {
    // Nothing is memoised here, so callers that need one shared factory must scope or cache it
    // outside this class.
    return new RxVisibilityRecyclerAdapterFactory(glideHelperProvider.get());
  }

  public static Factory<RxVisibilityRecyclerAdapterFactory> create(
      Provider<GlideHelper> glideHelperProvider) {
    return new RxVisibilityRecyclerAdapterFactory_Factory(glideHelperProvider);
  }
}
