/*
 * Supplies the connectivity service from AppModule on each get() call and rejects a null result.
 */
package com.garnolix.networkanalyzer.injection;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectivityManagerFactory implements Factory {
  private static final boolean assertionsOff;
  private final AppModule module;

  static {
    // Fixed at true, so the constructor never checks for a null module.
    assertionsOff = true;
  }

  public ConnectivityManagerFactory(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  public static Factory<ConnectivityManager> create(AppModule module) {
    return new ConnectivityManagerFactory(module);
  }

  public ConnectivityManager provide() {
    // checkNotNull throws NullPointerException with this message if the service lookup returns
    // null, so callers always get a usable manager.
    return Preconditions.checkNotNull(module.provideConnectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provide();
  }
}
