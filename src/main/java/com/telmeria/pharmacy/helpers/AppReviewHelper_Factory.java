/*
 * Builds a new AppReviewHelper on each get call by asking four providers for their current values
 * and passing them to its constructor: the dialog helper, the date helper, the context and the
 * shared preferences. The providers are set once and kept in final fields, and create is a static
 * shortcut to the constructor.
 */
package com.telmeria.pharmacy.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppReviewHelper_Factory implements Factory<AppReviewHelper> {
  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppReviewHelper_Factory(Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<DateHelper> dateHelperProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppReviewHelper get() {
    // Each provider is asked once per call, in the constructor's argument order, so any sharing of
    // instances depends on those providers rather than on this factory.
    return new AppReviewHelper(materialAlertDialogHelperProvider.get(), dateHelperProvider.get(), contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static Factory<AppReviewHelper> create(
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<DateHelper> dateHelperProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppReviewHelper_Factory(materialAlertDialogHelperProvider, dateHelperProvider, contextProvider, sharedPreferencesProvider);
  }
}
