/*
 * Creates the UserService from two inputs, a RetrofitInterfaceFactory and an
 * AuthenticationManager. Both are held as Providers and resolved in that order inside get(). They
 * are then handed to PharmacyModule, and the returned service must not be null.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.services.RetrofitInterfaceFactory;
import com.telmeria.pharmacy.services.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesUserServiceFactory implements Factory<UserService> {
  private final PharmacyModule module;

  private final Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider;

  /**
   * Resolved after the Retrofit factory on each call, so a failure in the first lookup means this
   * one never runs.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public PharmacyModule_ProvidesUserServiceFactory(PharmacyModule module,
      Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.retrofitInterfaceFactoryProvider = retrofitInterfaceFactoryProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public UserService get() {
    // Both arguments are fetched fresh on every call before the module builds the service. A null
    // service throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesUserService(retrofitInterfaceFactoryProvider.get(), authenticationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameter order matches both the constructor and the module method.
   */
  public static Factory<UserService> create(PharmacyModule module,
      Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new PharmacyModule_ProvidesUserServiceFactory(module, retrofitInterfaceFactoryProvider, authenticationManagerProvider);
  }
}
