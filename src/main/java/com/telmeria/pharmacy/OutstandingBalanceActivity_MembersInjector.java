/*
 * Supplies an OutstandingBalanceActivity with ten dependencies through Dagger's MembersInjector
 * interface. Providers arrive through the constructor or create and are only stored. injectMembers
 * later pulls one value from each provider and assigns it to the same-named field on the activity.
 * The field writes are direct, so each target field must be accessible from this package, and a
 * change to a field's name or type in the activity needs the matching line here changed too.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.KeyboardHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutstandingBalanceActivity_MembersInjector implements MembersInjector<OutstandingBalanceActivity> {
    /**
     * Providers are resolved lazily, once per injectMembers call rather than once per injector.
     * Two activities injected by the same injector can receive the same or different objects
     * depending on the binding's scope.
     */
    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<LoginService> loginServiceProvider;

    private final Provider<CartManager> cartManagerProvider;

    private final Provider<UserManager> userManagerProvider;

    /**
     * Together with the keyboard helper, this is what sets this screen's injector apart from the
     * others in the package, which all start with the same shared set of dependencies before their
     * own.
     */
    private final Provider<UserService> userServiceProvider;

    private final Provider<SnackbarHelper> snackBarHelperProvider;

    private final Provider<KeyboardHelper> keyboardHelperProvider;

    /**
     * All ten parameter types differ, so a misordered argument is a compile error rather than a
     * wrong assignment.
     */
    public OutstandingBalanceActivity_MembersInjector(
        Provider<AnalyticsHelper> analyticsHelperProvider,
        Provider<SharedPreferences> sharedPreferencesProvider,
        Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
        Provider<AuthenticationManager> authenticationManagerProvider,
        Provider<LoginService> loginServiceProvider,
        Provider<CartManager> cartManagerProvider,
        Provider<UserManager> userManagerProvider,
        Provider<UserService> userServiceProvider,
        Provider<SnackbarHelper> snackBarHelperProvider,
        Provider<KeyboardHelper> keyboardHelperProvider) {
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.loginServiceProvider = loginServiceProvider;
        this.cartManagerProvider = cartManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.userServiceProvider = userServiceProvider;
        this.snackBarHelperProvider = snackBarHelperProvider;
        this.keyboardHelperProvider = keyboardHelperProvider;
    }

    /**
     * Returns the injector as MembersInjector so callers depend only on the interface. The
     * argument order must stay identical to the constructor's, since the values are passed
     * straight through by position.
     */
    public static MembersInjector<OutstandingBalanceActivity> create(
        Provider<AnalyticsHelper> analyticsHelperProvider,
        Provider<SharedPreferences> sharedPreferencesProvider,
        Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
        Provider<AuthenticationManager> authenticationManagerProvider,
        Provider<LoginService> loginServiceProvider,
        Provider<CartManager> cartManagerProvider,
        Provider<UserManager> userManagerProvider,
        Provider<UserService> userServiceProvider,
        Provider<SnackbarHelper> snackBarHelperProvider,
        Provider<KeyboardHelper> keyboardHelperProvider) {
        return new OutstandingBalanceActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider,
        cartManagerProvider,
        userManagerProvider,
        userServiceProvider,
        snackBarHelperProvider,
        keyboardHelperProvider);
    }

    /**
     * A null instance is rejected with NullPointerException before any provider is touched.
     * Otherwise all ten fields are overwritten, even if they already held values from an earlier
     * injection.
     */
    @Override
    public void injectMembers(OutstandingBalanceActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments run top to bottom, so providers are called in this order. If an earlier
        // provider has side effects, they happen before later ones.
        instance.analyticsHelper = analyticsHelperProvider.get();
        instance.sharedPreferences = sharedPreferencesProvider.get();
        instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
        instance.authenticationManager = authenticationManagerProvider.get();
        instance.loginService = loginServiceProvider.get();
        instance.cartManager = cartManagerProvider.get();
        instance.userManager = userManagerProvider.get();
        instance.userService = userServiceProvider.get();
        instance.snackBarHelper = snackBarHelperProvider.get();
        // If a provider throws part way down, the fields above already hold new values while this
        // one and any below it do not. The activity is then left only partly injected.
        instance.keyboardHelper = keyboardHelperProvider.get();
    }
}
