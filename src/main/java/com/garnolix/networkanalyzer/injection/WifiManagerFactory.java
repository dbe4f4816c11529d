/*
 * Supplies the Wi-Fi service from AppModule on each get() call and rejects a null result.
 */
package com.garnolix.networkanalyzer.injection;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiManagerFactory implements Factory {
  private static final boolean assertionsOff;
  private final AppModule module;

  static {
    // Fixed at true, so the constructor never checks for a null module.
    assertionsOff = true;
  }

  public WifiManagerFactory(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  public static Factory<WifiManager> create(AppModule module) {
    return new WifiManagerFactory(module);
  }

  public WifiManager provide() {
    // checkNotNull throws NullPointerException with this message if the Wi-Fi service lookup
    // returns null.
    return Preconditions.checkNotNull(module.provideWifiManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provide();
  }
}
