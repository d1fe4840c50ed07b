/*
 * Supplies an OtcProductDetailActivity with ten dependencies via the Dagger MembersInjector
 * interface. The constructor or create records the usual seven core providers plus three for
 * snackbar, Glide and OTC totals view helpers. Each injectMembers call queries all ten providers
 * in a fixed order and assigns the results directly to the activity's fields of matching names.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.GlideHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.OtcTotalsViewHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * No mutable state lives here; each injection pulls fresh values from the providers, and whether
 * those are shared objects is decided by the bindings behind each provider.
 */
public final class OtcProductDetailActivity_MembersInjector implements MembersInjector<OtcProductDetailActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The three provider fields from here on are specific to this activity; the seven above them
   * repeat the core set used by the sibling injectors.
   */
  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<GlideHelper> glideHelperProvider;

  private final Provider<OtcTotalsViewHelper> otcTotalsViewHelperProvider;

  /**
   * A null provider is accepted here without complaint and only fails later, when injectMembers
   * calls get() on it.
   */
  public OtcProductDetailActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<GlideHelper> glideHelperProvider,
      Provider<OtcTotalsViewHelper> otcTotalsViewHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.glideHelperProvider = glideHelperProvider;
    this.otcTotalsViewHelperProvider = otcTotalsViewHelperProvider;
  }

  /**
   * Forwards to the constructor with the same ten parameters in the same order. Since every
   * Provider has its own type argument, a reordered call does not compile.
   */
  public static MembersInjector<OtcProductDetailActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<GlideHelper> glideHelperProvider,
      Provider<OtcTotalsViewHelper> otcTotalsViewHelperProvider) {
    return new OtcProductDetailActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, snackBarHelperProvider, glideHelperProvider, otcTotalsViewHelperProvider);
  }

  @Override
  public void injectMembers(OtcProductDetailActivity instance) {
    // The null guard runs before any get() call, so a bad call has no side effects on the
    // providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each write needs a matching non-private, non-final field on the activity. Values are stored
    // without a null check, and an exception from one provider leaves all fields above it set and
    // all below it unchanged.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    instance.glideHelper = glideHelperProvider.get();
    // Assigned last, so the totals view helper is the only field still unset if any earlier
    // provider throws.
    instance.otcTotalsViewHelper = otcTotalsViewHelperProvider.get();
  }
}
