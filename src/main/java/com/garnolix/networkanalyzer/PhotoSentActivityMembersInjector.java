package com.garnolix.networkanalyzer;

import android.content.ClipboardManager;

import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects four fields of PhotoSentActivity: session, shareContent, clipboard and shareHelper. Each
 * call asks every provider again, so instance sharing depends on the providers.
 */
public final class PhotoSentActivityMembersInjector implements MembersInjector<PhotoSentActivity> {
  private static final boolean assertionsOff;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<AppSettings> photoStoreProvider;
  private final Provider<ClipboardManager> clipboardManagerProvider;
  private final Provider<FeedbackNotifier> sharingHelperProvider;

  static {
    assertionsOff = true;
  }

  public PhotoSentActivityMembersInjector(
      Provider<AppPreferences> preferencesProvider,
      Provider<AppSettings> photoStoreProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<FeedbackNotifier> sharingHelperProvider) {
    // With assertionsOff always true these checks never run. A null provider surfaces later as a
    // NullPointerException from injectMembers.
    if (!assertionsOff && preferencesProvider == null) {
      throw new AssertionError();
    }
    this.preferencesProvider = preferencesProvider;
    if (!assertionsOff && photoStoreProvider == null) {
      throw new AssertionError();
    }
    this.photoStoreProvider = photoStoreProvider;
    if (!assertionsOff && clipboardManagerProvider == null) {
      throw new AssertionError();
    }
    this.clipboardManagerProvider = clipboardManagerProvider;
    if (!assertionsOff && sharingHelperProvider == null) {
      throw new AssertionError();
    }
    this.sharingHelperProvider = sharingHelperProvider;
  }

  public static MembersInjector<PhotoSentActivity> create(
      Provider<AppPreferences> preferencesProvider,
      Provider<AppSettings> photoStoreProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<FeedbackNotifier> sharingHelperProvider) {
    return new PhotoSentActivityMembersInjector(
        preferencesProvider, photoStoreProvider, clipboardManagerProvider, sharingHelperProvider);
  }

  @Override
  public void injectMembers(PhotoSentActivity instance) {
    // A null instance is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = preferencesProvider.get();
    instance.shareContent = photoStoreProvider.get();
    instance.clipboard = clipboardManagerProvider.get();
    instance.shareHelper = sharingHelperProvider.get();
  }
}
