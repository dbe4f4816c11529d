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

/**
 * Dagger members injector for MainActivity. It fills 22 fields, one from each provider.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppPreferences> sessionProvider;

  private final Provider<GarnoLixHelper> loggerProvider;

  private final Provider<AppSettings> shareContentProvider;

  /**
   * Provider field names do not tell what they supply; the type argument and the field set in
   * injectMembers do. For example, diagnosticsProvider fills introSlide with an IntroFragment.
   */
  private final Provider<IntroFragment> diagnosticsProvider;

  private final Provider<NoUsernameFragment> speedTestProvider;

  private final Provider<ApiKeyFinderFragment> dnsTesterProvider;

  private final Provider<InterceptFragment> routerScannerProvider;

  private final Provider<AnalysisIntroFragment> pingTesterProvider;

  private final Provider<AnalysisFragment> tracerouteProvider;

  private final Provider<FinishedFragment> portScannerProvider;

  private final Provider<SpeedtestFragment> wifiInfoProvider;

  private final Provider<LocationPermissionDialog> connectionMonitorProvider;

  private final Provider<GettingConfigDialog> photoStoreProvider;

  private final Provider<NoWifiDialog> timerServiceProvider;

  private final Provider<NoInternetDialog> resultPosterProvider;

  private final Provider<LocationDisabledDialog> modemCheckerProvider;

  private final Provider<LocationStillDisabledDialog> photoCaptureProvider;

  private final Provider<PhoneLocationConfirmationDialog> networkScannerProvider;

  private final Provider<SavingDataDialog> deviceInfoProvider;

  private final Provider<PagerIndicator> preferencesProvider;

  private final Provider<InputMethodManager> inputMethodManagerProvider;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  /**
   * The constructor and create take the same 22 providers in the same order. Each has a distinct
   * type, so a misplaced argument fails to compile.
   */
  public MainActivity_MembersInjector(
      Provider<AppPreferences> sessionProvider,
      Provider<GarnoLixHelper> loggerProvider,
      Provider<AppSettings> shareContentProvider,
      Provider<IntroFragment> diagnosticsProvider,
      Provider<NoUsernameFragment> speedTestProvider,
      Provider<ApiKeyFinderFragment> dnsTesterProvider,
      Provider<InterceptFragment> routerScannerProvider,
      Provider<AnalysisIntroFragment> pingTesterProvider,
      Provider<AnalysisFragment> tracerouteProvider,
      Provider<FinishedFragment> portScannerProvider,
      Provider<SpeedtestFragment> wifiInfoProvider,
      Provider<LocationPermissionDialog> connectionMonitorProvider,
      Provider<GettingConfigDialog> photoStoreProvider,
      Provider<NoWifiDialog> timerServiceProvider,
      Provider<NoInternetDialog> resultPosterProvider,
      Provider<LocationDisabledDialog> modemCheckerProvider,
      Provider<LocationStillDisabledDialog> photoCaptureProvider,
      Provider<PhoneLocationConfirmationDialog> networkScannerProvider,
      Provider<SavingDataDialog> deviceInfoProvider,
      Provider<PagerIndicator> preferencesProvider,
      Provider<InputMethodManager> inputMethodManagerProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    // These checks run only when assertions are enabled. Without them, a null provider surfaces as
    // a NullPointerException in injectMembers.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert shareContentProvider != null;
    this.shareContentProvider = shareContentProvider;
    assert diagnosticsProvider != null;
    this.diagnosticsProvider = diagnosticsProvider;
    assert speedTestProvider != null;
    this.speedTestProvider = speedTestProvider;
    assert dnsTesterProvider != null;
    this.dnsTesterProvider = dnsTesterProvider;
    assert routerScannerProvider != null;
    this.routerScannerProvider = routerScannerProvider;
    assert pingTesterProvider != null;
    this.pingTesterProvider = pingTesterProvider;
    assert tracerouteProvider != null;
    this.tracerouteProvider = tracerouteProvider;
    assert portScannerProvider != null;
    this.portScannerProvider = portScannerProvider;
    assert wifiInfoProvider != null;
    this.wifiInfoProvider = wifiInfoProvider;
    assert connectionMonitorProvider != null;
    this.connectionMonitorProvider = connectionMonitorProvider;
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
    assert timerServiceProvider != null;
    this.timerServiceProvider = timerServiceProvider;
    assert resultPosterProvider != null;
    this.resultPosterProvider = resultPosterProvider;
    assert modemCheckerProvider != null;
    this.modemCheckerProvider = modemCheckerProvider;
    assert photoCaptureProvider != null;
    this.photoCaptureProvider = photoCaptureProvider;
    assert networkScannerProvider != null;
    this.networkScannerProvider = networkScannerProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert inputMethodManagerProvider != null;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static factory taking the providers in the constructor's argument order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<AppPreferences> sessionProvider,
      Provider<GarnoLixHelper> loggerProvider,
      Provider<AppSettings> shareContentProvider,
      Provider<IntroFragment> diagnosticsProvider,
      Provider<NoUsernameFragment> speedTestProvider,
      Provider<ApiKeyFinderFragment> dnsTesterProvider,
      Provider<InterceptFragment> routerScannerProvider,
      Provider<AnalysisIntroFragment> pingTesterProvider,
      Provider<AnalysisFragment> tracerouteProvider,
      Provider<FinishedFragment> portScannerProvider,
      Provider<SpeedtestFragment> wifiInfoProvider,
      Provider<LocationPermissionDialog> connectionMonitorProvider,
      Provider<GettingConfigDialog> photoStoreProvider,
      Provider<NoWifiDialog> timerServiceProvider,
      Provider<NoInternetDialog> resultPosterProvider,
      Provider<LocationDisabledDialog> modemCheckerProvider,
      Provider<LocationStillDisabledDialog> photoCaptureProvider,
      Provider<PhoneLocationConfirmationDialog> networkScannerProvider,
      Provider<SavingDataDialog> deviceInfoProvider,
      Provider<PagerIndicator> preferencesProvider,
      Provider<InputMethodManager> inputMethodManagerProvider,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new MainActivity_MembersInjector(sessionProvider, loggerProvider, shareContentProvider, diagnosticsProvider, speedTestProvider, dnsTesterProvider, routerScannerProvider, pingTesterProvider, tracerouteProvider, portScannerProvider, wifiInfoProvider, connectionMonitorProvider, photoStoreProvider, timerServiceProvider, resultPosterProvider, modemCheckerProvider, photoCaptureProvider, networkScannerProvider, deviceInfoProvider, preferencesProvider, inputMethodManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every field is reassigned on each call. get() is asked each time, and the binding's scope
    // decides whether the same instance comes back.
    instance.settings = sessionProvider.get();
    instance.client = loggerProvider.get();
    instance.features = shareContentProvider.get();
    instance.introSlide = diagnosticsProvider.get();
    instance.usernameSlide = speedTestProvider.get();
    instance.apiKeySlide = dnsTesterProvider.get();
    instance.interceptSlide = routerScannerProvider.get();
    instance.analysisIntroSlide = pingTesterProvider.get();
    instance.analysisProgressSlide = tracerouteProvider.get();
    instance.resultsSlide = portScannerProvider.get();
    instance.speedTestSlide = wifiInfoProvider.get();
    // The dialogs are taken from providers like the fragments, so each injection may hand
    // MainActivity different instances unless their bindings are scoped.
    instance.locationPermissionDialog = connectionMonitorProvider.get();
    instance.gettingConfigDialog = photoStoreProvider.get();
    instance.noWifiDialog = timerServiceProvider.get();
    instance.noInternetDialog = resultPosterProvider.get();
    instance.locationDisabledDialog = modemCheckerProvider.get();
    instance.locationStillDisabledDialog = photoCaptureProvider.get();
    instance.phoneLocationDialog = networkScannerProvider.get();
    instance.savingDataDialog = deviceInfoProvider.get();
    instance.mPagerIndicator = preferencesProvider.get();
    instance.inputMethodManager = inputMethodManagerProvider.get();
    instance.firebaseAnalytics = analyticsProvider.get();
  }
}
