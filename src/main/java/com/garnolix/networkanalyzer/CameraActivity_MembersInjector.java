/*
 * Fills the injectable fields of a CameraActivity from stored providers. The constructor or the
 * static create factory keeps one Provider per dependency. Each injectMembers call then asks every
 * provider for a value and writes it straight into the activity. Because the fields are assigned
 * directly, they must stay non-private and in this package.
 */
package com.garnolix.networkanalyzer;

import com.garnolix.networkanalyzer.d.CameraHelper;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
  private final Provider<CameraHelper> cameraHelperProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<GarnoLixHelper> garnoLixHelperProvider;

  public CameraActivity_MembersInjector(
      Provider<CameraHelper> cameraHelperProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<GarnoLixHelper> garnoLixHelperProvider) {
    assert cameraHelperProvider != null;
    this.cameraHelperProvider = cameraHelperProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert garnoLixHelperProvider != null;
    this.garnoLixHelperProvider = garnoLixHelperProvider;
  }

  public static MembersInjector<CameraActivity> create(
      Provider<CameraHelper> cameraHelperProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<GarnoLixHelper> garnoLixHelperProvider) {
    return new CameraActivity_MembersInjector(cameraHelperProvider, appPreferencesProvider, garnoLixHelperProvider);
  }

  @Override
  public void injectMembers(CameraActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are matched by type, not by name: CameraHelper goes to cameraHelper, AppPreferences
    // to prefs and GarnoLixHelper to analytics.
    instance.cameraHelper = cameraHelperProvider.get();
    instance.prefs = appPreferencesProvider.get();
    instance.analytics = garnoLixHelperProvider.get();
  }
}
