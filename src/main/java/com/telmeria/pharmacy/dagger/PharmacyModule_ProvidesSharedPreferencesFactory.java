/*
 * Exposes SharedPreferences from PharmacyModule to the graph. Each get() asks the module and
 * refuses a null value.
 */
package com.telmeria.pharmacy.dagger;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesSharedPreferencesFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Because nothing is stored, repeated calls return whatever the module returns each time,
    // which may or may not be the same object.
    return Preconditions.checkNotNull(module.providesSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesSharedPreferencesFactory(module);
  }
}
