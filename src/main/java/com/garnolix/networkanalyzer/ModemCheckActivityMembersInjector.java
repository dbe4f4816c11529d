package com.garnolix.networkanalyzer;

import android.net.ConnectivityManager;

import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the two injected fields of a ModemCheckActivity. Every injectMembers call asks each
 * provider again, so any sharing of instances depends on the providers, not on this class.
 */
public final class ModemCheckActivityMembersInjector implements MembersInjector<ModemCheckActivity> {
  private static final boolean assertionsOff;
  private final Provider<ConnectivityManager> connectivityManagerProvider;
  private final Provider<GarnoLixHelper> networkRepositoryProvider;

  static {
    assertionsOff = true;
  }

  public ModemCheckActivityMembersInjector(
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<GarnoLixHelper> networkRepositoryProvider) {
    // assertionsOff is always true, so these null checks never throw. A null provider is stored
    // and only fails later at get().
    if (!assertionsOff && connectivityManagerProvider == null) {
      throw new AssertionError();
    }
    this.connectivityManagerProvider = connectivityManagerProvider;
    if (!assertionsOff && networkRepositoryProvider == null) {
      throw new AssertionError();
    }
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  public static MembersInjector<ModemCheckActivity> create(
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<GarnoLixHelper> networkRepositoryProvider) {
    return new ModemCheckActivityMembersInjector(connectivityManagerProvider, networkRepositoryProvider);
  }

  @Override
  public void injectMembers(ModemCheckActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.connectivityManager = connectivityManagerProvider.get();
    instance.eventLogger = networkRepositoryProvider.get();
  }
}
