/*
 * Supplies the application Context from AppModule on each get() call and refuses to return null.
 */
package com.garnolix.networkanalyzer.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
  private static final boolean assertionsOff;
  private final AppModule module;

  static {
    // Fixed at true, so the constructor never checks for a null module.
    assertionsOff = true;
  }

  public ContextFactory(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }

  public Context provide() {
    // The Context returned is the Application itself; checkNotNull throws with this message if it
    // is null.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provide();
  }
}
