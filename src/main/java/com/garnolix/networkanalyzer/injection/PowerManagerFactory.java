/*
 * Supplies the power service from AppModule on each get() call and rejects a null result.
 */
package com.garnolix.networkanalyzer.injection;

import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PowerManagerFactory implements Factory {
  private static final boolean assertionsOff;
  private final AppModule module;

  static {
    // Fixed at true, so the constructor never checks for a null module.
    assertionsOff = true;
  }

  public PowerManagerFactory(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  public static Factory<PowerManager> create(AppModule module) {
    return new PowerManagerFactory(module);
  }

  public PowerManager provide() {
    // checkNotNull throws NullPointerException with this message if the power service lookup
    // returns null.
    return Preconditions.checkNotNull(module.providePowerManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provide();
  }
}
