/*
 * Fills ModemCheckActivity's connectivityManager and eventLogger fields from two providers. The
 * constructor and create only store the providers; nothing is fetched from them until
 * injectMembers runs. The activity must therefore be injected before it reads either field.
 */
package com.garnolix.networkanalyzer;

import android.net.ConnectivityManager;

import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ModemCheckActivityMembersInjector implements MembersInjector<ModemCheckActivity> {
  private static final boolean assertionsOff;
  private final Provider<ConnectivityManager> connectivityManagerProvider;
  private final Provider<GarnoLixHelper> garnoLixHelperProvider;

  static {
    // Fixed at true, so the AssertionError checks in the constructor never fire and null providers
    // are accepted as given.
    assertionsOff = true;
  }

  public ModemCheckActivityMembersInjector(
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<GarnoLixHelper> garnoLixHelperProvider) {
    if (!assertionsOff && connectivityManagerProvider == null) {
      throw new AssertionError();
    }
    this.connectivityManagerProvider = connectivityManagerProvider;
    if (!assertionsOff && garnoLixHelperProvider == null) {
      throw new AssertionError();
    }
    this.garnoLixHelperProvider = garnoLixHelperProvider;
  }

  public static MembersInjector<ModemCheckActivity> create(
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<GarnoLixHelper> garnoLixHelperProvider) {
    return new ModemCheckActivityMembersInjector(connectivityManagerProvider, garnoLixHelperProvider);
  }

  @Override
  public void injectMembers(ModemCheckActivity instance) {
    // A null target fails at once with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.connectivityManager = connectivityManagerProvider.get();
    // The GarnoLixHelper provider feeds the field named eventLogger.
    instance.eventLogger = garnoLixHelperProvider.get();
  }
}
