package com.garnolix.networkanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.garnolix.activenet.R;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import proxy.Modem;
import proxy.ProxyServer;

public class ModemCheckTest extends AppTest {
    static final int MODEM_PORT = 18092;
    ProxyServer proxy;
    Modem modem;

    @Before
    public void startProxyAndModem() throws Exception {
        proxy = ProxyServer.start(ProxyServer.DEFAULT_CLIENT_PORT, ProxyServer.DEFAULT_SUPPORT_PORT, MODEM_PORT);
        modem = Modem.start(MODEM_PORT);
    }

    @After
    public void stopProxyAndModem() throws Exception {
        proxy.stop();
        modem.stop();
    }

    /** Taps Modem check on the intercept slide and opens the screen it starts. */
    ModemCheckActivity openModemCheck() throws Exception {
        MainActivity main = ready(FULL_KEY);
        main.findViewById(R.id.intercept_modem_check_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ModemCheckActivity.class.getName(), intent.getComponent().getClassName());
        ModemCheckActivity activity = Robolectric.buildActivity(ModemCheckActivity.class, intent).setup().get();
        waitFor("connected", () -> status(activity).equals(activity.getString(R.string.modem_status_connected))
                && proxy.waitingClients() == 1);
        return activity;
    }

    static String status(ModemCheckActivity activity) {
        return ((TextView) activity.findViewById(R.id.modem_check_status)).getText().toString();
    }

    static String askModem(String path) throws Exception {
        try (Socket support = new Socket("127.0.0.1", ProxyServer.DEFAULT_SUPPORT_PORT)) {
            support.setSoTimeout(10000);
            OutputStream out = support.getOutputStream();
            out.write(("GET " + path + " HTTP/1.0\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            return new String(support.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    void setNetwork(boolean up) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void supportReachesTheModemThroughThePhone() throws Exception {
        ModemCheckActivity activity = openModemCheck();
        assertEquals(new AppPreferences(app).getUsername(),
                ((TextView) activity.findViewById(R.id.modem_check_text_username)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.modem_connected_animation).getVisibility());
        assertEquals(new AppPreferences(app).getClientId() == null ? backend.clients().iterator().next()
                : new AppPreferences(app).getClientId().toString(), proxy.clientIds().get(0));

        String answer = askModem("/status");
        assertTrue(answer, answer.startsWith("HTTP/1.0 200 OK"));
        assertTrue(answer, answer.contains("modem 127.0.0.1 status for GET /status HTTP/1.0"));
        // The relayed exchange ends the connection; the phone connects again for the next one.
        waitFor("reconnected", () -> proxy.clientIds().size() == 2 && proxy.waitingClients() == 1);
    }

    @Test
    public void droppedConnectionReconnects() throws Exception {
        ModemCheckActivity activity = openModemCheck();
        proxy.dropClients();
        waitFor("disconnected", () -> activity.findViewById(R.id.modem_connected_animation).getVisibility() == View.GONE);
        waitFor("reconnected", () -> proxy.waitingClients() == 1
                && status(activity).equals(activity.getString(R.string.modem_status_connected)));
        assertEquals(2, proxy.clientIds().size());
    }

    @Test
    public void lostNetworkWaitsForWifi() throws Exception {
        ModemCheckActivity activity = openModemCheck();
        setNetwork(false);
        waitFor("waiting view", () -> activity.findViewById(R.id.modem_check_waiting_for_wifi_wrapper).isShown());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.modem_connected_animation).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.modem_connecting_animation).getVisibility());

        setNetwork(true);
        waitFor("reconnected", () -> proxy.clientIds().size() == 2
                && status(activity).equals(activity.getString(R.string.modem_status_connected))
                && !activity.findViewById(R.id.modem_check_waiting_for_wifi_wrapper).isShown());
    }

    @Test
    public void cancelFinishesTheCheck() throws Exception {
        ModemCheckActivity activity = openModemCheck();
        activity.findViewById(R.id.modem_check_cancel_connection_button).performClick();
        waitFor("done", () -> activity.findViewById(R.id.modem_check_done_linearlayout).isShown());
        String clientId = proxy.clientIds().get(0);
        waitFor("finished state", () -> {
            List<String> states = backend.userStates(clientId);
            return states.get(states.size() - 1).equals("modem-check-finished");
        });

        activity.findViewById(R.id.modem_check_start_over_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelDuringReconnectWaitStaysDone() throws Exception {
        ModemCheckActivity activity = openModemCheck();
        proxy.dropClients();
        waitFor("disconnected", () -> activity.findViewById(R.id.modem_connected_animation).getVisibility() == View.GONE);
        // Within the second before the reconnect.
        activity.findViewById(R.id.modem_check_cancel_connection_button).performClick();
        waitFor("done", () -> activity.findViewById(R.id.modem_check_done_linearlayout).isShown());

        // Nor does the network coming back reopen it.
        setNetwork(false);
        waitFor("waiting view", () -> activity.findViewById(R.id.modem_check_waiting_for_wifi_wrapper).isShown());
        setNetwork(true);
        Thread.sleep(1500);
        waitFor("settled", () -> true);
        assertTrue(activity.findViewById(R.id.modem_check_done_linearlayout).isShown());
        assertFalse(activity.findViewById(R.id.modem_check_waiting_for_wifi_wrapper).isShown());
        assertEquals(1, proxy.clientIds().size());
    }

    @Test
    public void modemCheckNeedsWifi() throws Exception {
        MainActivity main = ready(FULL_KEY);
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(org.robolectric.shadows.ShadowWifiInfo.newInstance());
        main.findViewById(R.id.intercept_modem_check_button).performClick();
        waitFor("no Wi-Fi dialog", () -> showing(main, "Dialog03NoWifi"));
        assertEquals(0, proxy.clientIds().size());
    }
}
