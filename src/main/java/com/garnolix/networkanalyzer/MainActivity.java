/*
 * Runs a paged onboarding and network analysis flow in one activity. Slides are appended in a
 * fixed order: the intro first, then the API-key slide when no key is known, then the rest through
 * addSlides. Callback fields are handed to slides and dialogs in onResume; each one moves the
 * pager, shows a dialog or launches another activity, and reports a screen state to the client.
 * Boolean fields shared across lifecycle methods and callbacks decide which state onPause and
 * onResume report, and what back and resume do. The analysis runs through client.runAnalysis,
 * whose handler advances the pager and reacts to errors.
 */
package com.garnolix.networkanalyzer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.garnolix.activenet.R;
import com.garnolix.androidsdk.GarnoLixAnalysisHandler;
import com.garnolix.androidsdk.GarnoLixCallback;
import com.garnolix.networkanalyzer.d.AppInitializer;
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
import com.garnolix.networkanalyzer.fragments.ApiKeyFinderFragment;
import com.garnolix.networkanalyzer.fragments.AnalysisFragment;
import com.garnolix.networkanalyzer.fragments.BaseFragment;
import com.garnolix.networkanalyzer.fragments.FinishedFragment;
import com.garnolix.networkanalyzer.fragments.InterceptFragment;
import com.garnolix.networkanalyzer.fragments.InterceptFragment.InterceptAction;
import com.garnolix.networkanalyzer.fragments.IntroFragment;
import com.garnolix.networkanalyzer.fragments.AnalysisIntroFragment;
import com.garnolix.networkanalyzer.fragments.NoUsernameFragment;
import com.garnolix.networkanalyzer.fragments.SpeedtestFragment;
import com.garnolix.networkanalyzer.injection.BaseIntroActivity;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Builds its pages on BaseIntroActivity: pager, mPagerAdapter, addSlide and getSlides are used
 * here but not declared in this class. Pages are told apart by identity (==) against the slide
 * fields, never by index.
 */
public class MainActivity extends BaseIntroActivity {
    private static final String TAG = "MainActivity";
    /**
     * Both codes ask for the same permission. onRequestPermissionsResult acts only on
     * REQUEST_LOCATION_PERMISSIONS, where it continues onboarding. The RESUME code is used where
     * the flow has already moved on, so its result changes nothing.
     */
    private static final int REQUEST_LOCATION_PERMISSIONS = 12935741;
    private static final int REQUEST_LOCATION_PERMISSIONS_RESUME = 12935742;

    /**
     * These three fields are never assigned in this class. onCreate first reads them right after
     * AppInitializer.initialize(this), so nothing may touch them before that call.
     */
    AppPreferences settings;
    GarnoLixHelper client;
    AppSettings features;

    /**
     * Every fragment exists for the whole activity, but only some are added as pages. The pager
     * position depends on which addSlide calls have run.
     */
    IntroFragment introSlide;
    NoUsernameFragment usernameSlide;
    ApiKeyFinderFragment apiKeySlide;
    InterceptFragment interceptSlide;
    AnalysisIntroFragment analysisIntroSlide;
    AnalysisFragment analysisProgressSlide;
    FinishedFragment resultsSlide;
    SpeedtestFragment speedTestSlide;

    /**
     * Each dialog is shown through getSupportFragmentManager under a fixed tag. Its result
     * callback is attached in onResume.
     */
    LocationPermissionDialog locationPermissionDialog;
    GettingConfigDialog gettingConfigDialog;
    NoWifiDialog noWifiDialog;
    NoInternetDialog noInternetDialog;
    LocationDisabledDialog locationDisabledDialog;
    LocationStillDisabledDialog locationStillDisabledDialog;
    PhoneLocationConfirmationDialog phoneLocationDialog;
    SavingDataDialog savingDataDialog;

    PagerIndicator mPagerIndicator;
    InputMethodManager inputMethodManager;
    FirebaseAnalytics firebaseAnalytics;
    private String apiKey;
    private String username;

    /**
     * True from onAnalysisStarted until onAnalysisComplete or onDataPersisted. It stops the
     * username retry loop and changes what back does.
     */
    private boolean analysisRunning = false;
    private boolean eulaAccepted;
    /**
     * True between onPause and onResume. onDataPersisted reads it to defer the jump to the last
     * page until the user returns.
     */
    private boolean paused;
    /**
     * The system permission dialog pauses the activity. onPause consumes this flag so that one
     * pause is not reported as "pause".
     */
    private boolean awaitingPermissionResult = false;
    /**
     * launchingActivity and eulaOpened also suppress the "pause" state when the app itself opens
     * another screen. onResume resets both.
     */
    private boolean launchingActivity;
    private boolean showingLocationPrompt = false;
    private boolean eulaOpened = false;
    /**
     * Limits the permission request in onResume to the first resume of this instance, so a denial
     * is not asked again on every return.
     */
    private boolean firstResume = true;
    private boolean forceLastPage;
    /**
     * Stays false until onDataPersisted. While false, back only moves the task to the background.
     */
    private boolean dataPersisted;
    /**
     * The first disabled-location report shows one dialog and later reports show the other. The
     * two pending flags let onResume report the dialog state instead of the page.
     */
    private boolean locationDisabledShown;
    private boolean locationDisabledPending = false;
    private boolean locationStillDisabledPending = false;
    /**
     * Set when the user refuses to open location settings. onLocationServicesDisabled then returns
     * false without showing any dialog.
     */
    private boolean locationSettingsDeclined;
    /**
     * Keeps the battery-saver dialog from stacking when the warning fires again while it is open.
     * Cancel or either button clears it.
     */
    private boolean batterySaverDialogShown = false;

    /**
     * Callbacks
     */

    private final MainThreadCallback<Void> eulaAcceptedCallback = new MainThreadCallback<Void>() {
        @Override
        public void onResult(Void nothing) {
            // Runs when the intro's next button is pressed.
            Log.i(TAG, "User accepted EULA");
            // Disables next so a second tap cannot start the flow twice. Only fetchConfig and
            // usernameDialogCallback enable it again.
            introSlide.disableNextButton();
            eulaAccepted = true;
            settings.setHasAcceptedEula(true);
            // Three outcomes. On Android M and later without the permission, a prompt is shown and
            // the flow resumes in locationPermissionCallback, then onRequestPermissionsResult.
            // With a key, the config is fetched. Without a key, the API-key slide is added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If this device is at least in Android M we need to request runtime permissions
                if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    client.setUserState("location-permissions-prompt");
                    showingLocationPrompt = true;
                    locationPermissionDialog.show(getSupportFragmentManager(), "Dialog01LocationPermission");
                } else {
                    if (apiKey != null) {
                        fetchConfig();
                    } else {
                        // The intro is the only page at this point, so the appended key slide sits
                        // at current + 1. Example: intro at index 0, key slide added at index 1.
                        addSlide(apiKeySlide);
                        apiKeySlide.focusFirstField();
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                    }
                }
            } else {
                // Permissions not needed before Android M
                if (apiKey != null) {
                    fetchConfig();
                } else {
                    addSlide(apiKeySlide);
                    apiKeySlide.focusFirstField();
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            }
        }
    };

    private final MainThreadCallback<Void> locationPermissionCallback = new MainThreadCallback<Void>() {
        @Override
        public void onResult(Void nothing) {
            // Cleared so onResume stops reporting the prompt state once the user has answered the
            // custom dialog.
            showingLocationPrompt = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If this device is at least in Android M we need to request runtime permissions
                awaitingPermissionResult = true;
                client.setUserState("open-permissions");
                requestPermissions(new String[] {android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSIONS);
            }
        }
    };

    private final MainThreadCallback<InterceptAction> interceptChoiceCallback = new MainThreadCallback<InterceptAction>() {
        @Override
        public void onResult(InterceptAction action) {
            Intent intent;
            // Modem check needs Wi-Fi and a username. Without Wi-Fi it stops at the no-Wi-Fi
            // dialog and the loading spinner is hidden.
            if (action == InterceptAction.MODEM_CHECK) {
                interceptSlide.showLoading();
                // Modem check needs Wi-Fi and a username
                if (!client.isWifiConnected()) {
                    interceptSlide.hideLoading();
                    client.setUserState("no-wifi-modem");
                    noWifiDialog.show(getSupportFragmentManager(), "Dialog03NoWifi");
                    return;
                }

                if (username == null) {
                    // The username arrives asynchronously. The activity launches from inside the
                    // result, and the return that follows keeps the code below from starting a
                    // second launch.
                    client.generateUsername(new MainThreadCallback<String>() {
                        @Override
                        public void onResult(String result) {
                            if (result != null) {
                                settings.setUsername(result);
                                username = result;
                                interceptSlide.setUsername(username);
                                // Set before startActivity so the pause this causes is not
                                // reported as "pause".
                                launchingActivity = true;
                                Intent intent = new Intent(MainActivity.this, ModemCheckActivity.class);
                                startActivity(intent);
                            }
                            else {
                                interceptSlide.hideLoading();
                                noInternetDialog.show(getSupportFragmentManager(), "Dialog03NoInternet");
                            }
                        }
                    });
                    return;
                }

                launchingActivity = true;
                intent = new Intent(MainActivity.this, ModemCheckActivity.class);
            } else if (action == InterceptAction.SEND_PHOTO) {
                launchingActivity = true;
                client.setUserState("selected-send-photo");
                intent = new Intent(MainActivity.this, CameraActivity.class);
                // CLEAR_TOP reuses an existing CameraActivity in the task instead of stacking a
                // new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (action == InterceptAction.SCAN) {

                // Scan launches nothing. It turns on the back arrow of the analysis intro slide
                // and moves one page ahead. This relies on addSlides placing the analysis intro
                // right after the intercept slide.
                client.setUserState("screen-analysis-intro-resume");
                analysisIntroSlide.setBackVisible(true);
                analysisIntroSlide.refreshContent();
                Log.e(TAG, "Pressed Scan");
                pager.setCurrentItem(pager.getCurrentItem() + 1);

                return;

            } else {
                return;
            }
            // Reached only from the modem-check and photo branches, which both assign intent.
            startActivity(intent);
        }
    };

    private final MainThreadCallback<String> apiKeyCallback = new MainThreadCallback<String>() {
        @Override
        public void onResult(String result) {
            // A null result is ignored; the key slide stays as it is.
            if (result != null) {
                Log.e(TAG, "Result isn't null");

                Log.i(TAG, "User has found an API Key");
                analysisIntroSlide.refreshContent();
                // The key is kept in three places: this field, the preferences for later launches,
                // and the client for requests.
                apiKey = result;
                settings.setApiKey(apiKey);
                client.setApiKey(apiKey);
                try {
                    // getCurrentFocus() can return null when nothing has focus. The resulting
                    // NullPointerException is caught, so the keyboard is simply left as it is.
                    apiKeySlide.lockFields();
                    // Hide the keyboard
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException e) {
                    ;
                }


                // Appends the remaining pages after the key slide, so current + 1 later points at
                // the first of them.
                addSlides();

                // If speed testing is enabled, register the callback with the client
                if (features.isSpeedTestEnabled()) {
                    speedTestSlide.reset();
                    // The client reports speed-test results as a pair of doubles, which go
                    // straight to the speed-test slide.
                    client.setSpeedTestListener(new GarnoLixCallback<Pair<Double, Double>>() {
                        @Override
                        public void onResponse(Pair<Double, Double> result) {
                            speedTestSlide.setResults(result);
                        }
                    });
                }

                // The page only moves when usernameCallback gets a username. If a username is
                // already stored, this callback does not move the pager at all.
                if (username == null) {
                    client.generateUsername(usernameCallback);
                }

                trackCurrentPage();

                // Request the location permission if it is missing
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    awaitingPermissionResult = true;
                    client.setUserState("open-permissions");
                    requestPermissions(new String[] {android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSIONS_RESUME);
                }
            }
        }
    };

    private final MainThreadCallback<Void> analysisStartCallback = new MainThreadCallback<Void>() {
        @Override
        public void onResult(Void nothing) {
            // Keeps the screen on for the whole analysis. Every failure path, the location refusal
            // in locationEnabledCallback and onDataPersisted clear the flag again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.e(TAG, "User wants to begin analysis!");
            client.setUserState("begin-analysis");
            analysisIntroSlide.showLoading();

            // Ask the user to confirm the phone's location before the analysis
            if (!phoneLocationDialog.isAdded()) {
                phoneLocationDialog.show(getSupportFragmentManager(), "PhoneLocationConfirmation");
            }
        }
    };

    private final MainThreadCallback<Void> introResumeCallback = new MainThreadCallback<Void>() {
        @Override
        public void onResult(Void result) {
            client.setUserState("screen-analysis-intro-resume");
        }
    };

    private final MainThreadCallback<Void> openLocationSettingsCallback = new MainThreadCallback<Void>() {
        @Override
        public void onResult(Void result) {
            // Clears the pending flag before leaving, so the next onResume reports the page
            // instead of the location-disabled state.
            locationDisabledPending = false;
            client.setUserState("open-location-settings");
            launchingActivity = true;
            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(settingsIntent);
            // Brings the next button back so the user can start the analysis again after returning
            // from settings.
            analysisIntroSlide.showNextButton();
        }
    };

    private final MainThreadCallback<Boolean> locationSettingsPromptCallback = new MainThreadCallback<Boolean>() {
        @Override
        public void onResult(Boolean enableGps) {
            // True opens location settings like openLocationSettingsCallback. False goes on
            // without location and starts the analysis at once.
            if (enableGps) {
                locationStillDisabledPending = false;
                client.setUserState("open-location-settings");
                launchingActivity = true;
                Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(settingsIntent);
                analysisIntroSlide.showNextButton();
            } else {
                // Continue the scan without location services
                locationSettingsDeclined = true;
                analysisIntroSlide.showLoading();
                fetchUsername();
            }
        }
    };

    private final MainThreadCallback<Boolean> locationEnabledCallback = new MainThreadCallback<Boolean>() {
        @Override
        public void onResult(Boolean confirmed) {
            // A confirmation starts the analysis through fetchUsername. A refusal undoes what
            // analysisStartCallback set up: the keep-screen-on flag and the loading state.
            if (confirmed) {
                analysisIntroSlide.showLoading();
                fetchUsername();
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                client.setUserState("screen-analysis-intro-resume");
                analysisIntroSlide.showNextButton();
            }
        }
    };

    private final MainThreadCallback<String> usernameFetchCallback = new MainThreadCallback<String>() {
        @Override
        public void onResult(String result) {
            // On a null username, the retry is scheduled 500 ms later. The check runs when the
            // delay ends, so retries go on only while an analysis is running at that moment. A
            // failure before onAnalysisStarted therefore ends the loop.
            if (result == null) {
                // Wait and try again
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (analysisRunning) {
                            client.generateUsername(usernameFetchCallback);
                        }
                    }
                }, 500);
            } else {
                // Only the slides shown after the analysis get the name here. The others already
                // passed.
                settings.setUsername(result);
                username = result;
                speedTestSlide.setUsername(username);
                resultsSlide.setUsername(username);
            }
        }
    };

    private final MainThreadCallback<Void> startOverCallback = new MainThreadCallback<Void>() {
        @Override
        public void onResult(Void result) {
            Log.e(TAG, "mStartOverCallback");
            // Pushes the current username into the post-intro slides and resets each one. A setUp
            // failure on one slide does not stop the others.
            interceptSlide.setUsername(username);
            analysisIntroSlide.setUsername(username);
            analysisProgressSlide.setUsername(username);
            resultsSlide.setUsername(username);
            speedTestSlide.setUsername(username);

            try {
                interceptSlide.setUp();
            } catch (Exception e) {
            }
            try {
                analysisIntroSlide.setUp();
            } catch (Exception e) {
            }
            try {
                analysisProgressSlide.setUp();
            } catch (Exception e) {
            }
            try {
                resultsSlide.setUp();
            } catch (Exception e) {
            }
            try {
                speedTestSlide.setUp();
            } catch (Exception e) {
            }

            List slides = getSlides();

            // Resets the progress bar to zero so a new run does not start from the last value.
            analysisProgressSlide.updateProgress(0.0f);

            // Walks the pages in order, resetting each, and stops at the first intercept or
            // analysis intro page. Example: pages [intro, intercept, analysisIntro, ...] land on
            // index 1. Without an intercept page they land on the analysis intro. Pages after the
            // stop are not reset by this loop.
            for (int i = 0; i < slides.size(); i++) {
                try {
                    ((BaseFragment) slides.get(i)).setUp();
                } catch (Exception e) {
                }

                if (slides.get(i) == interceptSlide || slides.get(i) == analysisIntroSlide) {
                    pager.setCurrentItem(i);
                    trackCurrentPage();
                    break;
                }
            }
        }
    };

    private final MainThreadCallback<Void> advanceSlideCallback = new MainThreadCallback<Void>() {
        @Override
        public void onResult(Void result) {
            // Shared by the username slide and the speed-test slide, which both lead straight to
            // the next page.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            trackCurrentPage();
        }
    };

    private final MainThreadCallback<Void> eulaOpenedCallback = new MainThreadCallback<Void>() {
        @Override
        public void onResult(Void result) {
            // onPause then skips the "pause" state while the EULA is open, and onResume clears the
            // flag.
            eulaOpened = true;
        }
    };

    private final MainThreadCallback<Void> goBackCallback = new MainThreadCallback<Void>() {
        @Override
        public void onResult(Void result) {
            // Used from the results slide. This assumes the speed-test page sits right before
            // results, as addSlides orders it when speed testing is enabled.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            client.setUserState("screen-speedtest-resume");
        }
    };

    private final MainThreadCallback<String> usernameCallback = new MainThreadCallback<String>() {
        @Override
        public void onResult(String result) {
            // Used after an API key is entered. On success it fills every slide with the name and
            // moves one page ahead. On null it shows the no-internet dialog and the pager stays
            // put.
            if (result != null) {
                Log.i(TAG, "Got a username");
                settings.setUsername(result);
                username = result;
                usernameSlide.setUsername(username);
                interceptSlide.setUsername(username);
                analysisIntroSlide.setUsername(username);
                analysisProgressSlide.setUsername(username);
                resultsSlide.setUsername(username);
                speedTestSlide.setUsername(username);
                try {
                    apiKeySlide.lockFields();
                    // Hide the keyboard
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException e) {
                    ;
                }
                pager.setCurrentItem(pager.getCurrentItem() + 1);

                trackCurrentPage();
            }
            else
                noInternetDialog.show(getSupportFragmentManager(), "Dialog03NoInternet");
        }
    };

    /**
     * Callback for fetchConfig(), moves past the intro once a username is obtained.
     */
    private final MainThreadCallback<String> usernameDialogCallback = new MainThreadCallback<String>() {
        @Override
        public void onResult(String result) {
            // Same as usernameCallback, plus it closes the config dialog that fetchConfig opened.
            if (result != null) {
                Log.i(TAG, "Got a username");
                settings.setUsername(result);
                username = result;
                usernameSlide.setUsername(username);
                interceptSlide.setUsername(username);
                analysisIntroSlide.setUsername(username);
                analysisProgressSlide.setUsername(username);
                resultsSlide.setUsername(username);
                speedTestSlide.setUsername(username);
                try {
                    apiKeySlide.lockFields();
                    // Hide the keyboard
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException e) {
                    ;
                }
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                gettingConfigDialog.dismiss();

                trackCurrentPage();
            }
            else {
                // On failure the config dialog closes and the intro's next button, disabled in
                // eulaAcceptedCallback, is enabled so the user can try again.
                noInternetDialog.show(getSupportFragmentManager(), "Dialog03NoInternet");
                gettingConfigDialog.dismiss();
                introSlide.enableNextButton();
            }
        }
    };

    private MainThreadCallback<Void> noWifiCallback = new MainThreadCallback<Void>() {
        @Override
        public void onResult(Void result) {
            // The key slide's done callback leads only to the no-Wi-Fi dialog.
            noWifiDialog.show(getSupportFragmentManager(), "Dialog03NoWifi");
        }
    };

    private final MainThreadCallback<Void> noInternetCallback = new MainThreadCallback<Void>() {
        @Override
        public void onResult(Void result) {
            noInternetDialog.show(getSupportFragmentManager(), "Dialog03NoInternet");
        }
    };

    /**
     * Takes the API key, user id and username from a dynamic link, if the link carries all of them.
     */
    private OnSuccessListener<PendingDynamicLinkData> dynamicLinkListener = new OnSuccessListener<PendingDynamicLinkData>() {
        @Override
        public void onSuccess(PendingDynamicLinkData linkData) {
            // Ignored once the EULA is accepted, so a link cannot replace details the user has
            // already set up.
            if (!eulaAccepted && linkData != null) {
                UUID apiKeyUuid = null;
                Uri link = null;
                try {
                    // If getLink fails, link stays null. The query lookups below then throw
                    // NullPointerException and all three parameters become null.
                    link = linkData.getLink();
                } catch (Exception e) {
                }
                String userIdParam;
                String apiKeyParam;
                String usernameParam;
                try {
                    // getQueryParameter throws UnsupportedOperationException on an opaque
                    // (non-hierarchical) URI. That case is treated as a bad link.
                    userIdParam = link.getQueryParameter("userId");
                    apiKeyParam = link.getQueryParameter("apiKey");
                    usernameParam = link.getQueryParameter("username");
                } catch (UnsupportedOperationException | NullPointerException e) {
                    Log.e(TAG, "Bad Link");
                    usernameParam = null;
                    userIdParam = null;
                    apiKeyParam = null;
                }
                UUID userId = null;
                try {
                    // UUID.fromString throws on null or badly formed text. userId or apiKeyUuid
                    // then stays null, and the link is ignored as a whole.
                    userId = UUID.fromString(userIdParam);
                } catch (Exception e) {
                }
                try {
                    apiKeyUuid = UUID.fromString(apiKeyParam);
                } catch (Exception e) {
                }
                // All three values are needed. Example: a valid userId and username with an apiKey
                // that is not in UUID form leaves apiKeyUuid null, and nothing is stored.
                if (userId != null && apiKeyUuid != null && usernameParam != null) {
                    try {
                        // The original apiKey string is stored; the parsed UUID only checks its
                        // form. The user id is stored as the parsed UUID.
                        apiKey = apiKeyParam;
                        settings.setApiKey(apiKeyParam);
                        client.setApiKeyForUser(apiKeyParam, userId);
                        settings.setUsername(usernameParam);
                        settings.setClientId(userId);
                        username = usernameParam;
                        usernameSlide.setUsername(username);
                        interceptSlide.setUsername(username);
                        analysisIntroSlide.setUsername(username);
                        analysisProgressSlide.setUsername(username);
                        resultsSlide.setUsername(username);
                        speedTestSlide.setUsername(username);
                        client.syncUserDetails();
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            }
        }
    };

    private void addSlides() {

        // Page order is username (text messaging on and no name yet), intercept (camera or proxy
        // on), analysis intro, progress, speed test (if enabled), results. The +1 moves and
        // goBackCallback rely on this order.
        if (features.isTextMessagingEnabled() && username == null) {
            addSlide(usernameSlide);
        }

        if (features.isCameraEnabled() || features.isProxyEnabled()) {
            addSlide(interceptSlide);
            // The intercept slide offers only the actions whose features are on. Each setter is
            // called only when its feature is on.
            if (features.isProxyEnabled())
                interceptSlide.setModemCheckEnabled(true);
            if (features.isCameraEnabled())
                interceptSlide.setPhotoSendEnabled(true);
        }
        addSlide(analysisIntroSlide);
        addSlide(analysisProgressSlide);
        if (features.isSpeedTestEnabled())
            addSlide(speedTestSlide);
        addSlide(resultsSlide);
    }

    private void fetchConfig() {
        // Fetch any extra configuration options
        gettingConfigDialog.show(getSupportFragmentManager(), "Dialog01GettingConfig");
        // The dialog stays open until the result arrives. Each branch below, or
        // usernameDialogCallback, dismisses it.
        client.fetchClientConfig(new GarnoLixCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (result != null) {
                    // Set the properties
                    settings.setClientConfig(result.optJSONObject("clientConfig"));
                    addSlides();

                    // If speed testing is enabled, register the callback with the client
                    if (features.isSpeedTestEnabled()) {
                        speedTestSlide.reset();
                        client.setSpeedTestListener(new GarnoLixCallback<Pair<Double, Double>>() {
                            @Override
                            public void onResponse(Pair<Double, Double> result) {
                                speedTestSlide.setResults(result);
                            }
                        });
                    }

                    // With a known username the flow goes straight on. Otherwise
                    // usernameDialogCallback moves the pager and closes the dialog once a name
                    // arrives.
                    if (username != null) {
                        introSlide.enableNextButton();
                        gettingConfigDialog.dismiss();
                        try {
                            apiKeySlide.lockFields();
                            // Hide the keyboard
                            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (NullPointerException e) {
                            ;
                        }
                        pager.setCurrentItem(pager.getCurrentItem() + 1);

                        trackCurrentPage();
                    } else
                        client.generateUsername(usernameDialogCallback);
                } else {
                    // A null result means the request failed. The user sees the no-internet dialog
                    // and gets the next button back to retry.
                    noInternetDialog.show(getSupportFragmentManager(), "Dialog03NoInternet");
                    introSlide.enableNextButton();
                    gettingConfigDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetch a username if needed, then start the analysis
     */
    private void fetchUsername() {
        // Does not wait for the username. The analysis starts at once, and usernameFetchCallback
        // fills the name in later.
        if (username == null) {
            client.generateUsername(usernameFetchCallback);
        }

        startAnalysis();
    }

    private void trackCurrentPage() {
        // Reports a state only for the intercept, analysis intro and username pages. Other pages
        // report nothing here.
        if (mPagerAdapter.getItem(pager.getCurrentItem()) == interceptSlide) {
            client.setUserState("screen-intercept-resume");
        } else if (mPagerAdapter.getItem(pager.getCurrentItem()) == analysisIntroSlide) {
            client.setUserState("screen-analysis-intro-resume");
        } else if (mPagerAdapter.getItem(pager.getCurrentItem()) == usernameSlide) {
            client.setUserState("screen-no-username-resume");
        }
    }

    private void startAnalysis() {
        // Every callback below runs for this one runAnalysis call.
        analysisIntroSlide.showLoadingText();

        speedTestSlide.reset();

        client.runAnalysis(new GarnoLixAnalysisHandler() {
            @Override
            public void onAnalysisStarted() {
                client.setUserState("screen-analysis-resume");
                // Turns the battery-saver check back on when a run starts. The No button's opt-out
                // therefore lasts only until the next run begins.
                client.setBatterySaverCheck(true);
                analysisProgressSlide.onReset();
                // Moves from the analysis intro page to the progress page that addSlides puts
                // right after it.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                analysisRunning = true;
            }

            @Override
            public void onAnalysisProgress(float progress, int completedSteps) {
                analysisProgressSlide.updateProgress(progress);
            }

            @Override
            public void onAnalysisComplete() {
                analysisProgressSlide.showAllStepsDone();
                analysisRunning = false;
                settings.setHasRunScan(true);
                analysisIntroSlide.showSecondTitle();

                // Tell the user that the data is being saved
                try {
                    // show throws IllegalStateException once the activity has saved its state, for
                    // example in the background. The dialog is then skipped and
                    // dismissAllowingStateLoss later has nothing to close.
                    savingDataDialog.show(getSupportFragmentManager(), "Dialog04SavingData");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataPersisted() {
                try {
                    client.setUserState("sent-data");
                    // Jump to the last page on the next resume if the app is in the background
                    if (paused) {
                        forceLastPage = true;
                    }
                    analysisRunning = false;
                    dataPersisted = true;
                    settings.setAnalysisCompleted(true);
                    speedTestSlide.setUsername(username);
                    resultsSlide.setUsername(username);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // dismissAllowingStateLoss is used because this can run after the activity has
                    // saved its state, where a plain dismiss would throw.
                    savingDataDialog.dismissAllowingStateLoss();
                    // Skip the speed test slide when speed testing is disabled
                    pager.setCurrentItem(pager.getCurrentItem() + 1 + (features.isSpeedTestEnabled() ? 0 : 1));
                    if (features.isSpeedTestEnabled()) {
                        client.setUserState("screen-speedtest-resume");
                    } else {
                        client.setUserState("screen-finished-resume");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorInvalidApiKey() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                analysisIntroSlide.showNextButton();
                Toast.makeText(MainActivity.this, R.string.invalid_api_key, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onErrorNoInternetConnection() {
                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    analysisIntroSlide.showNextButton();

                    if (!noInternetDialog.isAdded())
                        noInternetDialog.show(getSupportFragmentManager(), "Dialog03NoInternet");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onMissingLocationPermission() {
                // Always returns false without prompting. Permission is requested elsewhere, in
                // onResume, apiKeyCallback and the EULA flow.
                return false;
            }

            @Override
            public void onErrorAnalysisAlreadyRunning() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                analysisIntroSlide.showNextButton();
            }

            @Override
            public boolean onLocationServicesDisabled() {
                // The first time show the location-disabled dialog, afterwards the still-disabled one
                if (!locationDisabledShown) {
                    client.setUserState("location-disabled");
                    locationDisabledPending = true;
                    locationDisabledDialog.show(getSupportFragmentManager(), "Dialog03LocationDisabled");
                    locationDisabledShown = true;
                } else {
                    if (locationSettingsDeclined) {
                        return false;
                    }
                    client.setUserState("location-still-disabled");
                    locationStillDisabledPending = true;
                    locationStillDisabledDialog.show(getSupportFragmentManager(), "Dialog03LocationStillDisabled");
                }

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // True after a dialog has been shown, and the keep-screen-on flag is cleared
                // because the run stops waiting on the user.
                return true;
            }

            @Override
            public void onErrorNoWifi() {
                try {
                    client.setUserState("no-wifi-analysis");
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    analysisIntroSlide.showNextButton();

                    if (!noWifiDialog.isAdded())
                        noWifiDialog.show(getSupportFragmentManager(), "Dialog03NoWifi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWarningBatterySaverOn() {
                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    analysisIntroSlide.showNextButton();

                    // The state is reported on every warning, even when the dialog is already open
                    // and no new one is built.
                    client.setUserState("battery-saver-dialog");
                    if (!batterySaverDialogShown) {
                        batterySaverDialogShown = true;
                        final View batterySaverLayout = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_03_battery_saver_on, null);
                        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                                .setView(batterySaverLayout)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        batterySaverDialogShown = false;
                                    }
                                })
                                .show();

                        Button yesButton = (Button) batterySaverLayout.findViewById(R.id.btn_battery_saver_on_yes);
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                client.setUserState("battery-saver-settings");
                                Intent intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                                startActivity(intent);
                                // Starts the analysis again right away, while the battery-saver
                                // settings screen opens on top.
                                fetchUsername();
                                dialog.dismiss();
                                batterySaverDialogShown = false;
                            }
                        });

                        Button noButton = (Button) batterySaverLayout.findViewById(R.id.btn_battery_saver_on_no);
                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Turns the check off so the retry started by fetchUsername does
                                // not hit this warning again before onAnalysisStarted turns it
                                // back on.
                                client.setBatterySaverCheck(false);
                                fetchUsername();
                                dialog.dismiss();
                                batterySaverDialogShown = false;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles user hitting the back button.  On the analysis intro slide the previous slide is shown
     * when going back is allowed.  Before the data has been sent the app is moved to the background;
     * during an analysis or on the last slides the home screen is opened, otherwise the default
     * backing behavior applies.
     */
    @Override
    public void onBackPressed() {
        client.setUserState("pressed-back");
        // Back steps to the previous page only on the analysis intro, and only while its back
        // control is visible and enabled. This is the case after choosing Scan on the intercept
        // slide.
        if (getSlides().get(pager.getCurrentItem()) == analysisIntroSlide && analysisIntroSlide.isBackVisible() && analysisIntroSlide.isBackEnabled()) {
            Log.e(TAG, "Pressed Back");
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            interceptSlide.hideLoading();
        } else if (!dataPersisted) {
            // Until data has been saved, back never closes the activity. The task is sent to the
            // background so the flow survives.
            moveTaskToBack(true);
        } else if (analysisRunning || getSlides().get(pager.getCurrentItem()) == speedTestSlide || getSlides().get(pager.getCurrentItem()) == resultsSlide) {
            // During an analysis or on the last two pages, the home screen is opened instead of
            // leaving the activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no fragments are restored. Together
        // with onSaveInstanceState, every launch rebuilds the pages from the stored preferences.
        super.onCreate(null);

        /**
         * Tint the status and navigation bars
         */
        int statusBarColor = getResources().getColor(R.color.color_status_bar);
        // A color value of 0 turns the tinting off. Otherwise the status and navigation bars both
        // take the same color.
        if (statusBarColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(statusBarColor);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                window.setNavigationBarColor(statusBarColor);
        }

        /**
         * Initialize the app's components
         */
        AppInitializer.initialize(this);

        eulaAccepted = settings.getHasAcceptedEula();
        apiKey = settings.getApiKey();
        username = settings.getUsername();

        // A user who has run a scan before sees the second title on the analysis intro slide.
        if (settings.getHasRunScan()) {
            analysisIntroSlide.showSecondTitle();
        }

        Log.v(TAG, "==== Loaded settings ====");
        Log.v(TAG, "mHasAcceptedEULA: " + eulaAccepted);
        Log.v(TAG, "mGarnoLixApiKey: " + (apiKey != null ? "<set>" : "null"));
        Log.v(TAG, "mGarnoLixUsername: " + username);

        /**
         * Load API key from resources, if not set already
         */
        if (apiKey == null) {
            // The bundled key is used only when the resource is non-empty, and it is then saved so
            // later launches read it from settings.
            String configApiKey = getString(R.string.route_this_api_key);
            if (configApiKey.length() > 0) {
                apiKey = configApiKey;
                settings.setApiKey(apiKey);
            }
        }

        Log.e(TAG, "ApiKey: " + (apiKey != null ? "<set>" : "null"));
        Log.e(TAG, "EULA: " + eulaAccepted);

        /**
         * Dynamic links
         */
        if (settings.getUsername() == null && !eulaAccepted) {
            Log.e(TAG, "MAKING LISTENER");
            // Set up listener for dynamic links in order to get the username
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_BROWSABLE);
            filter.addDataAuthority("links.example", null);
            filter.addDataScheme("http");
            filter.addDataScheme("https");

            // The listener is bound to this activity, so the Tasks API drops it when the activity
            // stops.
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, dynamicLinkListener);
        }

        /**
         * Load any slides as needed
         */

        // If all requirements have been fulfilled, just load the rest of the slides
        if (apiKey != null
                && eulaAccepted
                && settings.getClientConfig() != null
                && username != null) {
            addSlides();
        } else {
            // Load slides as required

            addSlide(introSlide);
        }


        // Gives the client the key and, if speed testing is on, the speed-test listener.
        // apiKeyCallback and fetchConfig do the same on the other paths.
        if (apiKey != null) {
            client.setApiKey(apiKey);

            // If speed testing is enabled, register the callback with the client
            if (features.isSpeedTestEnabled()) {
                speedTestSlide.reset();
                client.setSpeedTestListener(new GarnoLixCallback<Pair<Double, Double>>() {
                    @Override
                    public void onResponse(Pair<Double, Double> result) {
                        speedTestSlide.setResults(result);
                    }
                });
            }
        }

        client.setUserState("open-app");
        setProgressButtonEnabled(false);
        showSkipButton(false);
        setSwipeLock(true);
        setCustomIndicator(mPagerIndicator);
        setSeparatorColor(0);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.e(TAG, "onPause");

        // Set the user state
        paused = true;
        // Exactly one pause, the one caused by the permission dialog, is masked. The flag is
        // consumed here. Pauses from the EULA or from an activity this class launched are also not
        // reported.
        if (awaitingPermissionResult)
            awaitingPermissionResult = false;
        else if (eulaOpened || launchingActivity) {
            ;
        } else {
            client.setUserState("pause");
        }

        // Leaving the app while an analysis runs is sent as a separate event on top of the state.
        if (analysisRunning) {
            client.trackEvent("User minimized app");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The loop only logs a grant. The flow below continues the same way whether permission was
        // granted or denied.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(android.Manifest.permission.ACCESS_COARSE_LOCATION) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "Accepted location permissions");
            }
        }
        // Continues the EULA path from locationPermissionCallback with the same key check as
        // eulaAcceptedCallback. Results for the RESUME code stop here.
        if (requestCode == REQUEST_LOCATION_PERMISSIONS) {
            if (apiKey != null) {
                fetchConfig();

                trackCurrentPage();
            } else {
                // We are showing the apiKey slide, so give focus to the first field
                addSlide(apiKeySlide);
                apiKeySlide.focusFirstField();
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume " + this);
        // Clears the flags that hid the last pause, so the next pause is reported unless something
        // sets them again.
        launchingActivity = false;
        eulaOpened = false;
        paused = false;

        if (forceLastPage) {
            Log.e(TAG, "FORCING LAST PAGE");
            forceLastPage = false;
            // Jumps to the last page, which addSlides makes the results page, after data was saved
            // in the background.
            getPager().setCurrentItem(getSlides().size() - 1);
        }

        Fragment slide = mPagerAdapter.getItem(pager.getCurrentItem());

        // Set the user state
        if (locationDisabledPending)
            client.setUserState("location-disabled");
        else if (locationStillDisabledPending)
            client.setUserState("location-still-disabled");
        else if (slide == introSlide) {
            if (introSlide.isDetailsShown())
                client.setUserState("details-click");
            else if (showingLocationPrompt)
                client.setUserState("location-permissions-prompt");
            else
                client.setUserState("screen-intro-resume");
        } else if (slide == interceptSlide) {
            client.setUserState("screen-intercept-resume");
        } else if (slide == analysisIntroSlide) {
            client.setUserState("screen-analysis-intro-resume");
        } else if (slide == analysisProgressSlide) {
            client.setUserState("screen-analysis-resume");
        } else if (slide == usernameSlide) {
            client.setUserState("screen-no-username-resume");
        } else if (slide == resultsSlide) {
            client.setUserState("screen-finished-resume");
        } else if (slide == speedTestSlide) {
            client.setUserState("screen-speedtest-resume");
        } else {
            client.setUserState("resume");
        }

        // Request the location permission once if it is missing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // firstResume makes this request happen once per activity instance. Later denials are
            // not asked again on resume.
            if (firstResume) {
                awaitingPermissionResult = true;
                firstResume = false;
                client.setUserState("open-permissions");
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSIONS_RESUME);
            }
        }

        // Refresh our configuration
        client.refreshClientConfig();

        // Callbacks are attached again on every resume, so slides and dialogs always point at this
        // activity's callback fields before the user can act.
        introSlide.setNextCallback(eulaAcceptedCallback);
        introSlide.setEulaCallback(eulaOpenedCallback);
        usernameSlide.setNextCallback(advanceSlideCallback);
        apiKeySlide.setResultCallback(apiKeyCallback);
        apiKeySlide.setDoneCallback(noWifiCallback);
        apiKeySlide.setNoInternetCallback(noInternetCallback);
        interceptSlide.setActionCallback(interceptChoiceCallback);
        analysisIntroSlide.setNextCallback(analysisStartCallback);
        locationPermissionDialog.setCallback(locationPermissionCallback);

        // Fire analytics for the analysis intro slide when these dialogs are closed
        noWifiDialog.setCallback(introResumeCallback);
        noInternetDialog.setCallback(introResumeCallback);
        locationDisabledDialog.setCallback(openLocationSettingsCallback);
        locationStillDisabledDialog.setCallback(locationSettingsPromptCallback);

        phoneLocationDialog.setCallback(locationEnabledCallback);

        resultsSlide.setStartOverCallback(startOverCallback);
        resultsSlide.setSpeedtestCallback(goBackCallback);
        speedTestSlide.setResumeCallback(advanceSlideCallback);

        // A username set while away, for example through a dynamic link or another activity, is
        // picked up and every post-intro slide is set up again. A failing setUp does not stop the
        // others.
        if (settings.getUsername() != null) {
            username = settings.getUsername();
            interceptSlide.setUsername(username);
            analysisIntroSlide.setUsername(username);
            analysisProgressSlide.setUsername(username);
            resultsSlide.setUsername(username);
            speedTestSlide.setUsername(username);

            try {
                interceptSlide.setUp();
            } catch (Exception e) {
            }
            try {
                analysisIntroSlide.setUp();
            } catch (Exception e) {
            }
            try {
                analysisProgressSlide.setUp();
            } catch (Exception e) {
            }
            try {
                resultsSlide.setUp();
            } catch (Exception e) {
            }
            try {
                speedTestSlide.setUp();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Discard any saved state
        outState.clear();
    }
}
