/*
 * Gives each FeedbackNotifier its activity, fetched from an Activity provider at injection time.
 * FeedbackNotifierFactory runs this on every notifier it builds.
 */
package com.garnolix.networkanalyzer.d;

import android.app.Activity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedbackNotifierMembersInjector
    implements MembersInjector<FeedbackNotifier> {
  private final Provider<Activity> activityProvider;

  public FeedbackNotifierMembersInjector(Provider<Activity> activityProvider) {
    // Checked only when assertions are enabled. Without them, a null provider is kept as given.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(FeedbackNotifier instance) {
    // A null target fails here with an explicit message instead of inside the field assignment
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity is requested from the provider on every injection, so the injector itself holds
    // none.
    instance.activity = activityProvider.get();
  }

  public static MembersInjector<FeedbackNotifier> create(Provider<Activity> activityProvider) {
    return new FeedbackNotifierMembersInjector(activityProvider);
  }
}
