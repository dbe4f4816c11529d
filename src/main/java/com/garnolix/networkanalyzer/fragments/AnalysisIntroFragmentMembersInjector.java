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
 * Fills the dependency fields of AnalysisIntroFragment. context, clipboardManager, usageTracker and
 * supportContact are not declared in AnalysisIntroFragment itself.
 */
public final class AnalysisIntroFragmentMembersInjector
    implements MembersInjector<AnalysisIntroFragment> {
  private final Provider<Context> contextProvider;
  private final Provider<ClipboardManager> clipboardManagerProvider;
  private final Provider<FeedbackNotifier> apiKeyStoreProvider;
  private final Provider<AppSettings> reportStoreProvider;
  private final Provider<AppPreferences> networkHelperProvider;
  private final Provider<GarnoLixHelper> referralRepositoryProvider;

  private static final boolean assertionsOff;

  static {
    // Because this is true, the asserts in the constructor never check their providers.
    assertionsOff = true;
  }

  public AnalysisIntroFragmentMembersInjector(
        Provider<Context> contextProvider,
        Provider<ClipboardManager> clipboardManagerProvider,
        Provider<FeedbackNotifier> apiKeyStoreProvider,
        Provider<AppSettings> reportStoreProvider,
        Provider<AppPreferences> networkHelperProvider,
        Provider<GarnoLixHelper> referralRepositoryProvider) {
    assert assertionsOff || contextProvider != null;
    this.contextProvider = contextProvider;
    assert assertionsOff || clipboardManagerProvider != null;
    this.clipboardManagerProvider = clipboardManagerProvider;
    assert assertionsOff || apiKeyStoreProvider != null;
    this.apiKeyStoreProvider = apiKeyStoreProvider;
    assert assertionsOff || reportStoreProvider != null;
    this.reportStoreProvider = reportStoreProvider;
    assert assertionsOff || networkHelperProvider != null;
    this.networkHelperProvider = networkHelperProvider;
    assert assertionsOff || referralRepositoryProvider != null;
    this.referralRepositoryProvider = referralRepositoryProvider;
  }

  public static MembersInjector<AnalysisIntroFragment> create(
        Provider<Context> contextProvider,
        Provider<ClipboardManager> clipboardManagerProvider,
        Provider<FeedbackNotifier> apiKeyStoreProvider,
        Provider<AppSettings> reportStoreProvider,
        Provider<AppPreferences> networkHelperProvider,
        Provider<GarnoLixHelper> referralRepositoryProvider) {
    return new AnalysisIntroFragmentMembersInjector(contextProvider, clipboardManagerProvider,apiKeyStoreProvider,reportStoreProvider,networkHelperProvider,referralRepositoryProvider);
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
    // The FeedbackNotifier goes into usageTracker and the AppSettings goes into supportContact,
    // whatever the provider names suggest.
    instance.usageTracker=apiKeyStoreProvider.get();
    instance.supportContact=reportStoreProvider.get();
    instance.context2=contextProvider.get();
    instance.networkHelper=networkHelperProvider.get();
    instance.referralRepository=referralRepositoryProvider.get();
  }
}
