/*
 * Gives a PrescriptionDetailActivity its twelve dependencies through Dagger's MembersInjector
 * interface. Twelve providers are captured at construction or through create, and none is called
 * until injectMembers. That method fetches one value from each provider and writes it directly
 * into the activity's field of the same name. The fields are the five shared by every activity
 * injector here, then the cart and user managers, then the order service and the URL, image,
 * snackbar and Glide helpers specific to this screen.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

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

public final class PrescriptionDetailActivity_MembersInjector implements MembersInjector<PrescriptionDetailActivity> {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<LoginService> loginServiceProvider;

    private final Provider<CartManager> cartManagerProvider;

    private final Provider<UserManager> userManagerProvider;

    /**
     * From here down the providers are specific to this screen. The fields above them match those
     * the other activity injectors in this package also set.
     */
    private final Provider<OrderService> orderServiceProvider;

    private final Provider<UrlHelper> urlHelperProvider;

    private final Provider<ImageHelper> imageHelperProvider;

    private final Provider<SnackbarHelper> snackBarHelperProvider;

    private final Provider<GlideHelper> glideHelperProvider;

    /**
     * The constructor only records the twelve providers; no get() runs yet. Because the type
     * arguments all differ, swapping two arguments is caught at compile time.
     */
    public PrescriptionDetailActivity_MembersInjector(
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
        Provider<GlideHelper> glideHelperProvider) {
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
    }

    /**
     * Static entry point returning the interface type. It passes the providers straight through by
     * position, so its parameter order must match the constructor's exactly.
     */
    public static MembersInjector<PrescriptionDetailActivity> create(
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
        Provider<GlideHelper> glideHelperProvider) {
        return new PrescriptionDetailActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider,
        cartManagerProvider,
        userManagerProvider,
        orderServiceProvider,
        urlHelperProvider,
        imageHelperProvider,
        snackBarHelperProvider,
        glideHelperProvider);
    }

    /**
     * Rejects a null activity with NullPointerException before calling any provider. Otherwise it
     * performs twelve get() calls and twelve direct field writes, replacing any values left from
     * an earlier injection.
     */
    @Override
    public void injectMembers(PrescriptionDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field is written directly, so every target must be accessible from this package.
        // Renaming or retyping a field in the activity means changing its assignment here as well.
        instance.analyticsHelper = analyticsHelperProvider.get();
        instance.sharedPreferences = sharedPreferencesProvider.get();
        instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
        instance.authenticationManager = authenticationManagerProvider.get();
        instance.loginService = loginServiceProvider.get();
        instance.cartManager = cartManagerProvider.get();
        instance.userManager = userManagerProvider.get();
        // The order service comes from a separate provider from the cart manager above. Each is
        // queried on its own, so whether they share state is up to their bindings, not this class.
        instance.orderService = orderServiceProvider.get();
        instance.urlHelper = urlHelperProvider.get();
        instance.imageHelper = imageHelperProvider.get();
        instance.snackBarHelper = snackBarHelperProvider.get();
        // Glide helper is assigned last. If any get() above threw, this field and every one
        // between the failure and here would stay unset while earlier ones are already replaced.
        instance.glideHelper = glideHelperProvider.get();
    }
}
