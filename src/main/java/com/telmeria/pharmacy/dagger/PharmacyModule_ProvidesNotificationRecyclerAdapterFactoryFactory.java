/*
 * Supplies the NotificationRecyclerAdapterFactory returned by
 * PharmacyModule.providesNotificationRecyclerAdapterFactory to Dagger. The supplied object is
 * itself a factory type from the app's factories package, and this class only passes it along
 * without using it.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.NotificationRecyclerAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesNotificationRecyclerAdapterFactoryFactory implements Factory<NotificationRecyclerAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesNotificationRecyclerAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public NotificationRecyclerAdapterFactory get() {
    // Every get calls the module afresh, so each caller receives whatever the module returns on
    // that call. A null result throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesNotificationRecyclerAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationRecyclerAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesNotificationRecyclerAdapterFactoryFactory(module);
  }
}
