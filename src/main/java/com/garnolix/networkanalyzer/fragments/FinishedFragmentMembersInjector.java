/*
 * Writes the four collaborators FinishedFragment needs into an existing instance from Dagger
 * providers: context, clipboard manager, feedback notifier and settings. The providers are
 * captured once, and every injectMembers call asks them for values again. Whether objects are
 * shared between fragments therefore depends on how each provider is scoped.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FinishedFragmentMembersInjector implements MembersInjector<FinishedFragment> {
  /**
   * Initialised to true, so the constructor's null checks never fire and a null provider is kept
   * until get is called on it during injection.
   */
  private static final boolean $assertionsDisabled;

  static {
    $assertionsDisabled = true;
  }

  private final Provider<Context> context;

  private final Provider<ClipboardManager> clipboardManager;

  private final Provider<FeedbackNotifier> feedbackNotifier;

  private final Provider<AppSettings> appSettings;

  public FinishedFragmentMembersInjector(Provider<Context> context,
                                         Provider<ClipboardManager> clipboardManager,
                                         Provider<FeedbackNotifier> feedbackNotifier,
                                         Provider<AppSettings> appSettings) {
    if (!$assertionsDisabled && context == null) {
      throw new AssertionError();
    }
    this.context = context;
    if (!$assertionsDisabled && clipboardManager == null) {
      throw new AssertionError();
    }
    this.clipboardManager = clipboardManager;
    if (!$assertionsDisabled && feedbackNotifier == null) {
      throw new AssertionError();
    }
    this.feedbackNotifier = feedbackNotifier;
    if (!$assertionsDisabled && appSettings == null) {
      throw new AssertionError();
    }
    this.appSettings = appSettings;
  }

  @Override
  public void injectMembers(FinishedFragment instance) {
    // Rejects a null fragment before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = this.context.get();
    instance.clipboardManager = this.clipboardManager.get();
    instance.feedbackNotifier = this.feedbackNotifier.get();
    // No username or callbacks are set here; those reach the fragment only through its setters,
    // which must be called separately.
    instance.appSettings = this.appSettings.get();
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<FinishedFragment> create(Provider<Context> context,
                                                         Provider<ClipboardManager> clipboardManager,
                                                         Provider<FeedbackNotifier> feedbackNotifier,
                                                         Provider<AppSettings> appSettings) {
    return new FinishedFragmentMembersInjector(context,
        clipboardManager,
        feedbackNotifier,
        appSettings);
  }
}
