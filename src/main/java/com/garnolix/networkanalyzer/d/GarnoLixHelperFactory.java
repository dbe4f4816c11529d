package com.garnolix.networkanalyzer.d;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.garnolix.networkanalyzer.AppPreferences;

/**
 * Factory that builds a new GarnoLixHelper on every request, from three providers.
 */
public final class GarnoLixHelperFactory implements a.a.b_2 {
  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<AppPreferences> settingsProvider;

  private final javax.a.a_2<WifiManager> wifiManagerProvider;

  public GarnoLixHelperFactory(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<AppPreferences> settingsProvider,
      javax.a.a_2<WifiManager> wifiManagerProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider surfaces later, in
    // get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert wifiManagerProvider != null;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  public GarnoLixHelper get() {
    // Each construction reads the client config from settings again.
    return new GarnoLixHelper(
        contextProvider.b(), settingsProvider.b(), wifiManagerProvider.b());
  }

  @Override
  public Object b() {
    return get();
  }

  public static a.a.b_2<GarnoLixHelper> create(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<AppPreferences> settingsProvider,
      javax.a.a_2<WifiManager> wifiManagerProvider) {
    return new GarnoLixHelperFactory(contextProvider, settingsProvider, wifiManagerProvider);
  }
}
