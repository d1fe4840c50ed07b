/*
 * Builds LoginService instances by giving PharmacyModule.provideLoginService a
 * RetrofitInterfaceFactory fetched from its provider. Each get() repeats the provider lookup and
 * the module call, and nothing is kept in between.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.RetrofitInterfaceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvideLoginServiceFactory implements Factory<LoginService> {
  private final PharmacyModule module;

  /**
   * Held as a provider so that the RetrofitInterfaceFactory is obtained only when a LoginService
   * is requested.
   */
  private final Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider;

  public PharmacyModule_ProvideLoginServiceFactory(
      PharmacyModule module,
      Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider) {
    this.module = module;
    this.retrofitInterfaceFactoryProvider = retrofitInterfaceFactoryProvider;
  }

  @Override
  public LoginService get() {
    // A null LoginService from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLoginService(retrofitInterfaceFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginService> create(PharmacyModule module,
      Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider) {
    return new PharmacyModule_ProvideLoginServiceFactory(module, retrofitInterfaceFactoryProvider);
  }
}
