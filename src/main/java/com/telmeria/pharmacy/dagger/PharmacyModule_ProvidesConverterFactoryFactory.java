/*
 * Makes the Retrofit JacksonConverterFactory returned by PharmacyModule.providesConverterFactory
 * available to Dagger, taking only the module as input.
 */
package com.telmeria.pharmacy.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.jackson.JacksonConverterFactory;

public final class PharmacyModule_ProvidesConverterFactoryFactory implements Factory<JacksonConverterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesConverterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public JacksonConverterFactory get() {
    // Each get asks the module again. A null converter factory throws a NullPointerException
    // carrying the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.providesConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JacksonConverterFactory> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesConverterFactoryFactory(module);
  }
}
