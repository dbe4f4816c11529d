/*
 * Populates twenty-two fields of a MainActivity from stored providers. create or the constructor
 * keeps one Provider per dependency, and injectMembers later calls get() on each one and assigns
 * the result directly to the activity. The dependencies form four groups: preference, helper and
 * settings objects; eight fragments held in fields named as slides; eight dialogs; and a pager
 * indicator, the input method service and the analytics client. Nothing is cached here, so every
 * injectMembers call asks all providers again, and the activity gets whatever they return.
 */
package com.garnolix.networkanalyzer;

import android.view.inputmethod.InputMethodManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.networkanalyzer.fragments.IntroFragment;
import com.garnolix.networkanalyzer.fragments.AnalysisIntroFragment;
import com.garnolix.networkanalyzer.fragments.ApiKeyFinderFragment;
import com.garnolix.networkanalyzer.fragments.AnalysisFragment;
import com.garnolix.networkanalyzer.fragments.FinishedFragment;
import com.garnolix.networkanalyzer.fragments.InterceptFragment;
import com.garnolix.networkanalyzer.fragments.NoUsernameFragment;
import com.garnolix.networkanalyzer.fragments.SpeedtestFragment;
import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.PagerIndicator;
import com.garnolix.networkanalyzer.d.GarnoLixHelper;
import com.garnolix.networkanalyzer.dialogs.GettingConfigDialog;
import com.garnolix.networkanalyzer.dialogs.LocationDisabledDialog;
import com.garnolix.networkanalyzer.dialogs.LocationPermissionDialog;
import com.garnolix.networkanalyzer.dialogs.LocationStillDisabledDialog;
import com.garnolix.networkanalyzer.dialogs.NoInternetDialog;
import com.garnolix.networkanalyzer.dialogs.NoWifiDialog;
import com.garnolix.networkanalyzer.dialogs.PhoneLocationConfirmationDialog;
import com.garnolix.networkanalyzer.dialogs.SavingDataDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each provider field is final and set once in the constructor, and injectMembers only reads
   * them, so one injector can fill any number of MainActivity instances.
   */
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<GarnoLixHelper> garnoLixHelperProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * The eight fragment providers from here to speedtestFragmentProvider feed fields ending in
   * Slide, and those names differ from the fragment types: FinishedFragment becomes resultsSlide
   * and AnalysisFragment becomes analysisProgressSlide.
   */
  private final Provider<IntroFragment> introFragmentProvider;

  private final Provider<NoUsernameFragment> noUsernameFragmentProvider;

  private final Provider<ApiKeyFinderFragment> apiKeyFinderFragmentProvider;

  private final Provider<InterceptFragment> interceptFragmentProvider;

  private final Provider<AnalysisIntroFragment> analysisIntroFragmentProvider;

  private final Provider<AnalysisFragment> analysisFragmentProvider;

  private final Provider<FinishedFragment> finishedFragmentProvider;

  private final Provider<SpeedtestFragment> speedtestFragmentProvider;

  /**
   * The eight dialog providers up to savingDataDialogProvider each feed one dialog field. Only the
   * PhoneLocationConfirmationDialog provider has a shortened name, phoneLocationDialogProvider.
   */
  private final Provider<LocationPermissionDialog> locationPermissionDialogProvider;

  private final Provider<GettingConfigDialog> gettingConfigDialogProvider;

  private final Provider<NoWifiDialog> noWifiDialogProvider;

  private final Provider<NoInternetDialog> noInternetDialogProvider;

  private final Provider<LocationDisabledDialog> locationDisabledDialogProvider;

  private final Provider<LocationStillDisabledDialog> locationStillDisabledDialogProvider;

  private final Provider<PhoneLocationConfirmationDialog> phoneLocationDialogProvider;

  private final Provider<SavingDataDialog> savingDataDialogProvider;

  private final Provider<PagerIndicator> pagerIndicatorProvider;

  /**
   * InputMethodManager comes from the platform and FirebaseAnalytics from the Firebase library,
   * but both are injected through providers exactly like the app's own types.
   */
  private final Provider<InputMethodManager> inputMethodManagerProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  /**
   * Parameter order is fixed and must match create. Every parameter has a distinct Provider type,
   * so passing two in swapped order fails to compile instead of wiring the wrong object.
   */
  public MainActivity_MembersInjector(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<GarnoLixHelper> garnoLixHelperProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<IntroFragment> introFragmentProvider,
      Provider<NoUsernameFragment> noUsernameFragmentProvider,
      Provider<ApiKeyFinderFragment> apiKeyFinderFragmentProvider,
      Provider<InterceptFragment> interceptFragmentProvider,
      Provider<AnalysisIntroFragment> analysisIntroFragmentProvider,
      Provider<AnalysisFragment> analysisFragmentProvider,
      Provider<FinishedFragment> finishedFragmentProvider,
      Provider<SpeedtestFragment> speedtestFragmentProvider,
      Provider<LocationPermissionDialog> locationPermissionDialogProvider,
      Provider<GettingConfigDialog> gettingConfigDialogProvider,
      Provider<NoWifiDialog> noWifiDialogProvider,
      Provider<NoInternetDialog> noInternetDialogProvider,
      Provider<LocationDisabledDialog> locationDisabledDialogProvider,
      Provider<LocationStillDisabledDialog> locationStillDisabledDialogProvider,
      Provider<PhoneLocationConfirmationDialog> phoneLocationDialogProvider,
      Provider<SavingDataDialog> savingDataDialogProvider,
      Provider<PagerIndicator> pagerIndicatorProvider,
      Provider<InputMethodManager> inputMethodManagerProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    // The null checks are Java assert statements, which run only when assertions are enabled for
    // the runtime. With them off, a null provider is stored here, and the failure surfaces later
    // as a NullPointerException at the matching get() in injectMembers.
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert garnoLixHelperProvider != null;
    this.garnoLixHelperProvider = garnoLixHelperProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert introFragmentProvider != null;
    this.introFragmentProvider = introFragmentProvider;
    assert noUsernameFragmentProvider != null;
    this.noUsernameFragmentProvider = noUsernameFragmentProvider;
    assert apiKeyFinderFragmentProvider != null;
    this.apiKeyFinderFragmentProvider = apiKeyFinderFragmentProvider;
    assert interceptFragmentProvider != null;
    this.interceptFragmentProvider = interceptFragmentProvider;
    assert analysisIntroFragmentProvider != null;
    this.analysisIntroFragmentProvider = analysisIntroFragmentProvider;
    assert analysisFragmentProvider != null;
    this.analysisFragmentProvider = analysisFragmentProvider;
    assert finishedFragmentProvider != null;
    this.finishedFragmentProvider = finishedFragmentProvider;
    assert speedtestFragmentProvider != null;
    this.speedtestFragmentProvider = speedtestFragmentProvider;
    assert locationPermissionDialogProvider != null;
    this.locationPermissionDialogProvider = locationPermissionDialogProvider;
    assert gettingConfigDialogProvider != null;
    this.gettingConfigDialogProvider = gettingConfigDialogProvider;
    assert noWifiDialogProvider != null;
    this.noWifiDialogProvider = noWifiDialogProvider;
    assert noInternetDialogProvider != null;
    this.noInternetDialogProvider = noInternetDialogProvider;
    assert locationDisabledDialogProvider != null;
    this.locationDisabledDialogProvider = locationDisabledDialogProvider;
    assert locationStillDisabledDialogProvider != null;
    this.locationStillDisabledDialogProvider = locationStillDisabledDialogProvider;
    assert phoneLocationDialogProvider != null;
    this.phoneLocationDialogProvider = phoneLocationDialogProvider;
    assert savingDataDialogProvider != null;
    this.savingDataDialogProvider = savingDataDialogProvider;
    assert pagerIndicatorProvider != null;
    this.pagerIndicatorProvider = pagerIndicatorProvider;
    assert inputMethodManagerProvider != null;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    assert firebaseAnalyticsProvider != null;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  /**
   * Forwards its twenty-two arguments unchanged to the constructor and returns the instance typed
   * as MembersInjector<MainActivity>, so callers depend only on the interface.
   */
  public static MembersInjector<MainActivity> create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<GarnoLixHelper> garnoLixHelperProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<IntroFragment> introFragmentProvider,
      Provider<NoUsernameFragment> noUsernameFragmentProvider,
      Provider<ApiKeyFinderFragment> apiKeyFinderFragmentProvider,
      Provider<InterceptFragment> interceptFragmentProvider,
      Provider<AnalysisIntroFragment> analysisIntroFragmentProvider,
      Provider<AnalysisFragment> analysisFragmentProvider,
      Provider<FinishedFragment> finishedFragmentProvider,
      Provider<SpeedtestFragment> speedtestFragmentProvider,
      Provider<LocationPermissionDialog> locationPermissionDialogProvider,
      Provider<GettingConfigDialog> gettingConfigDialogProvider,
      Provider<NoWifiDialog> noWifiDialogProvider,
      Provider<NoInternetDialog> noInternetDialogProvider,
      Provider<LocationDisabledDialog> locationDisabledDialogProvider,
      Provider<LocationStillDisabledDialog> locationStillDisabledDialogProvider,
      Provider<PhoneLocationConfirmationDialog> phoneLocationDialogProvider,
      Provider<SavingDataDialog> savingDataDialogProvider,
      Provider<PagerIndicator> pagerIndicatorProvider,
      Provider<InputMethodManager> inputMethodManagerProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new MainActivity_MembersInjector(appPreferencesProvider, garnoLixHelperProvider, appSettingsProvider, introFragmentProvider, noUsernameFragmentProvider, apiKeyFinderFragmentProvider, interceptFragmentProvider, analysisIntroFragmentProvider, analysisFragmentProvider, finishedFragmentProvider, speedtestFragmentProvider, locationPermissionDialogProvider, gettingConfigDialogProvider, noWifiDialogProvider, noInternetDialogProvider, locationDisabledDialogProvider, locationStillDisabledDialogProvider, phoneLocationDialogProvider, savingDataDialogProvider, pagerIndicatorProvider, inputMethodManagerProvider, firebaseAnalyticsProvider);
  }

  /**
   * Fields are written in declaration order. If one get() throws, the fields assigned before it
   * keep their new values and the rest stay as they were.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance is rejected explicitly with a message, rather than letting the first field
    // write throw.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // AppPreferences lands in settings, GarnoLixHelper in client and AppSettings in features. The
    // field names do not match the types, so find the target field by its type when changing this
    // wiring.
    instance.settings = appPreferencesProvider.get();
    instance.client = garnoLixHelperProvider.get();
    instance.features = appSettingsProvider.get();
    // Adding a field to MainActivity means adding a provider field, a constructor parameter, a
    // create parameter and an assignment here, and those four lists must stay in step.
    instance.introSlide = introFragmentProvider.get();
    instance.usernameSlide = noUsernameFragmentProvider.get();
    instance.apiKeySlide = apiKeyFinderFragmentProvider.get();
    instance.interceptSlide = interceptFragmentProvider.get();
    instance.analysisIntroSlide = analysisIntroFragmentProvider.get();
    instance.analysisProgressSlide = analysisFragmentProvider.get();
    instance.resultsSlide = finishedFragmentProvider.get();
    instance.speedTestSlide = speedtestFragmentProvider.get();
    instance.locationPermissionDialog = locationPermissionDialogProvider.get();
    instance.gettingConfigDialog = gettingConfigDialogProvider.get();
    instance.noWifiDialog = noWifiDialogProvider.get();
    instance.noInternetDialog = noInternetDialogProvider.get();
    instance.locationDisabledDialog = locationDisabledDialogProvider.get();
    instance.locationStillDisabledDialog = locationStillDisabledDialogProvider.get();
    instance.phoneLocationDialog = phoneLocationDialogProvider.get();
    instance.savingDataDialog = savingDataDialogProvider.get();
    // The pager indicator goes into mPagerIndicator, the only target field here with an m prefix.
    instance.mPagerIndicator = pagerIndicatorProvider.get();
    instance.inputMethodManager = inputMethodManagerProvider.get();
    instance.firebaseAnalytics = firebaseAnalyticsProvider.get();
  }
}
