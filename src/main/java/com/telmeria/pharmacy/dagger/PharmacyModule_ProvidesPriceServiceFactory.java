/*
 * Creates the PriceService binding. get() fetches a RetrofitInterfaceFactory from its provider and
 * lets PharmacyModule turn it into the service, throwing if the module yields null.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.services.PriceService;
import com.telmeria.pharmacy.services.RetrofitInterfaceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesPriceServiceFactory implements Factory<PriceService> {
  private final PharmacyModule module;

  /**
   * Stored unresolved, and each get() asks it again, so the service is built from whatever factory
   * the provider returns at that moment.
   */
  private final Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider;

  public PharmacyModule_ProvidesPriceServiceFactory(PharmacyModule module,
      Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider) {
    this.module = module;
    this.retrofitInterfaceFactoryProvider = retrofitInterfaceFactoryProvider;
  }

  @Override
  public PriceService get() {
    // The module method receives the resolved RetrofitInterfaceFactory, not the provider.
    return Preconditions.checkNotNull(module.providesPriceService(retrofitInterfaceFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PriceService> create(PharmacyModule module,
      Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider) {
    return new PharmacyModule_ProvidesPriceServiceFactory(module, retrofitInterfaceFactoryProvider);
  }
}
