/*
 * Injects nine dependencies into a TransferRxTakePictureActivity from Provider objects captured at
 * construction. Building the injector, directly or through the static create method, only stores
 * the providers; injectMembers then resolves each with get() and assigns it to the activity's
 * matching field in declaration order. On top of the seven shared toolbar dependencies it adds an
 * ImageHelper and a PermissionHelper. The field list, constructor, create and injectMembers carry
 * the same nine entries and have to be changed together.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.ImageHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.PermissionHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferRxTakePictureActivity_MembersInjector implements MembersInjector<TransferRxTakePictureActivity> {
  /**
   * Holding the provider delays creating or fetching the helper until injectMembers runs.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  /**
   * Copies the nine providers into final fields without calling or null-checking them; since all
   * nine Provider types differ, an argument in the wrong position would not compile.
   */
  public TransferRxTakePictureActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor and hands back the MembersInjector
   * interface type.
   */
  public static MembersInjector<TransferRxTakePictureActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    return new TransferRxTakePictureActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider,
        cartManagerProvider,
        userManagerProvider,
        imageHelperProvider,
        permissionHelperProvider);
  }

  @Override
  public void injectMembers(TransferRxTakePictureActivity instance) {
    // Guards against a null activity before any provider is used, so a failed call fetches
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments happen in order and stop at the first get() that throws, leaving earlier fields
    // set and later ones as they were. Direct field writes mean the activity cannot make these
    // fields private.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.imageHelper = imageHelperProvider.get();
    // Whether the same PermissionHelper object is returned on repeated injections is up to the
    // provider.
    instance.permissionHelper = permissionHelperProvider.get();
  }
}
