/*
 * Builds a NotificationService on demand by handing a RetrofitInterfaceFactory to
 * PharmacyModule.notificationService. The dependency is pulled from its provider inside get(), so
 * nothing is cached here, and each get() asks both the provider and the module again.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.services.NotificationService;
import com.telmeria.pharmacy.services.RetrofitInterfaceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_NotificationServiceFactory implements Factory<NotificationService> {
  private final PharmacyModule module;

  /**
   * Read only inside get(), so the RetrofitInterfaceFactory is fetched only when a
   * NotificationService is actually requested.
   */
  private final Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider;

  public PharmacyModule_NotificationServiceFactory(
      PharmacyModule module,
      Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider) {
    this.module = module;
    this.retrofitInterfaceFactoryProvider = retrofitInterfaceFactoryProvider;
  }

  @Override
  public NotificationService get() {
    // If the module returns null, this throws a NullPointerException with the message below
    // instead of passing null on.
    return Preconditions.checkNotNull(
        module.notificationService(retrofitInterfaceFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationService> create(PharmacyModule module,
      Provider<RetrofitInterfaceFactory> retrofitInterfaceFactoryProvider) {
    return new PharmacyModule_NotificationServiceFactory(module, retrofitInterfaceFactoryProvider);
  }
}
