/*
 * Supplies the Activity held by an ActivityModule and asks the module again on every get() call.
 */
package com.garnolix.networkanalyzer.injection;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory {
  private static final boolean assertionsOff;
  private final ActivityModule activityModule;

  static {
    // Fixed at true, so the constructor never checks for a null module.
    assertionsOff = true;
  }

  public ActivityFactory(ActivityModule activityModule) {
    if (!assertionsOff && activityModule == null) {
      throw new AssertionError();
    }
    this.activityModule = activityModule;
  }

  public static Factory<Activity> create(ActivityModule activityModule) {
    return new ActivityFactory(activityModule);
  }

  public Activity provide() {
    // Preconditions.checkNotNull throws NullPointerException with this message if provideActivity
    // returns null, so users of this factory never receive a null Activity.
    return Preconditions.checkNotNull(activityModule.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provide();
  }
}
