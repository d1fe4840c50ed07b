/*
 * Injects eight dependencies into a PreEffectiveWelcomeActivity via Dagger's MembersInjector. The
 * constructor and the static create factory only keep the providers. injectMembers reads each
 * provider once and assigns the result to the activity's field of the same name. The list is the
 * five shared base fields, then the cart and user managers, then a permission helper used only by
 * this screen.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.PermissionHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreEffectiveWelcomeActivity_MembersInjector implements MembersInjector<PreEffectiveWelcomeActivity> {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<LoginService> loginServiceProvider;

    private final Provider<CartManager> cartManagerProvider;

    private final Provider<UserManager> userManagerProvider;

    /**
     * This provider is the only one not also found in the other activity injectors shown here.
     */
    private final Provider<PermissionHelper> permissionHelperProvider;

    /**
     * Every parameter is a Provider with a distinct type argument. Reordering the arguments at a
     * call site therefore fails to compile rather than wiring the wrong dependency.
     */
    public PreEffectiveWelcomeActivity_MembersInjector(
        Provider<AnalyticsHelper> analyticsHelperProvider,
        Provider<SharedPreferences> sharedPreferencesProvider,
        Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
        Provider<AuthenticationManager> authenticationManagerProvider,
        Provider<LoginService> loginServiceProvider,
        Provider<CartManager> cartManagerProvider,
        Provider<UserManager> userManagerProvider,
        Provider<PermissionHelper> permissionHelperProvider) {
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.loginServiceProvider = loginServiceProvider;
        this.cartManagerProvider = cartManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.permissionHelperProvider = permissionHelperProvider;
    }

    /**
     * Forwards its eight providers positionally to the constructor and returns the result as the
     * MembersInjector interface. Adding a dependency needs matching edits here, in the
     * constructor, in a new field and in injectMembers.
     */
    public static MembersInjector<PreEffectiveWelcomeActivity> create(
        Provider<AnalyticsHelper> analyticsHelperProvider,
        Provider<SharedPreferences> sharedPreferencesProvider,
        Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
        Provider<AuthenticationManager> authenticationManagerProvider,
        Provider<LoginService> loginServiceProvider,
        Provider<CartManager> cartManagerProvider,
        Provider<UserManager> userManagerProvider,
        Provider<PermissionHelper> permissionHelperProvider) {
        return new PreEffectiveWelcomeActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider,
        cartManagerProvider,
        userManagerProvider,
        permissionHelperProvider);
    }

    /**
     * Requires a non-null activity and throws NullPointerException before any provider is called.
     * Each call triggers exactly eight get() calls, one per field.
     */
    @Override
    public void injectMembers(PreEffectiveWelcomeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Order matters only for side effects: providers are asked in this sequence, and a failure
        // part way leaves the fields above it assigned and the rest unchanged.
        instance.analyticsHelper = analyticsHelperProvider.get();
        instance.sharedPreferences = sharedPreferencesProvider.get();
        instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
        instance.authenticationManager = authenticationManagerProvider.get();
        instance.loginService = loginServiceProvider.get();
        instance.cartManager = cartManagerProvider.get();
        instance.userManager = userManagerProvider.get();
        // The permission helper is written last. Any code in the activity that runs before
        // injection completes would still see this field unset.
        instance.permissionHelper = permissionHelperProvider.get();
    }
}
