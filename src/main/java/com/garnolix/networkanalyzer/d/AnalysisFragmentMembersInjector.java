package com.garnolix.networkanalyzer.d;

import android.app.Activity;

public final class AnalysisFragmentMembersInjector
    implements a.a_2<FeedbackNotifier> {
  private final javax.a.a_2<Activity> activityProvider;

  public AnalysisFragmentMembersInjector(javax.a.a_2<Activity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void a(FeedbackNotifier instance) {
    // A null target fails here with an explicit message instead of inside the field assignment
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity is requested from the provider on every injection, so the injector itself holds
    // none.
    instance.activity = activityProvider.b();
  }

  public static a.a_2<FeedbackNotifier> create(javax.a.a_2<Activity> activityProvider) {
    return new AnalysisFragmentMembersInjector(activityProvider);
  }
}
