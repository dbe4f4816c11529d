/*
 * Drives the main screen's network scan against the local backend and checks the results the
 * backend stores, as well as the dialogs shown when Wi-Fi, internet, the key, location or battery
 * saver get in the way. startScan takes a test from the intercept or analysis intro slide through
 * the location question, and command pulls one command body out of a stored analysis.
 * RecordingHandler lets a test call the SDK's quick analysis directly and wait on a single
 * callback. Failure cases change shadow services or the backend before the scan starts.
 */
package com.garnolix.networkanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.garnolix.activenet.R;

import backend.BackendServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ScanTest extends AppTest {
    /** From the intercept or analysis intro slide: Next, then "yes" to the phone location question. */
    static void startScan(MainActivity activity) {
        // The intercept slide needs its scan button first; on the analysis intro slide, as on a
        // second attempt, this step is skipped.
        if (currentSlide(activity) == activity.interceptSlide) {
            activity.findViewById(R.id.intercept_scan_button).performClick();
        }
        activity.analysisIntroSlide.nextButton.performClick();
        // Waits until the confirmation fragment is showing before reaching into its dialog.
        waitFor("confirmation", () -> showing(activity, "PhoneLocationConfirmation"));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PhoneLocationConfirmation"))
                .getDialog().findViewById(R.id.btn_phone_location_confirmed_yes).performClick();
    }

    static JSONObject command(JSONObject analysis, String name) throws Exception {
        JSONArray commands = analysis.getJSONArray("commands");
        // Returns the body of the first matching command; a missing one fails with the whole
        // command list in the message.
        for (int i = 0; i < commands.length(); i++) {
            if (commands.getJSONObject(i).getString("command").equals(name)) {
                return commands.getJSONObject(i).getJSONObject("body");
            }
        }
        throw new AssertionError("no command " + name + " in " + commands);
    }

    @Test
    public void fullScanMeasuresAndSendsResults() throws Exception {
        MainActivity activity = ready(FULL_KEY);
        startScan(activity);

        waitFor("progress", () -> currentSlide(activity) == activity.analysisProgressSlide);
        waitFor("speed test slide", () -> currentSlide(activity) == activity.speedTestSlide
                && activity.speedTestSlide.downloadSpeedText.isShown());
        // The shown speeds must parse as numbers and both be positive; the download figure is
        // checked against the stored one below.
        double download = Double.parseDouble(activity.speedTestSlide.downloadSpeedText.getText().toString());
        double upload = Double.parseDouble(activity.speedTestSlide.uploadSpeedText.getText().toString());
        assertTrue(download > 0 && upload > 0);
        // Once results show, the saving-data dialog must be gone and the fourth step full.
        assertFalse(showing(activity, "Dialog04SavingData"));
        assertEquals(100, activity.analysisProgressSlide.step4Progress.getProgress());

        JSONObject analysis = backend.analysis(backend.analysisIds().get(0));
        assertFalse(analysis.getBoolean("isQuickScan"));
        assertEquals("00:11:22:33:44:55", command(analysis, "wifi-snapshot").getString("bssid"));
        assertEquals("127.0.0.1", command(analysis, "wifi-snapshot").getString("gatewayIpAddress"));
        // Compared within 0.01 of the stored figure.
        assertEquals(download, command(analysis, "speed-test").getDouble("downloadMbps"), 0.01);

        // Once the data is sent, back on the results leaves for the home screen.
        activity.onBackPressed();
        // Back starts the home screen through its home category rather than moving to an earlier
        // slide.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(android.content.Intent.CATEGORY_HOME));

        // Start over on the speed test slide leads to the results slide, which shows the stored
        // username.
        activity.speedTestSlide.startOverButton.performClick();
        waitFor("finished slide", () -> currentSlide(activity) == activity.resultsSlide);
        assertEquals(new AppPreferences(app).getUsername(), activity.resultsSlide.usernameView.getText().toString());
    }

    @Test
    public void quickScanIsMarkedQuick() throws Exception {
        MainActivity activity = ready(HOME_KEY);
        final boolean[] persisted = {false};
        // Calls the SDK directly, skipping the dialogs startScan goes through; only
        // onDataPersisted is overridden.
        com.garnolix.androidsdk.GarnoLixApi.getInstance(activity, HOME_KEY).runQuickAnalysis(new RecordingHandler() {
            @Override
            public void onDataPersisted() {
                persisted[0] = true;
            }
        });
        waitFor("data persisted", () -> persisted[0]);
        JSONObject analysis = backend.analysis(backend.analysisIds().get(0));
        assertTrue(analysis.getBoolean("isQuickScan"));
        // A quick scan stores four commands.
        assertEquals(4, analysis.getJSONArray("commands").length());
    }

    @Test
    public void wifiOffShowsNoWifi() throws Exception {
        MainActivity activity = ready(HOME_KEY);
        // An empty WifiInfo, which the app treats as no Wi-Fi.
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(org.robolectric.shadows.ShadowWifiInfo.newInstance());
        startScan(activity);
        waitFor("no Wi-Fi dialog", () -> showing(activity, "Dialog03NoWifi"));
        // The intro's Next button showing again means the flow returned to the intro slide.
        assertTrue(activity.analysisIntroSlide.nextButton.isShown());
    }

    @Test
    public void backendStoppedShowsNoInternet() throws Exception {
        MainActivity activity = ready(HOME_KEY);
        // Stopped before the scan, so the app's connection check fails.
        backend.stop();
        startScan(activity);
        waitFor("no internet dialog", () -> showing(activity, "Dialog03NoInternet"));
        assertTrue(activity.analysisIntroSlide.nextButton.isShown());
    }

    @Test
    public void refusedKeyShowsInvalidCodeAndNext() throws Exception {
        MainActivity activity = ready(HOME_KEY);
        backend.stop();
        Path noAccounts = Files.createTempFile("accounts", ".json");
        // An empty account list, so the new server refuses every key.
        Files.writeString(noAccounts, "[]");
        noAccounts.toFile().deleteOnExit();
        // Restarted on the same port with that list; reassigning backend makes later checks use
        // it.
        backend = BackendServer.start(BackendServer.DEFAULT_PORT, noAccounts);
        startScan(activity);
        waitFor("next button", () -> activity.analysisIntroSlide.nextButton.isShown());
        assertEquals(activity.getString(R.string.invalid_api_key), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationOffAsksTwiceThenScansWithout() throws Exception {
        MainActivity activity = ready(HOME_KEY);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        startScan(activity);
        waitFor("location disabled dialog", () -> showing(activity, "Dialog03LocationDisabled"));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog03LocationDisabled"))
                .getDialog().findViewById(R.id.btn_dismiss_dialog).performClick();
        // Dismissing the first dialog stops the scan and returns to the intro slide.
        waitFor("next button", () -> activity.analysisIntroSlide.nextButton.isShown());

        // The second attempt starts on the intro slide, so startScan skips the intercept button,
        // and it gets the still-disabled dialog.
        startScan(activity);
        waitFor("still disabled dialog", () -> showing(activity, "Dialog03LocationStillDisabled"));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog03LocationStillDisabled"))
                .getDialog().findViewById(R.id.btn_location_still_disabled_button_cancel).performClick();
        // Cancelling here goes on with the scan, and the stored analysis records that location was
        // off.
        waitFor("scan", () -> backend.analysisIds().size() == 1);
        assertTrue(backend.analysis(backend.analysisIds().get(0)).getBoolean("locationDisabled"));
    }

    @Test
    public void batterySaverAsksThenScansWithoutCheck() throws Exception {
        MainActivity activity = ready(HOME_KEY);
        // This dialog is a plain AlertDialog, not a tagged fragment, so the latest shadow dialog
        // is polled.
        shadowOf((android.os.PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
        startScan(activity);
        waitFor("battery saver dialog", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Answering no still runs the scan, which is flagged with batterySaverEnabled.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_battery_saver_on_no).performClick();
        waitFor("scan", () -> backend.analysisIds().size() == 1);
        assertTrue(backend.analysis(backend.analysisIds().get(0)).getBoolean("batterySaverEnabled"));
    }

    @Test
    public void finishedSlideCopiesEmailsAndStartsOver() throws Exception {
        MainActivity activity = ready(FULL_KEY);
        String username = new AppPreferences(app).getUsername();
        // Jumps the pager straight to the results slide without running a scan.
        activity.getPager().setCurrentItem(activity.getSlides().indexOf(activity.resultsSlide));
        waitFor("finished slide", () -> activity.resultsSlide.emailButton.isShown());

        activity.resultsSlide.emailButton.performClick();
        // The started intent is a chooser wrapping the email.
        android.content.Intent chooser = shadowOf(activity).getNextStartedActivity();
        android.content.Intent email = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("support@example.net", email.getData().getSchemeSpecificPart());
        assertEquals("Network analysis results", email.getStringExtra(android.content.Intent.EXTRA_SUBJECT));
        assertEquals("Here is my network analysis: " + username, email.getStringExtra(android.content.Intent.EXTRA_TEXT));

        activity.resultsSlide.clipboardButton.performClick();
        assertEquals(username, ((android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied_toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The speed test view opens the speed test slide.
        activity.resultsSlide.speedtestView.performClick();
        assertEquals(activity.speedTestSlide, currentSlide(activity));
        activity.getPager().setCurrentItem(activity.getSlides().indexOf(activity.resultsSlide));
        // Start over on the results slide returns to the intercept slide.
        activity.resultsSlide.startOverButton.performClick();
        assertEquals(activity.interceptSlide, currentSlide(activity));
    }

    @Test
    public void backOnAnalysisIntroReturnsToIntercept() throws Exception {
        MainActivity activity = ready(FULL_KEY);
        activity.findViewById(R.id.intercept_scan_button).performClick();
        waitFor("analysis intro", () -> currentSlide(activity) == activity.analysisIntroSlide);
        // Back from the analysis intro returns to the intercept slide rather than leaving the
        // screen.
        activity.onBackPressed();
        assertEquals(activity.interceptSlide, currentSlide(activity));

    }

    /** Answers nothing; a test overrides what it waits for. */
    abstract static class RecordingHandler implements com.garnolix.androidsdk.GarnoLixAnalysisHandler {
        public void onAnalysisStarted() {}
        public void onAnalysisProgress(float progress, int completedSteps) {}
        public void onAnalysisComplete() {}
        public void onErrorInvalidApiKey() {}
        public void onErrorNoInternetConnection() {}
        public void onErrorAnalysisAlreadyRunning() {}
        public void onErrorNoWifi() {}
        public void onWarningBatterySaverOn() {}
        /**
         * Both location callbacks answer false; a test needing another answer overrides them.
         */
        public boolean onMissingLocationPermission() { return false; }
        public boolean onLocationServicesDisabled() { return false; }
    }
}
