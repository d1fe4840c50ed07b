/*
 * Produces a new DialerHelper on each get call, built from whatever the package manager provider
 * returns at that moment; the static create method just calls the constructor.
 */
package com.telmeria.pharmacy.helpers;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialerHelper_Factory implements Factory<DialerHelper> {
  private final Provider<PackageManager> packageManagerProvider;

  public DialerHelper_Factory(Provider<PackageManager> packageManagerProvider) {
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public DialerHelper get() {
    // No DialerHelper is kept between calls.
    return new DialerHelper(packageManagerProvider.get());
  }

  public static Factory<DialerHelper> create(Provider<PackageManager> packageManagerProvider) {
    return new DialerHelper_Factory(packageManagerProvider);
  }
}
