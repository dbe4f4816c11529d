/*
 * Builds the object graph that fills the fields of five activities. Its Builder takes an
 * ActivityModule and an AppComponent, and initialize then wires one provider or members injector
 * per dependency. Each inject method hands an existing activity to its injector. Context,
 * WifiManager, ClipboardManager, InputMethodManager and ConnectivityManager are fetched from the
 * AppComponent on every get(), and a null result becomes a NullPointerException. Every fragment,
 * dialog and helper sits behind DoubleCheck, so one instance exists per AppComponentImpl and is
 * shared by every injector that asks for it. Instances must come from builder(), its two setters
 * and build().
 */
package com.garnolix.networkanalyzer.injection;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.networkanalyzer.AppPreferencesFactory;
import com.garnolix.networkanalyzer.CameraActivity;
import com.garnolix.networkanalyzer.CameraActivity_MembersInjector;
import com.garnolix.networkanalyzer.MainActivity;
import com.garnolix.networkanalyzer.MainActivity_MembersInjector;
import com.garnolix.networkanalyzer.ModemCheckActivity;
import com.garnolix.networkanalyzer.ModemCheckActivityMembersInjector;
import com.garnolix.networkanalyzer.PhotoPreviewActivity;
import com.garnolix.networkanalyzer.PhotoPreviewActivityMembersInjector;
import com.garnolix.networkanalyzer.PhotoSentActivity;
import com.garnolix.networkanalyzer.PhotoSentActivityMembersInjector;
import com.garnolix.networkanalyzer.dialogs.PhoneLocationConfirmationDialogFactory;
import com.garnolix.networkanalyzer.dialogs.PhoneLocationConfirmationDialogMembersInjector;
import com.garnolix.networkanalyzer.dialogs.GettingConfigDialog;
import com.garnolix.networkanalyzer.dialogs.GettingConfigDialogFactory;
import com.garnolix.networkanalyzer.dialogs.GettingConfigDialogMembersInjector;
import com.garnolix.networkanalyzer.dialogs.IntroMoreInfoDialog;
import com.garnolix.networkanalyzer.dialogs.IntroMoreInfoDialogFactory;
import com.garnolix.networkanalyzer.dialogs.IntroMoreInfoDialogMembersInjector;
import com.garnolix.networkanalyzer.dialogs.LocationDisabledDialog;
import com.garnolix.networkanalyzer.dialogs.LocationDisabledDialogFactory;
import com.garnolix.networkanalyzer.dialogs.LocationDisabledDialogMembersInjector;
import com.garnolix.networkanalyzer.dialogs.LocationPermissionDialog;
import com.garnolix.networkanalyzer.dialogs.LocationPermissionDialogFactory;
import com.garnolix.networkanalyzer.dialogs.LocationPermissionDialogMembersInjector;
import com.garnolix.networkanalyzer.dialogs.LocationStillDisabledDialog;
import com.garnolix.networkanalyzer.dialogs.LocationStillDisabledDialogFactory;
import com.garnolix.networkanalyzer.dialogs.LocationStillDisabledDialogMembersInjector;
import com.garnolix.networkanalyzer.dialogs.NoInternetDialog;
import com.garnolix.networkanalyzer.dialogs.NoInternetDialogFactory;
import com.garnolix.networkanalyzer.dialogs.NoInternetDialogMembersInjector;
import com.garnolix.networkanalyzer.dialogs.NoWifiDialogFactory;
import com.garnolix.networkanalyzer.dialogs.NoWifiDialogMembersInjector;
import com.garnolix.networkanalyzer.dialogs.PhotoPreviewCannotSubmitDialogFactory;
import com.garnolix.networkanalyzer.dialogs.PhotoPreviewCannotSubmitDialogMembersInjector;
import com.garnolix.networkanalyzer.dialogs.SavingDataDialogFactory;
import com.garnolix.networkanalyzer.dialogs.SavingDataDialogMembersInjector;
import com.garnolix.networkanalyzer.dialogs.PhotoPreviewCannotSubmitDialog;
import com.garnolix.networkanalyzer.dialogs.NoWifiDialog;
import com.garnolix.networkanalyzer.dialogs.PhoneLocationConfirmationDialog;
import com.garnolix.networkanalyzer.dialogs.SavingDataDialog;
import com.garnolix.networkanalyzer.fragments.AnalysisFragment;
import com.garnolix.networkanalyzer.fragments.AnalysisFragmentMembersInjector;
import com.garnolix.networkanalyzer.fragments.ApiKeyFinderFragment;
import com.garnolix.networkanalyzer.fragments.ApiKeyFinderFragmentFactory;
import com.garnolix.networkanalyzer.fragments.ApiKeyFinderFragmentMembersInjector;
import com.garnolix.networkanalyzer.fragments.FinishedFragment;
import com.garnolix.networkanalyzer.fragments.FinishedFragmentMembersInjector;
import com.garnolix.networkanalyzer.fragments.InterceptFragment;
import com.garnolix.networkanalyzer.fragments.InterceptFragmentFactory;
import com.garnolix.networkanalyzer.fragments.InterceptFragmentMembersInjector;
import com.garnolix.networkanalyzer.fragments.IntroFragment;
import com.garnolix.networkanalyzer.fragments.AnalysisIntroFragment;
import com.garnolix.networkanalyzer.fragments.IntroFragmentFactory;
import com.garnolix.networkanalyzer.fragments.AnalysisIntroFragmentFactory;
import com.garnolix.networkanalyzer.fragments.IntroFragmentMembersInjector;
import com.garnolix.networkanalyzer.fragments.AnalysisIntroFragmentMembersInjector;
import com.garnolix.networkanalyzer.fragments.NoUsernameFragment;
import com.garnolix.networkanalyzer.fragments.NoUsernameFragmentFactory;
import com.garnolix.networkanalyzer.fragments.NoUsernameFragmentMembersInjector;
import com.garnolix.networkanalyzer.fragments.ProvidesAnalysisFragmentFactory;
import com.garnolix.networkanalyzer.fragments.ProvidesFinishedFragmentFactory;
import com.garnolix.networkanalyzer.fragments.ProvidesSpeedtestFragmentFactory;
import com.garnolix.networkanalyzer.fragments.SpeedtestFragment;
import com.garnolix.networkanalyzer.fragments.SpeedtestFragmentMembersInjector;
import com.garnolix.networkanalyzer.d.AppSettings;
import com.garnolix.networkanalyzer.d.AppSettingsFactory;
import com.garnolix.networkanalyzer.d.AppSettingsMembersInjector;
import com.garnolix.networkanalyzer.d.CameraHelper;
import com.garnolix.networkanalyzer.d.CameraHelperFactory;
import com.garnolix.networkanalyzer.d.CameraHelperMembersInjector;
import com.garnolix.networkanalyzer.d.FeedbackNotifier;
import com.garnolix.networkanalyzer.d.FeedbackNotifierFactory;
import com.garnolix.networkanalyzer.d.FeedbackNotifierMembersInjector;
import com.garnolix.networkanalyzer.d.PagerIndicator;
import com.garnolix.networkanalyzer.d.PagerIndicatorFactory;
import com.garnolix.networkanalyzer.d.GarnoLixHelperFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Implements ActivityInjector; every field below is assigned once, in initialize, and read only by
 * later assignments and by the inject methods.
 */
public final class AppComponentImpl implements ActivityInjector {
    /**
     * Unscoped: each get() calls appComponent.getContext() again, so any caching of the Context is
     * up to the AppComponent.
     */
    private Provider<Context> contextProvider;
    private Provider<com.garnolix.networkanalyzer.AppPreferences> appPreferencesProvider;
    private Provider<WifiManager> wifiManagerProvider;
    private Provider<com.garnolix.networkanalyzer.d.GarnoLixHelper> garnoLixHelperProvider;
    /**
     * Only appSettingsProvider reads this injector; everything else that needs AppSettings takes
     * the provider, never the injector.
     */
    private MembersInjector<AppSettings> appSettingsInjector;
    private Provider<AppSettings> appSettingsProvider;
    private Provider<Activity> activityProvider;
    private MembersInjector<IntroMoreInfoDialog> introMoreInfoDialogInjector;
    private Provider<IntroMoreInfoDialog> introMoreInfoDialogProvider;
    private MembersInjector<IntroFragment> introFragmentInjector;
    private Provider<IntroFragment> introFragmentProvider;
    private Provider<ClipboardManager> clipboardManagerProvider;
    private MembersInjector<FeedbackNotifier> feedbackNotifierInjector;
    private Provider<FeedbackNotifier> feedbackNotifierProvider;
    private MembersInjector<NoUsernameFragment> noUsernameFragmentInjector;
    private Provider<NoUsernameFragment> noUsernameFragmentProvider;
    private Provider<InputMethodManager> inputMethodManagerProvider;
    private MembersInjector<ApiKeyFinderFragment> apiKeyFinderFragmentInjector;
    private Provider<ApiKeyFinderFragment> apiKeyFinderFragmentProvider;
    private MembersInjector<InterceptFragment> interceptFragmentInjector;
    private Provider<InterceptFragment> interceptFragmentProvider;
    private MembersInjector<AnalysisIntroFragment> analysisIntroFragmentInjector;
    private Provider<AnalysisIntroFragment> analysisIntroFragmentProvider;
    private MembersInjector<AnalysisFragment> analysisFragmentInjector;
    private Provider<AnalysisFragment> analysisFragmentProvider;
    private MembersInjector<FinishedFragment> finishedFragmentInjector;
    private Provider<FinishedFragment> finishedFragmentProvider;
    private MembersInjector<SpeedtestFragment> speedtestFragmentInjector;
    private Provider<SpeedtestFragment> speedtestFragmentProvider;
    private MembersInjector<LocationPermissionDialog> locationPermissionDialogInjector;
    private Provider<LocationPermissionDialog> locationPermissionDialogProvider;
    private MembersInjector<GettingConfigDialog> gettingConfigDialogInjector;
    private Provider<GettingConfigDialog> gettingConfigDialogProvider;
    private MembersInjector<NoWifiDialog> noWifiDialogInjector;
    private Provider<NoWifiDialog> noWifiDialogProvider;
    private MembersInjector<NoInternetDialog> noInternetDialogInjector;
    private Provider<NoInternetDialog> noInternetDialogProvider;
    private MembersInjector<LocationDisabledDialog> locationDisabledDialogInjector;
    private Provider<LocationDisabledDialog> locationDisabledDialogProvider;
    private MembersInjector<LocationStillDisabledDialog> locationStillDisabledDialogInjector;
    private Provider<LocationStillDisabledDialog> locationStillDisabledDialogProvider;
    private MembersInjector<PhoneLocationConfirmationDialog> phoneLocationDialogInjector;
    private Provider<PhoneLocationConfirmationDialog> phoneLocationDialogProvider;
    private MembersInjector<SavingDataDialog> savingDataDialogInjector;
    private Provider<SavingDataDialog> savingDataDialogProvider;
    private Provider<PagerIndicator> pagerIndicatorProvider;
    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
    private MembersInjector<MainActivity> mainActivityInjector;
    private MembersInjector<CameraHelper> cameraHelperInjector;
    private Provider<CameraHelper> cameraHelperProvider;
    private MembersInjector<CameraActivity> cameraActivityInjector;
    private MembersInjector<PhotoPreviewCannotSubmitDialog> photoPreviewCannotSubmitDialogInjector;
    private Provider<PhotoPreviewCannotSubmitDialog> photoPreviewCannotSubmitDialogProvider;
    private MembersInjector<PhotoPreviewActivity> photoPreviewActivityInjector;
    private MembersInjector<PhotoSentActivity> photoSentActivityInjector;
    private Provider<ConnectivityManager> connectivityManagerProvider;
    private MembersInjector<ModemCheckActivity> modemCheckActivityInjector;

    /**
     * Private so that instances only come from Builder.build(), which has already rejected a
     * missing module or component; the assert runs only when the JVM has assertions enabled.
     */
    private AppComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Callers chain activityModule(...) and appComponent(...) before build(); skipping either
     * makes build() throw.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order is dependency order: each create call reads the provider fields as they are
     * at that moment, so moving an assignment below a line that passes its field would hand that
     * call a null. For example, introFragmentInjector reads introMoreInfoDialogProvider, set just
     * before it, which in turn needs activityProvider and garnoLixHelperProvider from further up.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.contextProvider =
                new Factory<Context>() {
                    // The AppComponent is captured once when this factory is built; build() has
                    // already ensured it is non-null, so get() only has to guard the returned
                    // value.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Context get() {
                        // A null Context from the AppComponent throws NullPointerException here
                        // with this message instead of being injected.
                        return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        // DoubleCheck caches the first AppPreferences made from the context, so every injector
        // below that takes appPreferencesProvider shares one instance per component.
        this.appPreferencesProvider =
                DoubleCheck.provider(
                        AppPreferencesFactory.create(contextProvider));
        // Same pattern as contextProvider: no caching here, one AppComponent call per get().
        this.wifiManagerProvider =
                new Factory<WifiManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public WifiManager get() {
                        return Preconditions.checkNotNull(appComponent.getWifiManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        // GarnoLixHelper needs context, preferences and wifi, so all three assignments have to
        // stay above this one.
        this.garnoLixHelperProvider =
                DoubleCheck.provider(
                        GarnoLixHelperFactory.create(contextProvider, appPreferencesProvider, wifiManagerProvider));
        // The members injector is built before the provider because AppSettingsFactory is handed
        // this injector; the same injector-then-provider pairing repeats for every fragment,
        // dialog and helper below.
        this.appSettingsInjector =
                AppSettingsMembersInjector.create(contextProvider, appPreferencesProvider);
        this.appSettingsProvider =
                DoubleCheck.provider(
                        AppSettingsFactory.create(appSettingsInjector));
        // The Activity comes from the ActivityModule, not from the AppComponent, and is cached, so
        // every dialog and fragment that takes it sees the same Activity for the life of this
        // component.
        this.activityProvider =
                DoubleCheck.provider(
                        ActivityFactory.create(builder.activityModule));
        // First dialog wired; its two inputs, activityProvider and garnoLixHelperProvider, are
        // both assigned above.
        this.introMoreInfoDialogInjector =
                IntroMoreInfoDialogMembersInjector.create(activityProvider, garnoLixHelperProvider);
        this.introMoreInfoDialogProvider =
                DoubleCheck.provider(
                        IntroMoreInfoDialogFactory.create(introMoreInfoDialogInjector));
        this.introFragmentInjector =
                IntroFragmentMembersInjector.create(contextProvider, garnoLixHelperProvider, introMoreInfoDialogProvider);
        this.introFragmentProvider =
                DoubleCheck.provider(
                        IntroFragmentFactory.create(introFragmentInjector));
        // Unscoped pass-through to AppComponent.getClipboardManager(), null-checked on each get().
        this.clipboardManagerProvider =
                new Factory<ClipboardManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ClipboardManager get() {
                        return Preconditions.checkNotNull(appComponent.getClipboardManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        // FeedbackNotifier depends only on the Activity; its cached provider is later shared by
        // every fragment except IntroFragment and by PhotoSentActivity.
        this.feedbackNotifierInjector =
                FeedbackNotifierMembersInjector.create(activityProvider);
        this.feedbackNotifierProvider =
                DoubleCheck.provider(
                        FeedbackNotifierFactory.create(feedbackNotifierInjector));
        // First injector to need both clipboardManagerProvider and feedbackNotifierProvider, so it
        // has to follow both of those assignments.
        this.noUsernameFragmentInjector =
                NoUsernameFragmentMembersInjector.create(contextProvider, clipboardManagerProvider, feedbackNotifierProvider, appSettingsProvider);
        this.noUsernameFragmentProvider =
                DoubleCheck.provider(
                        NoUsernameFragmentFactory.create(noUsernameFragmentInjector));
        // Besides the API key fragment, this provider is also passed straight to MainActivity's
        // injector further down.
        this.inputMethodManagerProvider =
                new Factory<InputMethodManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public InputMethodManager get() {
                        return Preconditions.checkNotNull(appComponent.getInputMethodManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Unlike every other fragment here, it gets no contextProvider; its only Context-like
        // input is the cached Activity.
        this.apiKeyFinderFragmentInjector =
                ApiKeyFinderFragmentMembersInjector.create(activityProvider, inputMethodManagerProvider, garnoLixHelperProvider, feedbackNotifierProvider);
        this.apiKeyFinderFragmentProvider =
                DoubleCheck.provider(
                        ApiKeyFinderFragmentFactory.create(apiKeyFinderFragmentInjector));
        // InterceptFragment takes six providers, including activity and GarnoLixHelper, so it
        // sits after all of them.
        this.interceptFragmentInjector =
                InterceptFragmentMembersInjector.create(contextProvider, clipboardManagerProvider, feedbackNotifierProvider, appSettingsProvider, activityProvider, garnoLixHelperProvider);
        this.interceptFragmentProvider =
                DoubleCheck.provider(
                        InterceptFragmentFactory.create(interceptFragmentInjector));
        // AnalysisIntroFragment has its own injector and factory, separate from the IntroFragment
        // pair above. It also takes AppPreferences directly.
        this.analysisIntroFragmentInjector =
                AnalysisIntroFragmentMembersInjector.create(contextProvider, clipboardManagerProvider, feedbackNotifierProvider, appSettingsProvider, appPreferencesProvider, garnoLixHelperProvider);
        this.analysisIntroFragmentProvider =
                DoubleCheck.provider(
                        AnalysisIntroFragmentFactory.create(analysisIntroFragmentInjector));
        // AnalysisFragment, FinishedFragment and SpeedtestFragment get their providers from
        // Provides*Factory classes rather than *Factory ones, but each factory still receives its
        // members injector the same way.
        this.analysisFragmentInjector =
                AnalysisFragmentMembersInjector.create(contextProvider, clipboardManagerProvider, feedbackNotifierProvider, appSettingsProvider, garnoLixHelperProvider);
        this.analysisFragmentProvider =
                DoubleCheck.provider(
                        ProvidesAnalysisFragmentFactory.create(analysisFragmentInjector));
        // Of these last three fragments, only FinishedFragment is wired without
        // garnoLixHelperProvider.
        this.finishedFragmentInjector =
                FinishedFragmentMembersInjector.create(contextProvider, clipboardManagerProvider, feedbackNotifierProvider, appSettingsProvider);
        this.finishedFragmentProvider =
                DoubleCheck.provider(
                        ProvidesFinishedFragmentFactory.create(finishedFragmentInjector));
        this.speedtestFragmentInjector =
                SpeedtestFragmentMembersInjector.create(contextProvider, clipboardManagerProvider, feedbackNotifierProvider, appSettingsProvider, garnoLixHelperProvider);
        this.speedtestFragmentProvider =
                DoubleCheck.provider(
                        ProvidesSpeedtestFragmentFactory.create(speedtestFragmentInjector));
        // The location, config and saving dialogs need only the Activity; NoWifiDialog and
        // NoInternetDialog additionally take the cached AppSettings.
        this.locationPermissionDialogInjector =
                LocationPermissionDialogMembersInjector.create(activityProvider);
        this.locationPermissionDialogProvider =
                DoubleCheck.provider(
                        LocationPermissionDialogFactory.create(locationPermissionDialogInjector));
        this.gettingConfigDialogInjector =
                GettingConfigDialogMembersInjector.create(activityProvider);
        this.gettingConfigDialogProvider =
                DoubleCheck.provider(
                        GettingConfigDialogFactory.create(gettingConfigDialogInjector));
        this.noWifiDialogInjector =
                NoWifiDialogMembersInjector.create(activityProvider, appSettingsProvider);
        this.noWifiDialogProvider =
                DoubleCheck.provider(
                        NoWifiDialogFactory.create(noWifiDialogInjector));
        this.noInternetDialogInjector =
                NoInternetDialogMembersInjector.create(activityProvider, appSettingsProvider);
        this.noInternetDialogProvider =
                DoubleCheck.provider(
                        NoInternetDialogFactory.create(noInternetDialogInjector));
        this.locationDisabledDialogInjector =
                LocationDisabledDialogMembersInjector.create(activityProvider);
        this.locationDisabledDialogProvider =
                DoubleCheck.provider(
                        LocationDisabledDialogFactory.create(locationDisabledDialogInjector));
        this.locationStillDisabledDialogInjector =
                LocationStillDisabledDialogMembersInjector.create(activityProvider);
        this.locationStillDisabledDialogProvider =
                DoubleCheck.provider(
                        LocationStillDisabledDialogFactory.create(locationStillDisabledDialogInjector));
        // PhoneLocationConfirmationDialog is wired with activity and GarnoLixHelper.
        this.phoneLocationDialogInjector =
                PhoneLocationConfirmationDialogMembersInjector.create(activityProvider, garnoLixHelperProvider);
        // Cached like every other dialog, so repeated get() calls on this component return one
        // PhoneLocationConfirmationDialog.
        this.phoneLocationDialogProvider =
                DoubleCheck.provider(PhoneLocationConfirmationDialogFactory.create(phoneLocationDialogInjector));
        this.savingDataDialogInjector =
                SavingDataDialogMembersInjector.create(activityProvider);
        this.savingDataDialogProvider =
                DoubleCheck.provider(
                        SavingDataDialogFactory.create(savingDataDialogInjector));
        // pagerIndicatorProvider comes from PagerIndicatorFactory, which takes no inputs.
        this.pagerIndicatorProvider = DoubleCheck.provider(PagerIndicatorFactory.create());
        // Built from the module plus the cached Activity, so it too is made at most once per
        // component and must follow activityProvider.
        this.firebaseAnalyticsProvider = DoubleCheck.provider(FirebaseAnalyticsFactory.create(builder.activityModule, activityProvider));
        // MainActivity's injector takes 22 providers, the widest fan-in here, so this assignment
        // must come after every one of them. Nothing is created by this line; DoubleCheck creates
        // each fragment or dialog lazily on its first get().
        this.mainActivityInjector =
                MainActivity_MembersInjector.create(
                        appPreferencesProvider,
                        garnoLixHelperProvider,
                        appSettingsProvider,
                        introFragmentProvider,
                        noUsernameFragmentProvider,
                        apiKeyFinderFragmentProvider,
                        interceptFragmentProvider,
                        analysisIntroFragmentProvider,
                        analysisFragmentProvider,
                        finishedFragmentProvider,
                        speedtestFragmentProvider,
                        locationPermissionDialogProvider,
                        gettingConfigDialogProvider,
                        noWifiDialogProvider,
                        noInternetDialogProvider,
                        locationDisabledDialogProvider,
                        locationStillDisabledDialogProvider,
                        phoneLocationDialogProvider,
                        savingDataDialogProvider,
                        pagerIndicatorProvider,
                        inputMethodManagerProvider,
                        firebaseAnalyticsProvider);
        // CameraHelper needs only the Context, and it is set up ahead of cameraActivityInjector
        // because that injector reads cameraHelperProvider.
        this.cameraHelperInjector =
                CameraHelperMembersInjector.create(contextProvider);
        this.cameraHelperProvider =
                DoubleCheck.provider(
                        CameraHelperFactory.create(cameraHelperInjector));
        // Activity injectors are kept as plain MembersInjector fields, not wrapped in DoubleCheck,
        // since they fill an existing object instead of producing one.
        this.cameraActivityInjector =
                CameraActivity_MembersInjector.create(cameraHelperProvider, appPreferencesProvider, garnoLixHelperProvider);
        this.photoPreviewCannotSubmitDialogInjector =
                PhotoPreviewCannotSubmitDialogMembersInjector.create(activityProvider);
        this.photoPreviewCannotSubmitDialogProvider =
                DoubleCheck.provider(PhotoPreviewCannotSubmitDialogFactory.create(photoPreviewCannotSubmitDialogInjector));
        // The cannot-submit dialog provider assigned just above must already be set when this
        // runs.
        this.photoPreviewActivityInjector =
                PhotoPreviewActivityMembersInjector.create(appPreferencesProvider, garnoLixHelperProvider, photoPreviewCannotSubmitDialogProvider);
        // Reuses the component-wide AppSettings, clipboard and FeedbackNotifier providers; nothing
        // new is wired for this activity.
        this.photoSentActivityInjector =
                PhotoSentActivityMembersInjector.create(appPreferencesProvider, appSettingsProvider, clipboardManagerProvider, feedbackNotifierProvider);
        // Same unscoped, null-checked pass-through as the other AppComponent services; only
        // ModemCheckActivity's injector uses it.
        this.connectivityManagerProvider = new Factory<ConnectivityManager>() {

            private final AppComponent appComponent = builder.appComponent;

            public ConnectivityManager get() {
                return Preconditions.checkNotNull(appComponent.getConnectivityManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Reads connectivityManagerProvider from the assignment above; swapping these two
        // statements would pass null.
        this.modemCheckActivityInjector = ModemCheckActivityMembersInjector
                .create(this.connectivityManagerProvider, this.garnoLixHelperProvider);
    }

    /**
     * Fills a MainActivity's fields through the injector from initialize; one component can inject
     * any number of activities, and all of them share its cached instances.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        mainActivityInjector.injectMembers(mainActivity);
    }

    /**
     * The CameraActivity receives the cached CameraHelper, AppPreferences and GarnoLixHelper, the
     * same instances any other injector on this component receives.
     */
    @Override
    public void injectCameraActivity(CameraActivity cameraActivity) {
        cameraActivityInjector.injectMembers(cameraActivity);
    }

    @Override
    public void injectPhotoPreviewActivity(PhotoPreviewActivity photoPreviewActivity) {
        photoPreviewActivityInjector.injectMembers(photoPreviewActivity);
    }

    @Override
    public void injectPhotoSentActivity(PhotoSentActivity photoSentActivity) {
        photoSentActivityInjector.injectMembers(photoSentActivity);
    }

    @Override
    public void injectModemCheckActivity(ModemCheckActivity modemCheckActivity) {
        modemCheckActivityInjector.injectMembers(modemCheckActivity);
    }

    /**
     * Collects the two required inputs: each setter rejects null at once with
     * NullPointerException, and build() rejects a setter that was never called with
     * IllegalStateException naming the missing type.
     */
    public static final class Builder {
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both checks run before construction, so initialize can read builder.activityModule and
         * builder.appComponent without guarding them; each call returns a fresh component with its
         * own cached instances.
         */
        public ActivityInjector build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }

        /**
         * Calling a setter twice keeps only the last value.
         */
        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
