/*
 * Wires a PhotoSentActivity with stored preferences, app settings, the system clipboard service
 * and a feedback notifier, each taken from its own provider. The providers are stored at
 * construction and read only inside injectMembers, one after another in the order the fields are
 * assigned. If a provider throws, the fields assigned before it stay set and the later ones are
 * left untouched.
 */
package com.garnolix.networkanalyzer;

import android.content.ClipboardManager;

import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects four fields of PhotoSentActivity: session, appSettings, clipboard and
 * feedbackNotifier. Each call asks every provider again, so instance sharing depends on the
 * providers.
 */
public final class PhotoSentActivityMembersInjector implements MembersInjector<PhotoSentActivity> {
  private static final boolean assertionsOff;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<AppSettings> appSettingsProvider;
  private final Provider<ClipboardManager> clipboardManagerProvider;
  private final Provider<FeedbackNotifier> feedbackNotifierProvider;

  static {
    // Fixed at true, so none of the constructor's AssertionError checks run.
    assertionsOff = true;
  }

  public PhotoSentActivityMembersInjector(
      Provider<AppPreferences> preferencesProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<FeedbackNotifier> feedbackNotifierProvider) {
    // Skipped while assertionsOff is true, as are the three checks after it; a null provider is
    // stored and fails later on get().
    if (!assertionsOff && preferencesProvider == null) {
      throw new AssertionError();
    }
    this.preferencesProvider = preferencesProvider;
    if (!assertionsOff && appSettingsProvider == null) {
      throw new AssertionError();
    }
    this.appSettingsProvider = appSettingsProvider;
    if (!assertionsOff && clipboardManagerProvider == null) {
      throw new AssertionError();
    }
    this.clipboardManagerProvider = clipboardManagerProvider;
    if (!assertionsOff && feedbackNotifierProvider == null) {
      throw new AssertionError();
    }
    this.feedbackNotifierProvider = feedbackNotifierProvider;
  }

  /**
   * Static entry point that forwards to the constructor and adds no checks or caching.
   */
  public static MembersInjector<PhotoSentActivity> create(
      Provider<AppPreferences> preferencesProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<FeedbackNotifier> feedbackNotifierProvider) {
    return new PhotoSentActivityMembersInjector(
        preferencesProvider, appSettingsProvider, clipboardManagerProvider, feedbackNotifierProvider);
  }

  @Override
  public void injectMembers(PhotoSentActivity instance) {
    if (instance == null) {
      // A null target is rejected before any provider is queried.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The AppPreferences value is assigned to the field named session.
    instance.session = preferencesProvider.get();
    instance.appSettings = appSettingsProvider.get();
    instance.clipboard = clipboardManagerProvider.get();
    instance.feedbackNotifier = feedbackNotifierProvider.get();
  }
}
