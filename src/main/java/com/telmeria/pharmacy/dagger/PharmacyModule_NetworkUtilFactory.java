/*
 * Dagger factory for NetworkUtil that pairs the module with a Context provider. The Context is
 * fetched inside get(), only when a NetworkUtil is requested, and passed to module.networkUtil;
 * each call builds a new NetworkUtil unless the component scopes this factory.
 */
package com.telmeria.pharmacy.dagger;

import android.content.Context;

import com.telmeria.pharmacy.helpers.NetworkUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_NetworkUtilFactory implements Factory<NetworkUtil> {
  private final PharmacyModule module;

  /**
   * Held as a Provider so the Context is resolved at each get() call rather than when the factory
   * is built.
   */
  private final Provider<Context> contextProvider;

  public PharmacyModule_NetworkUtilFactory(PharmacyModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkUtil get() {
    // The Context comes from contextProvider at call time; a null result from the provider method
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.networkUtil(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkUtil> create(
      PharmacyModule module, Provider<Context> contextProvider) {
    return new PharmacyModule_NetworkUtilFactory(module, contextProvider);
  }
}
