/*
 * Supplies the input method service from AppModule on each get() call and rejects a null result.
 */
package com.garnolix.networkanalyzer.injection;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InputMethodManagerFactory implements Factory {
  private static final boolean assertionsOff;
  private final AppModule module;

  static {
    // Fixed at true, so the constructor never checks for a null module.
    assertionsOff = true;
  }

  public InputMethodManagerFactory(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  public static Factory<InputMethodManager> create(AppModule module) {
    return new InputMethodManagerFactory(module);
  }

  public InputMethodManager provide() {
    // checkNotNull throws NullPointerException with this message if the input method service
    // lookup returns null.
    return Preconditions.checkNotNull(module.provideInputMethodManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provide();
  }
}
