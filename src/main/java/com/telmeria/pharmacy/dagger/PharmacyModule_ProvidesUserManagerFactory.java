/*
 * Builds a UserManager from a UserService. get() resolves the service through its provider and
 * passes it to PharmacyModule, rejecting a null result.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesUserManagerFactory implements Factory<UserManager> {
  private final PharmacyModule module;

  /**
   * Kept unresolved, so a user service is obtained only when a UserManager is requested.
   */
  private final Provider<UserService> userServiceProvider;

  public PharmacyModule_ProvidesUserManagerFactory(PharmacyModule module,
      Provider<UserService> userServiceProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserManager get() {
    // The service lookup happens first, and if it fails, the module is not called.
    return Preconditions.checkNotNull(module.providesUserManager(userServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserManager> create(PharmacyModule module,
      Provider<UserService> userServiceProvider) {
    return new PharmacyModule_ProvidesUserManagerFactory(module, userServiceProvider);
  }
}
