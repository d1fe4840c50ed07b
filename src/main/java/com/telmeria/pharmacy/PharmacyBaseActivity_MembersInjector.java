/*
 * Sets the five dependencies of PharmacyBaseActivity through Dagger's MembersInjector interface:
 * analytics, shared preferences, dialog helper, authentication manager and login service. The same
 * five fields lead the assignment list of every activity injector in this package. Providers are
 * stored when the injector is built and only queried when injectMembers runs, once each per call.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PharmacyBaseActivity_MembersInjector implements MembersInjector<PharmacyBaseActivity> {
    /**
     * Providers are held, not their values. Every injection makes a fresh get() call, so how
     * instances are shared is decided by the binding's scope.
     */
    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<LoginService> loginServiceProvider;

    public PharmacyBaseActivity_MembersInjector(
        Provider<AnalyticsHelper> analyticsHelperProvider,
        Provider<SharedPreferences> sharedPreferencesProvider,
        Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
        Provider<AuthenticationManager> authenticationManagerProvider,
        Provider<LoginService> loginServiceProvider) {
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.loginServiceProvider = loginServiceProvider;
    }

    public static MembersInjector<PharmacyBaseActivity> create(
        Provider<AnalyticsHelper> analyticsHelperProvider,
        Provider<SharedPreferences> sharedPreferencesProvider,
        Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
        Provider<AuthenticationManager> authenticationManagerProvider,
        Provider<LoginService> loginServiceProvider) {
        return new PharmacyBaseActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider);
    }

    /**
     * Null input fails fast with NullPointerException before any provider is called. Otherwise
     * every field is overwritten, even if an earlier injection already set it.
     */
    @Override
    public void injectMembers(PharmacyBaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned directly, so they must be at least package-visible in
        // PharmacyBaseActivity. A provider that throws leaves the fields above it set and the ones
        // below untouched.
        instance.analyticsHelper = analyticsHelperProvider.get();
        instance.sharedPreferences = sharedPreferencesProvider.get();
        instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
        instance.authenticationManager = authenticationManagerProvider.get();
        instance.loginService = loginServiceProvider.get();
    }
}
