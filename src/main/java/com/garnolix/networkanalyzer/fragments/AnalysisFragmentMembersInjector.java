/*
 * Fills the dependency fields of an already constructed AnalysisFragment from five Dagger
 * providers. The constructor or create stores the providers once. Each injectMembers call then
 * asks them for values and writes those values straight into the fragment's fields, so those
 * fields must be reachable from this package.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AnalysisFragmentMembersInjector implements MembersInjector<AnalysisFragment> {
  /**
   * Set to true in the static block, which makes every null check in the constructor a no-op, so a
   * null provider is stored as given and only fails later, when injectMembers calls get on it.
   */
  private static final boolean $assertionsDisabled;

  static {
    $assertionsDisabled = true;
  }

  private final Provider<GarnoLixHelper> analytics;

  private final Provider<Context> context;

  private final Provider<ClipboardManager> clipboardManager;

  private final Provider<FeedbackNotifier> feedbackNotifier;

  private final Provider<AppSettings> appSettings;

  public AnalysisFragmentMembersInjector(Provider<Context> context, Provider<ClipboardManager> clipboardManager,
                                         Provider<FeedbackNotifier> feedbackNotifier, Provider<AppSettings> appSettings,
                                         Provider<GarnoLixHelper> analytics) {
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
    if (!$assertionsDisabled && analytics == null) {
      throw new AssertionError();
    }
    this.analytics = analytics;
  }

  @Override
  public void injectMembers(AnalysisFragment instance) {
    // A null fragment is rejected with a NullPointerException before any field is assigned, so a
    // fragment is never left half injected by this path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = this.context.get();
    instance.clipboardManager = this.clipboardManager.get();
    instance.feedbackNotifier = this.feedbackNotifier.get();
    instance.appSettings = this.appSettings.get();
    // The context provider is asked a second time for this field, so whether context and context3
    // refer to the same object depends on how that provider is scoped.
    instance.context3 = this.context.get();
    // The GarnoLixHelper from the analytics provider is stored in garnoLixHelper.
    instance.garnoLixHelper = this.analytics.get();
  }

  /**
   * Static entry point equivalent to the constructor; it passes the providers through in the order
   * the constructor expects, context first and analytics last.
   */
  public static MembersInjector<AnalysisFragment> create(Provider<Context> context,
                                                         Provider<ClipboardManager> clipboardManager,
                                                         Provider<FeedbackNotifier> feedbackNotifier,
                                                         Provider<AppSettings> appSettings,
                                                         Provider<GarnoLixHelper> analytics) {
    return new AnalysisFragmentMembersInjector(context,
        clipboardManager,
        feedbackNotifier,
        appSettings, analytics);
  }
}
