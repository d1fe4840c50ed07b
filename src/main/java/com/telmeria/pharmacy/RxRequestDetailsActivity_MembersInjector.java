/*
 * Supplies an RxRequestDetailsActivity, which the platform constructs on its own, with its
 * thirteen collaborators by writing them into its fields after creation. create builds the
 * injector from one javax.inject Provider per field, and the constructor keeps those providers.
 * injectMembers later calls get on each and assigns the result to the activity field with the
 * matching name. The seven shared providers come first, followed by the order service, the URL,
 * image, snackbar and Glide helpers, and an RxDetailsVisibilityRecyclerAdapterFactory.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.RxDetailsVisibilityRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.GlideHelper;
import com.telmeria.pharmacy.helpers.ImageHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.helpers.UrlHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RxRequestDetailsActivity_MembersInjector implements MembersInjector<RxRequestDetailsActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * From here on the providers differ from the shared first seven. Order service and snackbar
   * helper also appear in the prescriptions and SMS alerts injectors, and URL helper also appears
   * in SMS alerts. Image helper, Glide helper and the adapter factory appear only here.
   */
  private final Provider<OrderService> orderServiceProvider;

  private final Provider<UrlHelper> urlHelperProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<GlideHelper> glideHelperProvider;

  private final Provider<RxDetailsVisibilityRecyclerAdapterFactory> rxDetailsVisibilityRecyclerAdapterFactoryProvider;

  /**
   * Keeps the thirteen providers as given and resolves none of them, so constructing the injector
   * runs no binding. All resolution happens inside injectMembers.
   */
  public RxRequestDetailsActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<UrlHelper> urlHelperProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<GlideHelper> glideHelperProvider,
      Provider<RxDetailsVisibilityRecyclerAdapterFactory> rxDetailsVisibilityRecyclerAdapterFactoryProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.urlHelperProvider = urlHelperProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.glideHelperProvider = glideHelperProvider;
    this.rxDetailsVisibilityRecyclerAdapterFactoryProvider = rxDetailsVisibilityRecyclerAdapterFactoryProvider;
  }

  /**
   * Forwards to the constructor in the same positional order. Adding a dependency needs a matching
   * parameter here and in the constructor, a final field and an assignment in injectMembers;
   * without that assignment the activity field stays unset.
   */
  public static MembersInjector<RxRequestDetailsActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<UrlHelper> urlHelperProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<GlideHelper> glideHelperProvider,
      Provider<RxDetailsVisibilityRecyclerAdapterFactory> rxDetailsVisibilityRecyclerAdapterFactoryProvider) {
    return new RxRequestDetailsActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, orderServiceProvider, urlHelperProvider, imageHelperProvider, snackBarHelperProvider, glideHelperProvider, rxDetailsVisibilityRecyclerAdapterFactoryProvider);
  }

  @Override
  public void injectMembers(RxRequestDetailsActivity instance) {
    // Throws before any get call, so a null activity never causes a dependency to be created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injectMembers call resolves each provider afresh, so a second call on the same
    // activity overwrites all thirteen fields with whatever the bindings return at that time. If
    // any get throws, the fields assigned above it keep their new values and those below do not
    // change.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.orderService = orderServiceProvider.get();
    instance.urlHelper = urlHelperProvider.get();
    instance.imageHelper = imageHelperProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    instance.glideHelper = glideHelperProvider.get();
    instance.rxDetailsVisibilityRecyclerAdapterFactory = rxDetailsVisibilityRecyclerAdapterFactoryProvider.get();
  }
}
