/*
 * Creates a new AppsUtils on each get call from the package manager that the single provider
 * supplies; create only wraps the constructor.
 */
package com.telmeria.pharmacy.helpers;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppsUtils_Factory implements Factory<AppsUtils> {
  private final Provider<PackageManager> packageManagerProvider;

  public AppsUtils_Factory(Provider<PackageManager> packageManagerProvider) {
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public AppsUtils get() {
    // The package manager is fetched on each call rather than held by the factory.
    return new AppsUtils(packageManagerProvider.get());
  }

  public static Factory<AppsUtils> create(Provider<PackageManager> packageManagerProvider) {
    return new AppsUtils_Factory(packageManagerProvider);
  }
}
