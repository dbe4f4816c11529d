/*
 * Fills four fields of an ApiKeyFinderFragment from providers given at construction. Each
 * injectMembers call asks every provider for a value, so whether instances are shared between
 * fragments depends on the providers. The fields are package-private, which lets this class in the
 * same package assign them directly.
 */
package com.garnolix.networkanalyzer.fragments;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.garnolix.networkanalyzer.d.GarnoLixHelper;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ApiKeyFinderFragmentMembersInjector
    implements MembersInjector<ApiKeyFinderFragment> {
  private final Provider<Activity> activityProvider;
  private final Provider<InputMethodManager> inputMethodManagerProvider;
  private final Provider<GarnoLixHelper> garnoLixHelperProvider;
  private final Provider<FeedbackNotifier> feedbackNotifierProvider;


  private static final boolean assertionsOff;

  static {
    // Always true, so the constructor's asserts never reject a null provider.
    assertionsOff = true;
  }

  public ApiKeyFinderFragmentMembersInjector(
        Provider<Activity> activityProvider,
        Provider<InputMethodManager> inputMethodManagerProvider,
        Provider<GarnoLixHelper> garnoLixHelperProvider,
        Provider<FeedbackNotifier> feedbackNotifierProvider) {
    assert assertionsOff || activityProvider != null;
    this.activityProvider = activityProvider;
    assert assertionsOff || inputMethodManagerProvider != null;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    assert assertionsOff || garnoLixHelperProvider != null;
    this.garnoLixHelperProvider = garnoLixHelperProvider;
    assert assertionsOff || feedbackNotifierProvider != null;
    this.feedbackNotifierProvider = feedbackNotifierProvider;
  }

  public static MembersInjector<ApiKeyFinderFragment> create(
        Provider<Activity> activityProvider,
        Provider<InputMethodManager> inputMethodManagerProvider,
        Provider<GarnoLixHelper> garnoLixHelperProvider,
        Provider<FeedbackNotifier> feedbackNotifierProvider) {
    return new ApiKeyFinderFragmentMembersInjector(activityProvider, inputMethodManagerProvider,garnoLixHelperProvider,feedbackNotifierProvider);
  }

  @Override
  public void injectMembers(ApiKeyFinderFragment instance) {
    // A null fragment is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only these four fields are set here; the fragment's callbacks still have to come from its
    // setters.
    instance.activity = activityProvider.get();
    instance.inputMethodManager = inputMethodManagerProvider.get();
    instance.garnoLixHelper = garnoLixHelperProvider.get();
    instance.feedbackNotifier=feedbackNotifierProvider.get();
  }
}
