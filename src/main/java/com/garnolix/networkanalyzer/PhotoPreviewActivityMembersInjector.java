package com.garnolix.networkanalyzer;

import com.garnolix.networkanalyzer.dialogs.PhotoPreviewCannotSubmitDialog;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets session, eventLogger and errorDialog on a PhotoPreviewActivity. The provider names do not
 * match the types they supply, so match by type when rewiring.
 */
public final class PhotoPreviewActivityMembersInjector implements MembersInjector<PhotoPreviewActivity> {
  private static final boolean assertionsOff;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<GarnoLixHelper> networkRepositoryProvider;
  private final Provider<PhotoPreviewCannotSubmitDialog> uploadServiceProvider;

  static {
    assertionsOff = true;
  }

  public PhotoPreviewActivityMembersInjector(
      Provider<AppPreferences> preferencesProvider,
      Provider<GarnoLixHelper> networkRepositoryProvider,
      Provider<PhotoPreviewCannotSubmitDialog> uploadServiceProvider) {
    // assertionsOff is fixed at true, so these checks are skipped and null providers are accepted
    // here.
    if (!assertionsOff && preferencesProvider == null) {
      throw new AssertionError();
    }
    this.preferencesProvider = preferencesProvider;
    if (!assertionsOff && networkRepositoryProvider == null) {
      throw new AssertionError();
    }
    this.networkRepositoryProvider = networkRepositoryProvider;
    if (!assertionsOff && uploadServiceProvider == null) {
      throw new AssertionError();
    }
    this.uploadServiceProvider = uploadServiceProvider;
  }

  public static MembersInjector<PhotoPreviewActivity> create(
      Provider<AppPreferences> preferencesProvider,
      Provider<GarnoLixHelper> networkRepositoryProvider,
      Provider<PhotoPreviewCannotSubmitDialog> uploadServiceProvider) {
    return new PhotoPreviewActivityMembersInjector(
        preferencesProvider, networkRepositoryProvider, uploadServiceProvider);
  }

  @Override
  public void injectMembers(PhotoPreviewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in order from independent get() calls. A provider that throws leaves the
    // later fields unset.
    instance.session = preferencesProvider.get();
    instance.eventLogger = networkRepositoryProvider.get();
    instance.errorDialog = uploadServiceProvider.get();
  }
}
