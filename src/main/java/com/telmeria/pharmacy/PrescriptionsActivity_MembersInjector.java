/*
 * Fills the dependency fields of a PrescriptionsActivity after it already exists, because Android
 * constructs activities itself and their collaborators cannot be passed to a constructor. The
 * injector is built through create with eleven javax.inject Provider objects and keeps them in
 * final fields. It resolves them only when injectMembers runs, writing each result straight into
 * the activity field of the same name. Because the fields are assigned from outside the activity
 * class, they must stay non-private and visible to this package.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.PrescriptionManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.providers.PrescriptionPagerAdapterProvider;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrescriptionsActivity_MembersInjector implements MembersInjector<PrescriptionsActivity> {
  /**
   * The first seven providers, analytics helper through user manager, are the same set in the same
   * order that the request details and SMS injectors begin with; the last four are specific to
   * this activity.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Despite its name this field is a Provider of a PrescriptionPagerAdapterProvider object;
   * injectMembers unwraps it once with get and stores the inner object in the activity field of
   * the same name.
   */
  private final Provider<PrescriptionPagerAdapterProvider> prescriptionPagerAdapterProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<PrescriptionManager> prescriptionMangerProvider;

  /**
   * Only stores the providers and calls no get here, so building the injector never creates a
   * dependency, and a binding that fails only fails later inside injectMembers.
   */
  public PrescriptionsActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PrescriptionPagerAdapterProvider> prescriptionPagerAdapterProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<PrescriptionManager> prescriptionMangerProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.prescriptionPagerAdapterProvider = prescriptionPagerAdapterProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.prescriptionMangerProvider = prescriptionMangerProvider;
  }

  /**
   * Static factory that forwards its arguments positionally to the constructor; every parameter
   * has a distinct type, so passing two providers in swapped order does not compile instead of
   * wiring the wrong object.
   */
  public static MembersInjector<PrescriptionsActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PrescriptionPagerAdapterProvider> prescriptionPagerAdapterProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<PrescriptionManager> prescriptionMangerProvider) {
    return new PrescriptionsActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, prescriptionPagerAdapterProvider, orderServiceProvider, snackBarHelperProvider, prescriptionMangerProvider);
  }

  @Override
  public void injectMembers(PrescriptionsActivity instance) {
    // Rejects null before any provider is touched, so a null argument resolves nothing and throws
    // a NullPointerException with this message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so whether two activities share an instance depends on
    // how the binding behind that provider is scoped. Assignments run top to bottom, and if one
    // get throws, the fields above it are already set while the rest keep their earlier values.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.prescriptionPagerAdapterProvider = prescriptionPagerAdapterProvider.get();
    instance.orderService = orderServiceProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    instance.prescriptionManger = prescriptionMangerProvider.get();
  }
}
