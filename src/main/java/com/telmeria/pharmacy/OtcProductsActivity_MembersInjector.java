/*
 * Fills the dependency fields of an OtcProductsActivity using Dagger's MembersInjector contract.
 * The constructor, or the static create factory, stores thirteen javax.inject Providers without
 * calling any of them. Only injectMembers asks each provider for a value, in field order, and
 * writes it straight into the matching field of the activity. Because the fields are assigned
 * directly rather than through setters, they must stay visible from this package. Until
 * injectMembers has run on an instance, its fields keep their previous values, which is null for a
 * fresh object.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.OtcRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.ErrorViewHelper;
import com.telmeria.pharmacy.helpers.ImageHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.OtcTotalsViewHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.ProductService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtcProductsActivity_MembersInjector implements MembersInjector<OtcProductsActivity> {
    /**
     * Each provider is kept for the injector's whole lifetime and queried again on every
     * injectMembers call. Whether two activities get the same object therefore depends on how the
     * binding behind the provider is scoped, not on anything in this class.
     */
    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<LoginService> loginServiceProvider;

    private final Provider<CartManager> cartManagerProvider;

    private final Provider<UserManager> userManagerProvider;

    private final Provider<ProductService> productServiceProvider;

    private final Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider;

    private final Provider<ErrorViewHelper> errorViewHelperProvider;

    private final Provider<ImageHelper> imageHelperProvider;

    private final Provider<SnackbarHelper> snackBarHelperProvider;

    private final Provider<OtcTotalsViewHelper> otcTotalsViewHelperProvider;

    /**
     * Arguments are positional, but each parameter has a different Provider type argument. Passing
     * two of them in swapped order fails to compile instead of silently wiring the wrong
     * dependency.
     */
    public OtcProductsActivity_MembersInjector(
        Provider<AnalyticsHelper> analyticsHelperProvider,
        Provider<SharedPreferences> sharedPreferencesProvider,
        Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
        Provider<AuthenticationManager> authenticationManagerProvider,
        Provider<LoginService> loginServiceProvider,
        Provider<CartManager> cartManagerProvider,
        Provider<UserManager> userManagerProvider,
        Provider<ProductService> productServiceProvider,
        Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider,
        Provider<ErrorViewHelper> errorViewHelperProvider,
        Provider<ImageHelper> imageHelperProvider,
        Provider<SnackbarHelper> snackBarHelperProvider,
        Provider<OtcTotalsViewHelper> otcTotalsViewHelperProvider) {
        // Nothing is resolved here, only stored. One injector can be built once and reused for
        // many activity instances, each getting its own round of get() calls.
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.loginServiceProvider = loginServiceProvider;
        this.cartManagerProvider = cartManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.productServiceProvider = productServiceProvider;
        this.otcRecyclerAdapterFactoryProvider = otcRecyclerAdapterFactoryProvider;
        this.errorViewHelperProvider = errorViewHelperProvider;
        this.imageHelperProvider = imageHelperProvider;
        this.snackBarHelperProvider = snackBarHelperProvider;
        this.otcTotalsViewHelperProvider = otcTotalsViewHelperProvider;
    }

    /**
     * Static factory typed as the interface; it forwards the providers in exactly the
     * constructor's order. Adding a dependency means touching this parameter list, the forwarding
     * call, the constructor, a new field and injectMembers together.
     */
    public static MembersInjector<OtcProductsActivity> create(
        Provider<AnalyticsHelper> analyticsHelperProvider,
        Provider<SharedPreferences> sharedPreferencesProvider,
        Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
        Provider<AuthenticationManager> authenticationManagerProvider,
        Provider<LoginService> loginServiceProvider,
        Provider<CartManager> cartManagerProvider,
        Provider<UserManager> userManagerProvider,
        Provider<ProductService> productServiceProvider,
        Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider,
        Provider<ErrorViewHelper> errorViewHelperProvider,
        Provider<ImageHelper> imageHelperProvider,
        Provider<SnackbarHelper> snackBarHelperProvider,
        Provider<OtcTotalsViewHelper> otcTotalsViewHelperProvider) {
        return new OtcProductsActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider,
        cartManagerProvider,
        userManagerProvider,
        productServiceProvider,
        otcRecyclerAdapterFactoryProvider,
        errorViewHelperProvider,
        imageHelperProvider,
        snackBarHelperProvider,
        otcTotalsViewHelperProvider);
    }

    /**
     * Sets all thirteen fields with one get() call each. The null check runs first, so a null
     * target throws before any provider is invoked.
     */
    @Override
    public void injectMembers(OtcProductsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The first five assignments write the same fields, in the same order, as
        // PharmacyBaseActivity_MembersInjector does. Then come the cart and user managers, which
        // several other screens here also receive, and after them the product, list-adapter,
        // error, image, snackbar and totals helpers.
        instance.analyticsHelper = analyticsHelperProvider.get();
        instance.sharedPreferences = sharedPreferencesProvider.get();
        instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
        instance.authenticationManager = authenticationManagerProvider.get();
        instance.loginService = loginServiceProvider.get();
        instance.cartManager = cartManagerProvider.get();
        instance.userManager = userManagerProvider.get();
        instance.productService = productServiceProvider.get();
        instance.otcRecyclerAdapterFactory = otcRecyclerAdapterFactoryProvider.get();
        instance.errorViewHelper = errorViewHelperProvider.get();
        instance.imageHelper = imageHelperProvider.get();
        instance.snackBarHelper = snackBarHelperProvider.get();
        // If any get() above throws, fields already assigned keep their new values and the rest
        // keep their old ones, leaving the activity partly injected. Nothing is rolled back.
        instance.otcTotalsViewHelper = otcTotalsViewHelperProvider.get();
    }
}
