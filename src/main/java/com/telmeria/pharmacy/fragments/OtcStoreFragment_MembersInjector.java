/*
 * Fills the ten dependency fields of an OtcStoreFragment that already exists, rather than building
 * one. The constructor or the static create method only stores one Provider per dependency and
 * calls none of them. injectMembers is the only place that calls get() on each provider and writes
 * the results straight into the fragment's fields, so providers are consulted per injection, and
 * one injector can fill many fragments. The fragment's fields must be at least package-visible,
 * because they are assigned directly from this class in the same package.
 */
package com.telmeria.pharmacy.fragments;

import com.telmeria.pharmacy.factories.OtcRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.ErrorViewHelper;
import com.telmeria.pharmacy.helpers.KeyboardHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.OtcTotalsViewHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.ProductService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtcStoreFragment_MembersInjector implements MembersInjector<OtcStoreFragment> {
  /**
   * The ten provider fields are final and set once in the constructor. Nothing here caches what
   * they return, so each injectMembers call asks every provider again.
   */
  private final Provider<ProductService> productServiceProvider;

  private final Provider<SnackbarHelper> snackbarHelperProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider;

  private final Provider<ErrorViewHelper> errorViewHelperProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<KeyboardHelper> keyboardHelperProvider;

  private final Provider<OtcTotalsViewHelper> otcTotalsViewHelperProvider;

  /**
   * Providers are stored as given with no null check. A null provider goes unnoticed here and
   * fails with a NullPointerException only when injectMembers calls get() on it.
   */
  public OtcStoreFragment_MembersInjector(Provider<ProductService> productServiceProvider,
      Provider<SnackbarHelper> snackbarHelperProvider, Provider<UserManager> userManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<KeyboardHelper> keyboardHelperProvider,
      Provider<OtcTotalsViewHelper> otcTotalsViewHelperProvider) {
    this.productServiceProvider = productServiceProvider;
    this.snackbarHelperProvider = snackbarHelperProvider;
    this.userManagerProvider = userManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.otcRecyclerAdapterFactoryProvider = otcRecyclerAdapterFactoryProvider;
    this.errorViewHelperProvider = errorViewHelperProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.keyboardHelperProvider = keyboardHelperProvider;
    this.otcTotalsViewHelperProvider = otcTotalsViewHelperProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type, so callers
   * depend only on injectMembers. The arguments are passed on in the constructor's order.
   */
  public static MembersInjector<OtcStoreFragment> create(
      Provider<ProductService> productServiceProvider,
      Provider<SnackbarHelper> snackbarHelperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<KeyboardHelper> keyboardHelperProvider,
      Provider<OtcTotalsViewHelper> otcTotalsViewHelperProvider) {
    return new OtcStoreFragment_MembersInjector(productServiceProvider,
        snackbarHelperProvider,
        userManagerProvider,
        cartManagerProvider,
        materialAlertDialogHelperProvider,
        otcRecyclerAdapterFactoryProvider,
        errorViewHelperProvider,
        analyticsHelperProvider,
        keyboardHelperProvider,
        otcTotalsViewHelperProvider);
  }

  @Override
  public void injectMembers(OtcStoreFragment instance) {
    // Rejects a null fragment before any provider is called, so a failed call leaves every
    // provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled one by one in declaration order. If a provider's get() throws, for example
    // the fourth one for cartManager, the first three fields stay set and the other seven keep
    // whatever values they had before. Calling injectMembers again on the same fragment overwrites
    // all ten fields with fresh get() results.
    instance.productService = productServiceProvider.get();
    instance.snackbarHelper = snackbarHelperProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.otcRecyclerAdapterFactory = otcRecyclerAdapterFactoryProvider.get();
    instance.errorViewHelper = errorViewHelperProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.keyboardHelper = keyboardHelperProvider.get();
    instance.otcTotalsViewHelper = otcTotalsViewHelperProvider.get();
  }
}
