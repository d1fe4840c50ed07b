/*
 * Supplies an OrderStatusPresenter to the dependency graph. The factory holds only the
 * PharmacyModule, and each get() call asks the module for a presenter and rejects a null result.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.presenters.OrderStatusPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesOrderStatusPresenterFactory implements Factory<OrderStatusPresenter> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesOrderStatusPresenterFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public OrderStatusPresenter get() {
    // Nothing is cached, so every call reaches the module again. A null from the module becomes a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providesOrderStatusPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderStatusPresenter> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesOrderStatusPresenterFactory(module);
  }
}
