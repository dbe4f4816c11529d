/*
 * Plugs GarnoLixHelper into Dagger's injection graph, holding only the three providers and calling
 * the helper's package-private constructor. Nothing is cached here.
 */
package com.garnolix.networkanalyzer.d;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.garnolix.networkanalyzer.AppPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory that builds a new GarnoLixHelper on every request, from three providers.
 */
public final class GarnoLixHelperFactory implements Factory<GarnoLixHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> settingsProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  public GarnoLixHelperFactory(
      Provider<Context> contextProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<WifiManager> wifiManagerProvider) {
    // These null checks run only when assertions are enabled. Otherwise a null provider shows up
    // later as a NullPointerException from get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert wifiManagerProvider != null;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  public GarnoLixHelper get() {
    return new GarnoLixHelper(
        contextProvider.get(), settingsProvider.get(), wifiManagerProvider.get());
  }

  /**
   * Static entry point that returns the factory as its interface type.
   */
  public static Factory<GarnoLixHelper> create(
      Provider<Context> contextProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<WifiManager> wifiManagerProvider) {
    return new GarnoLixHelperFactory(contextProvider, settingsProvider, wifiManagerProvider);
  }
}
