/*
 * Fills eleven fields of a MoreFragment, covering product and login services, dialog and
 * error-view helpers, biometric and cryptography helpers, the user, cart and authentication
 * managers, shared preferences and a recycler adapter factory. It implements Dagger's
 * MembersInjector over javax.inject Providers. The providers are fixed at construction through the
 * constructor or create, and each injectMembers call resolves every one of them once with get()
 * and assigns the result directly to the fragment. The injector holds nothing else, so it can be
 * reused across fragment instances. The assigned fields must be visible from this package.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.OtcRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.BiometricHelper;
import com.telmeria.pharmacy.helpers.CryptographyManager;
import com.telmeria.pharmacy.helpers.ErrorViewHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.ProductService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  /**
   * Providers are kept instead of values, so resolution is deferred until injectMembers and
   * repeated on each call; whether get() returns a shared or new object depends on the provider's
   * binding.
   */
  private final Provider<ProductService> productServiceProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<ErrorViewHelper> errorViewHelperProvider;

  private final Provider<BiometricHelper> biometricHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<CryptographyManager> cryptographyManagerProvider;

  /**
   * Copies each provider reference into its field. Nothing is validated here, so a null provider
   * is only discovered when its get() runs during injection.
   */
  public MoreFragment_MembersInjector(Provider<ProductService> productServiceProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<BiometricHelper> biometricHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<CryptographyManager> cryptographyManagerProvider) {
    this.productServiceProvider = productServiceProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.userManagerProvider = userManagerProvider;
    this.otcRecyclerAdapterFactoryProvider = otcRecyclerAdapterFactoryProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.errorViewHelperProvider = errorViewHelperProvider;
    this.biometricHelperProvider = biometricHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.cryptographyManagerProvider = cryptographyManagerProvider;
  }

  /**
   * Static factory with exactly the constructor's parameter order. Each Provider has its own type
   * argument, so passing two arguments in the wrong places fails type checking rather than wiring
   * the wrong dependency.
   */
  public static MembersInjector<MoreFragment> create(
      Provider<ProductService> productServiceProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<BiometricHelper> biometricHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<CryptographyManager> cryptographyManagerProvider) {
    // Returns the interface type, so callers need no reference to this concrete class.
    return new MoreFragment_MembersInjector(productServiceProvider, materialAlertDialogHelperProvider, userManagerProvider, otcRecyclerAdapterFactoryProvider, authenticationManagerProvider, errorViewHelperProvider, biometricHelperProvider, sharedPreferencesProvider, loginServiceProvider, cartManagerProvider, cryptographyManagerProvider);
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    // Guards before any get() call, so a null fragment causes no dependency lookups at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Resolution follows this fixed sequence. If biometricHelperProvider.get() throws, the first
    // six fields are already set while sharedPreferences, loginService, cartManager and
    // cryptographyManager keep their previous values.
    instance.productService = productServiceProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.otcRecyclerAdapterFactory = otcRecyclerAdapterFactoryProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.errorViewHelper = errorViewHelperProvider.get();
    instance.biometricHelper = biometricHelperProvider.get();
    // Each line resolves its provider independently; no field depends on another one having been
    // set first.
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.cryptographyManager = cryptographyManagerProvider.get();
  }
}
