/*
 * Fills an AnalysisIntroFragment with a Context, a ClipboardManager, a FeedbackNotifier,
 * AppSettings, AppPreferences and a GarnoLixHelper, each taken from its own provider.
 * AnalysisIntroFragmentFactory runs this on each fragment it creates. The providers are fixed when
 * the injector is built and are asked again on every injection. A provider that builds new objects
 * therefore gives each fragment its own, and one that returns a shared object gives them all the
 * same one.
 */
package com.garnolix.networkanalyzer.fragments;

import android.content.ClipboardManager;
import android.content.Context;

import com.garnolix.networkanalyzer.AppPreferences;
import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the dependency fields of AnalysisIntroFragment. context, clipboardManager,
 * feedbackNotifier and appSettings are not declared in AnalysisIntroFragment itself.
 */
public final class AnalysisIntroFragmentMembersInjector
    implements MembersInjector<AnalysisIntroFragment> {
  private final Provider<Context> contextProvider;
  private final Provider<ClipboardManager> clipboardManagerProvider;
  private final Provider<FeedbackNotifier> feedbackNotifierProvider;
  private final Provider<AppSettings> appSettingsProvider;
  private final Provider<AppPreferences> appPreferencesProvider;
  private final Provider<GarnoLixHelper> garnoLixHelperProvider;

  private static final boolean assertionsOff;

  static {
    // Because this is true, the asserts in the constructor never check their providers.
    assertionsOff = true;
  }

  /**
   * Stores the providers, not their values: nothing is fetched until injectMembers runs.
   */
  public AnalysisIntroFragmentMembersInjector(
        Provider<Context> contextProvider,
        Provider<ClipboardManager> clipboardManagerProvider,
        Provider<FeedbackNotifier> feedbackNotifierProvider,
        Provider<AppSettings> appSettingsProvider,
        Provider<AppPreferences> appPreferencesProvider,
        Provider<GarnoLixHelper> garnoLixHelperProvider) {
    assert assertionsOff || contextProvider != null;
    this.contextProvider = contextProvider;
    assert assertionsOff || clipboardManagerProvider != null;
    this.clipboardManagerProvider = clipboardManagerProvider;
    assert assertionsOff || feedbackNotifierProvider != null;
    this.feedbackNotifierProvider = feedbackNotifierProvider;
    assert assertionsOff || appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert assertionsOff || appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert assertionsOff || garnoLixHelperProvider != null;
    this.garnoLixHelperProvider = garnoLixHelperProvider;
  }

  /**
   * Static entry point that forwards the six providers to the constructor in the same order.
   */
  public static MembersInjector<AnalysisIntroFragment> create(
        Provider<Context> contextProvider,
        Provider<ClipboardManager> clipboardManagerProvider,
        Provider<FeedbackNotifier> feedbackNotifierProvider,
        Provider<AppSettings> appSettingsProvider,
        Provider<AppPreferences> appPreferencesProvider,
        Provider<GarnoLixHelper> garnoLixHelperProvider) {
    return new AnalysisIntroFragmentMembersInjector(contextProvider, clipboardManagerProvider,feedbackNotifierProvider,appSettingsProvider,appPreferencesProvider,garnoLixHelperProvider);
  }

  @Override
  public void injectMembers(AnalysisIntroFragment instance) {
    // A null target is rejected with NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // contextProvider.get() is called twice, once for context and once for context2.
    instance.context = contextProvider.get();
    instance.clipboardManager = clipboardManagerProvider.get();
    instance.feedbackNotifier=feedbackNotifierProvider.get();
    instance.appSettings=appSettingsProvider.get();
    // Whether context2 is the same object as context depends on the provider.
    instance.context2=contextProvider.get();
    instance.appPreferences=appPreferencesProvider.get();
    // garnoLixHelper is set last, yet refreshContent calls it first, so setUp may run only after
    // injection has finished.
    instance.garnoLixHelper=garnoLixHelperProvider.get();
  }
}
