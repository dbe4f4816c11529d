/*
 * Holds three providers and copies one value from each into a PhotoPreviewActivity when
 * injectMembers is called. Construction only stores the providers and fetches nothing. Because
 * every injection asks the providers again, whether two activities share the same AppPreferences,
 * helper or dialog object depends only on how those providers behave.
 */
package com.garnolix.networkanalyzer;

import com.garnolix.networkanalyzer.dialogs.PhotoPreviewCannotSubmitDialog;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets session, garnoLixHelper and errorDialog on a PhotoPreviewActivity.
 */
public final class PhotoPreviewActivityMembersInjector implements MembersInjector<PhotoPreviewActivity> {
  private static final boolean assertionsOff;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<GarnoLixHelper> garnoLixHelperProvider;
  private final Provider<PhotoPreviewCannotSubmitDialog> cannotSubmitDialogProvider;

  static {
    // Fixed at true, so the constructor's AssertionError checks are skipped.
    assertionsOff = true;
  }

  public PhotoPreviewActivityMembersInjector(
      Provider<AppPreferences> preferencesProvider,
      Provider<GarnoLixHelper> garnoLixHelperProvider,
      Provider<PhotoPreviewCannotSubmitDialog> cannotSubmitDialogProvider) {
    // Like the two checks after it, this is skipped while assertionsOff is true, so a null
    // provider shows up only on its first get() call.
    if (!assertionsOff && preferencesProvider == null) {
      throw new AssertionError();
    }
    this.preferencesProvider = preferencesProvider;
    if (!assertionsOff && garnoLixHelperProvider == null) {
      throw new AssertionError();
    }
    this.garnoLixHelperProvider = garnoLixHelperProvider;
    if (!assertionsOff && cannotSubmitDialogProvider == null) {
      throw new AssertionError();
    }
    this.cannotSubmitDialogProvider = cannotSubmitDialogProvider;
  }

  public static MembersInjector<PhotoPreviewActivity> create(
      Provider<AppPreferences> preferencesProvider,
      Provider<GarnoLixHelper> garnoLixHelperProvider,
      Provider<PhotoPreviewCannotSubmitDialog> cannotSubmitDialogProvider) {
    return new PhotoPreviewActivityMembersInjector(
        preferencesProvider, garnoLixHelperProvider, cannotSubmitDialogProvider);
  }

  @Override
  public void injectMembers(PhotoPreviewActivity instance) {
    if (instance == null) {
      // Rejects a null target before any provider is touched, so a bad call triggers no provider
      // work.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The AppPreferences value is assigned to the field named session.
    instance.session = preferencesProvider.get();
    instance.garnoLixHelper = garnoLixHelperProvider.get();
    instance.errorDialog = cannotSubmitDialogProvider.get();
  }
}
