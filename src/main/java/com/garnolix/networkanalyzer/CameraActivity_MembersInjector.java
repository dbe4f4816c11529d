package com.garnolix.networkanalyzer;

import com.garnolix.networkanalyzer.d.CameraHelper;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for CameraActivity. It sets three fields from their providers on every
 * injectMembers call.
 */
public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
  private final Provider<CameraHelper> settingsProvider;

  private final Provider<AppPreferences> sessionProvider;

  private final Provider<GarnoLixHelper> loggerProvider;

  public CameraActivity_MembersInjector(
      Provider<CameraHelper> settingsProvider,
      Provider<AppPreferences> sessionProvider,
      Provider<GarnoLixHelper> loggerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later,
    // in injectMembers.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<CameraActivity> create(
      Provider<CameraHelper> settingsProvider,
      Provider<AppPreferences> sessionProvider,
      Provider<GarnoLixHelper> loggerProvider) {
    return new CameraActivity_MembersInjector(settingsProvider, sessionProvider, loggerProvider);
  }

  @Override
  public void injectMembers(CameraActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection; the binding's scope decides whether instances are
    // shared.
    instance.cameraHelper = settingsProvider.get();
    instance.prefs = sessionProvider.get();
    instance.analytics = loggerProvider.get();
  }
}
