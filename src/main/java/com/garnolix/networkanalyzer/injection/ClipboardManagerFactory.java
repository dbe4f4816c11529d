/*
 * Supplies the clipboard service from AppModule on each get() call and rejects a null result.
 */
package com.garnolix.networkanalyzer.injection;

import android.content.ClipboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClipboardManagerFactory implements Factory {
  private static final boolean assertionsOff;
  private final AppModule module;

  static {
    // Fixed at true, so the constructor never checks for a null module.
    assertionsOff = true;
  }

  public ClipboardManagerFactory(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  public static Factory<ClipboardManager> create(AppModule module) {
    return new ClipboardManagerFactory(module);
  }

  public ClipboardManager provide() {
    // checkNotNull turns a null service lookup into a NullPointerException with this message, so
    // null never reaches an injected field.
    return Preconditions.checkNotNull(module.provideClipboardManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provide();
  }
}
