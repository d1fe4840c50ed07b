/*
 * Injects eight dependencies into an OtcBenefitBalanceActivity using the Dagger MembersInjector
 * interface. The constructor or create stores the shared core of seven providers plus one for
 * DateHelper. When injectMembers runs, it pulls one value per provider and assigns each to the
 * like-named activity field, finishing with the date helper.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.DateHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The class holds only final provider references, so repeated or concurrent use of one injector
 * never changes the injector itself; each injection re-asks the providers.
 */
public final class OtcBenefitBalanceActivity_MembersInjector implements MembersInjector<OtcBenefitBalanceActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The one provider this injector has beyond the shared seven. Its value goes into the activity's
   * dateHelper field.
   */
  private final Provider<DateHelper> dateHelperProvider;

  /**
   * Stores the eight providers without validating them; a null entry becomes a
   * NullPointerException only when injectMembers reaches it.
   */
  public OtcBenefitBalanceActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<DateHelper> dateHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.dateHelperProvider = dateHelperProvider;
  }

  /**
   * Same parameter list as the constructor and simply forwards to it. The distinct Provider type
   * arguments mean an argument passed in the wrong position is rejected by the compiler.
   */
  public static MembersInjector<OtcBenefitBalanceActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<DateHelper> dateHelperProvider) {
    return new OtcBenefitBalanceActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, dateHelperProvider);
  }

  @Override
  public void injectMembers(OtcBenefitBalanceActivity instance) {
    // A null activity is rejected before any provider is called, so nothing is fetched for an
    // invalid target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes go top to bottom into the activity's fields, which must stay reachable from this
    // package and not be final. A failing provider leaves the fields above it already filled.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    // Assigned last, so the date helper is the only field left unset if any earlier provider
    // fails.
    instance.dateHelper = dateHelperProvider.get();
  }
}
