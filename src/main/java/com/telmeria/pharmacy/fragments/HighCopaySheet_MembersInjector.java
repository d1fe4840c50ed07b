/*
 * Injects a HighCopaySheet with analytics, shared preferences, the user and cart managers, and a
 * factory for its recycler adapter. The five providers are held from construction and resolved
 * only when injectMembers runs, each through one get() per call. Every result is written straight
 * into a sheet field, so those fields must be reachable from this package.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.HighCopayItemRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HighCopaySheet_MembersInjector implements MembersInjector<HighCopaySheet> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  /**
   * Supplies the adapter factory object itself, not an adapter; building adapters is left to the
   * sheet.
   */
  private final Provider<HighCopayItemRecyclerAdapterFactory> highCopayItemRecyclerAdapterFactoryProvider;

  /**
   * Stores the providers without resolving them and without null checks.
   */
  public HighCopaySheet_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider,
      Provider<HighCopayItemRecyclerAdapterFactory> highCopayItemRecyclerAdapterFactoryProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.highCopayItemRecyclerAdapterFactoryProvider = highCopayItemRecyclerAdapterFactoryProvider;
  }

  public static MembersInjector<HighCopaySheet> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider,
      Provider<HighCopayItemRecyclerAdapterFactory> highCopayItemRecyclerAdapterFactoryProvider) {
    // Same five providers in constructor order; the distinct type arguments make a swapped
    // argument a type error.
    return new HighCopaySheet_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, userManagerProvider, cartManagerProvider, highCopayItemRecyclerAdapterFactoryProvider);
  }

  @Override
  public void injectMembers(HighCopaySheet instance) {
    // Checked first, so a null sheet never triggers any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If cartManagerProvider.get() throws, analyticsHelper,
    // sharedPreferences and userManager are already assigned and the adapter factory field is not.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.highCopayItemRecyclerAdapterFactory = highCopayItemRecyclerAdapterFactoryProvider.get();
  }
}
