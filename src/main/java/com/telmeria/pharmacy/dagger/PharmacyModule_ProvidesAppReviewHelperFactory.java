/*
 * Assembles an AppReviewHelper from four dependencies: a MaterialAlertDialogHelper, a DateHelper,
 * a Context and a SharedPreferences, each drawn from its own provider. The constructor and create
 * keep the module and the providers, and get resolves all four and passes them to
 * PharmacyModule.providesAppReviewHelper. Every get call repeats all four lookups, so whether
 * instances are reused depends on the providers passed in.
 */
package com.telmeria.pharmacy.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AppReviewHelper;
import com.telmeria.pharmacy.helpers.DateHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesAppReviewHelperFactory implements Factory<AppReviewHelper> {
  private final PharmacyModule module;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get runs.
   */
  public PharmacyModule_ProvidesAppReviewHelperFactory(PharmacyModule module,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<DateHelper> dateHelperProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppReviewHelper get() {
    // The providers are called left to right in the argument list, so the dialog helper is
    // resolved first and the SharedPreferences last. A null module result throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesAppReviewHelper(materialAlertDialogHelperProvider.get(), dateHelperProvider.get(), contextProvider.get(), sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppReviewHelper> create(PharmacyModule module,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<DateHelper> dateHelperProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PharmacyModule_ProvidesAppReviewHelperFactory(module, materialAlertDialogHelperProvider, dateHelperProvider, contextProvider, sharedPreferencesProvider);
  }
}
