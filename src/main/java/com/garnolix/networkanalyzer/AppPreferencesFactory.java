/*
 * Builds a fresh AppPreferences from the Context its provider supplies each time get() runs, so
 * each call returns a distinct object, though all of them share the same stored preference file.
 */
package com.garnolix.networkanalyzer;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory {
  private static final boolean assertionsOff;
  private final Provider<Context> contextProvider;

  static {
    // Because this is true, the constructor's null check never runs, and a null provider is stored
    // and fails only when get() is called.
    assertionsOff = true;
  }

  public AppPreferencesFactory(Provider<Context> contextProvider) {
    if (!assertionsOff && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
  }

  public static Factory<AppPreferences> create(Provider<Context> contextProvider) {
    return new AppPreferencesFactory(contextProvider);
  }

  public AppPreferences provide() {
    return new AppPreferences(contextProvider.get());
  }

  @Override
  public Object get() {
    return provide();
  }
}
