/*
 * Fills five fields of an existing SelectAddressSheet, including the Android SharedPreferences,
 * from Providers stored when the injector is built. Only injectMembers consults the providers: it
 * calls get() once per field for each sheet it fills and writes straight into package-visible
 * fields. The first four dependencies, in the same order, match those of the ToolbarEnabledSheet
 * injector in this package, and the address adapter factory follows them.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.AddressesRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAddressSheet_MembersInjector implements MembersInjector<SelectAddressSheet> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<AddressesRecyclerAdapterFactory> addressesRecyclerAdapterFactoryProvider;

  /**
   * Stores the providers without resolving or null-checking them.
   */
  public SelectAddressSheet_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<AddressesRecyclerAdapterFactory> addressesRecyclerAdapterFactoryProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.addressesRecyclerAdapterFactoryProvider = addressesRecyclerAdapterFactoryProvider;
  }

  /**
   * Returns the same injector the constructor would, typed as MembersInjector.
   */
  public static MembersInjector<SelectAddressSheet> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<AddressesRecyclerAdapterFactory> addressesRecyclerAdapterFactoryProvider) {
    return new SelectAddressSheet_MembersInjector(analyticsHelperProvider,
        sharedPreferencesProvider,
        userManagerProvider,
        cartManagerProvider,
        addressesRecyclerAdapterFactoryProvider);
  }

  @Override
  public void injectMembers(SelectAddressSheet instance) {
    // Guards against a null sheet before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in declaration order, so a get() that throws leaves the earlier fields set
    // and the rest unchanged.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.addressesRecyclerAdapterFactory = addressesRecyclerAdapterFactoryProvider.get();
  }
}
