/*
 * Produces FirebaseAnalytics through the ActivityModule, passing in the Activity that
 * activityProvider yields at the moment of the call.
 */
package com.garnolix.networkanalyzer.injection;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FirebaseAnalyticsFactory implements Factory {
  private static final boolean assertionsOff;
  private final ActivityModule module;
  /**
   * Queried on every provide() call, so the Activity is looked up lazily rather than at
   * construction.
   */
  private final Provider<Activity> activityProvider;

  static {
    // Fixed at true, so neither constructor check runs and null arguments are stored as given.
    assertionsOff = true;
  }

  public FirebaseAnalyticsFactory(
      ActivityModule module, Provider<Activity> activityProvider) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsOff && activityProvider == null) {
      throw new AssertionError();
    }
    this.activityProvider = activityProvider;
  }

  public static Factory<FirebaseAnalytics> create(
      ActivityModule module, Provider<Activity> activityProvider) {
    return new FirebaseAnalyticsFactory(module, activityProvider);
  }

  public FirebaseAnalytics provide() {
    // Each call first fetches the Activity and then asks the module; if the module returns null,
    // checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideFirebaseAnalytics(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provide();
  }
}
