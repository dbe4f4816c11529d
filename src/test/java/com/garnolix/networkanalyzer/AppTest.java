package com.garnolix.networkanalyzer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.garnolix.activenet.R;

import backend.BackendServer;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Runs the app under Robolectric with the backend stand-in on the port the app's settings name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Codes and keys of stubs/backend/accounts.json. */
    static final String FULL_CODE = "NET1";
    static final String FULL_KEY = "edd98c90-dbc3-4538-9440-3adabba7f9af";
    static final String HOME_KEY = "303415fe-93d2-417d-aec9-6ff0d6c4f024";

    static final int REQUEST_LOCATION_PERMISSIONS = 12935741;

    /**
     * Starts the app, its window focused as on a device, and taps Next on the intro, then grants the
     * location permission asked for.
     */
    MainActivity acceptIntro() {
        return acceptIntro(Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get());
    }

    MainActivity acceptIntro(MainActivity activity) {
        waitFor("start", () -> true);
        activity.findViewById(R.id.intro_button_next).performClick();
        waitFor("location dialog", () -> showing(activity, "Dialog01LocationPermission"));
        grantLocation();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog01LocationPermission"))
                .getDialog().findViewById(R.id.btn_dismiss_dialog).performClick();
        waitFor("permission request", () -> shadowOf(activity).getLastRequestedPermission().requestCode == REQUEST_LOCATION_PERMISSIONS);
        return activity;
    }

    static Object currentSlide(MainActivity activity) {
        return activity.getSlides().get(activity.getPager().getCurrentItem());
    }

    String clientId() {
        return backend.clients().iterator().next();
    }

    /** Types the code the way a keyboard does: each character lands after the field's placeholder. */
    static void typeCode(MainActivity activity, String code) {
        int[] ids = {R.id.api_key_finder_text_query_1, R.id.api_key_finder_text_query_2,
                R.id.api_key_finder_text_query_3, R.id.api_key_finder_text_query_4};
        for (int i = 0; i < code.length(); i++) {
            EditText field = (EditText) activity.findViewById(ids[i]);
            assertTrue("field " + i + " focused", field.isFocused());
            input(field).commitText(code.substring(i, i + 1), 1);
        }
    }

    /** The connection a soft keyboard types through. */
    static InputConnection input(EditText field) {
        return field.onCreateInputConnection(new EditorInfo());
    }

    /** A first run on the given account, with Wi-Fi and location services on. */
    MainActivity ready(String key) throws Exception {
        connectWifi();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        new AppPreferences(app).setApiKey(key);
        MainActivity activity = acceptIntro();
        waitFor("username", () -> new AppPreferences(app).getUsername() != null
                && currentSlide(activity) != activity.introSlide);
        return activity;
    }

    BackendServer backend;
    Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** Lets the main looper run until the condition holds, while other threads do their work. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("Timed out waiting for " + what);
    }

    void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Connects the device to a Wi-Fi network whose gateway is this machine. */
    void connectWifi() throws Exception {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        dhcp.gateway = 0x0100007f;
        shadowOf(wifiManager).setDhcpInfo(dhcp);
    }

    static boolean showing(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }
}
