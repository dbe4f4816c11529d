/*
 * Fills a SpeedtestFragment from five Dagger providers and writes each of the first four values
 * twice. One copy goes into the inherited fields context, clipboardManager, feedbackNotifier and
 * appSettings, and the other into the fragment's own context4, clipboardManager2, state and
 * emailDetails. The analytics provider is read once. Because get is called separately for each
 * field, whether paired fields hold the same object depends on how each provider is scoped.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SpeedtestFragmentMembersInjector implements MembersInjector<SpeedtestFragment> {
  /**
   * Always true, so the constructor's null checks are skipped and a null provider fails only when
   * injectMembers calls get on it.
   */
  private static final boolean $assertionsDisabled;
  static {
    $assertionsDisabled = true;
  }

  private final Provider<Context> context;

  private final Provider<ClipboardManager> clipboardManager;

  private final Provider<FeedbackNotifier> state;

  private final Provider<AppSettings> emailDetails;

  private final Provider<GarnoLixHelper> analytics;

  public SpeedtestFragmentMembersInjector(Provider<Context> context,
                                          Provider<ClipboardManager> clipboardManager,
                                          Provider<FeedbackNotifier> state,
                                          Provider<AppSettings> emailDetails,
                                          Provider<GarnoLixHelper> analytics) {
    if (!$assertionsDisabled && context == null) {
      throw new AssertionError();
    }
    this.context = context;
    if (!$assertionsDisabled && clipboardManager == null) {
      throw new AssertionError();
    }
    this.clipboardManager = clipboardManager;
    if (!$assertionsDisabled && state == null) {
      throw new AssertionError();
    }
    this.state = state;
    if (!$assertionsDisabled && emailDetails == null) {
      throw new AssertionError();
    }
    this.emailDetails = emailDetails;
    if (!$assertionsDisabled && analytics == null) {
      throw new AssertionError();
    }
    this.analytics = analytics;
  }

  @Override
  public void injectMembers(SpeedtestFragment instance) {
    // A null fragment is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = this.context.get();
    instance.clipboardManager = this.clipboardManager.get();
    // The state provider yields the FeedbackNotifier for this inherited field and again for the
    // state field below; emailDetails likewise feeds both appSettings and emailDetails.
    instance.feedbackNotifier = this.state.get();
    instance.appSettings = this.emailDetails.get();
    instance.context4 = this.context.get();
    instance.clipboardManager2 = this.clipboardManager.get();
    instance.state = this.state.get();
    instance.emailDetails = this.emailDetails.get();
    // The resume button's listener calls trackEvent on this field, so injection must happen before
    // the button is tapped.
    instance.analytics = this.analytics.get();
  }

  public static MembersInjector<SpeedtestFragment> create(Provider<Context> context,
                                                          Provider<ClipboardManager> clipboardManager,
                                                          Provider<FeedbackNotifier> state,
                                                          Provider<AppSettings> emailDetails,
                                                          Provider<GarnoLixHelper> analytics) {
    return new SpeedtestFragmentMembersInjector(context,
        clipboardManager,
        state,
        emailDetails, analytics);
  }
}
