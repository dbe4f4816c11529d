package com.garnolix.androidsdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Pair;

import com.garnolix.activenet.R;
import com.garnolix.androidsdk.core.ServerInfo;
import com.garnolix.androidsdk.helpers.Logger;
import com.garnolix.androidsdk.helpers.WifiSnapshot;
import com.garnolix.androidsdk.http.HttpApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's client, one per API key. It runs the analysis, keeps the proxy client, and hands the
 * plain calls on to HttpApi under this device's client id.
 */
public class GarnoLixApi {
    private static final String TAG = "GarnoLix:Api";
    private static final String PREFERENCES = "GarnoLixSdkPreferences";
    private static final String KEY_CLIENT_ID = "CLIENT_ID";
    private static final String KEY_CLIENT_REGISTERED = "CLIENT_REGISTERED";
    private static final int ANALYSIS_STEPS = 4;
    private static final Map<String, GarnoLixApi> instances = new HashMap<>();

    private final Context context;
    private final SharedPreferences preferences;
    private final HttpApi httpApi;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UUID userId;

    private GarnoLixCallback<Pair<Double, Double>> speedTestCallback;
    private boolean checkForBatterySaver = true;
    private boolean analysisRunning;

    private GarnoLixProxyHandler proxyHandler;
    private Socket proxySocket;

    private GarnoLixApi(Context context, String apiKey) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.httpApi = new HttpApi(context, context.getString(R.string.route_this_base_url), apiKey);
    }

    /**
     * Without a client id the SDK uses its own, kept across restarts and registered with the
     * backend once.
     */
    public static synchronized GarnoLixApi getInstance(Context context, String apiKey) {
        GarnoLixApi api = instance(context, apiKey);
        if (api.userId == null) {
            String stored = api.preferences.getString(KEY_CLIENT_ID, null);
            api.userId = stored != null ? UUID.fromString(stored) : UUID.randomUUID();
            api.preferences.edit().putString(KEY_CLIENT_ID, api.userId.toString()).commit();
        }
        if (!api.preferences.getBoolean(KEY_CLIENT_REGISTERED, false)) {
            api.httpApi.createClient(api.userId, new GarnoLixCallback<Boolean>() {
                @Override
                public void onResponse(Boolean success) {
                    if (success) {
                        api.preferences.edit().putBoolean(KEY_CLIENT_REGISTERED, true).commit();
                    }
                }
            });
        }
        return api;
    }

    /**
     * The given client id belongs to a user the backend already knows; it replaces the SDK's own.
     */
    public static synchronized GarnoLixApi getInstance(Context context, String apiKey, UUID clientId) {
        GarnoLixApi api = instance(context, apiKey);
        api.userId = clientId;
        api.preferences.edit().putString(KEY_CLIENT_ID, clientId.toString())
                .putBoolean(KEY_CLIENT_REGISTERED, true).commit();
        return api;
    }

    private static GarnoLixApi instance(Context context, String apiKey) {
        Context appContext = context.getApplicationContext();
        GarnoLixApi api = instances.get(apiKey);
        if (api == null || api.context != appContext) {
            api = new GarnoLixApi(appContext, apiKey);
            instances.put(apiKey, api);
        }
        return api;
    }

    public UUID getUserId() {
        return userId;
    }

    public void getClientConfig(GarnoLixCallback<JSONObject> callback) {
        httpApi.fetchClientConfig(callback);
    }

    public void generateUsername(GarnoLixCallback<String> callback) {
        httpApi.generateUsername(userId, callback);
    }

    public void trackEvent(String name) {
        httpApi.trackUserEvent(userId, name, null);
    }

    public void trackPhoto(byte[] photo, GarnoLixCallback<Boolean> callback) {
        httpApi.uploadUserPhoto(userId, photo, callback);
    }

    public void setUserProperties(Map<String, String> properties, GarnoLixCallback<Boolean> callback) {
        httpApi.setUserProperties(userId, properties, callback);
    }

    public void setSpeedTestCallback(GarnoLixCallback<Pair<Double, Double>> callback) {
        speedTestCallback = callback;
    }

    public void setCheckForBatterySaver(boolean checkForBatterySaver) {
        this.checkForBatterySaver = checkForBatterySaver;
    }

    public void runAnalysis(GarnoLixAnalysisHandler handler) {
        startAnalysis(handler, false);
    }

    /**
     * Leaves out the repeated measurements and moves less data in the speed test.
     */
    public void runQuickAnalysis(GarnoLixAnalysisHandler handler) {
        startAnalysis(handler, true);
    }

    private void startAnalysis(final GarnoLixAnalysisHandler handler, final boolean quick) {
        if (analysisRunning) {
            handler.onErrorAnalysisAlreadyRunning();
            return;
        }
        WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getIpAddress() == 0) {
            handler.onErrorNoWifi();
            return;
        }
        boolean permissionDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        if (permissionDenied && handler.onMissingLocationPermission()) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean locationDisabled = !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (locationDisabled && handler.onLocationServicesDisabled()) {
            return;
        }
        boolean batterySaverOn = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
        if (batterySaverOn && checkForBatterySaver) {
            handler.onWarningBatterySaverOn();
            return;
        }

        analysisRunning = true;
        httpApi.requestAnalysisId(userId, UUID.randomUUID().toString(), quick, permissionDenied,
                locationDisabled, batterySaverOn, new GarnoLixCallback<String>() {
                    @Override
                    public void onResponse(final String analysisId) {
                        if (analysisId == null) {
                            analysisRunning = false;
                            if (httpApi.isApiKeyRefused()) {
                                handler.onErrorInvalidApiKey();
                            } else {
                                handler.onErrorNoInternetConnection();
                            }
                            return;
                        }
                        handler.onAnalysisStarted();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                analyze(analysisId, quick, handler);
                            }
                        }, "GarnoLixAnalysis").start();
                    }
                });
    }

    /**
     * The four steps; each sends what it measured under the analysis id and reports progress.
     */
    private void analyze(String analysisId, boolean quick, final GarnoLixAnalysisHandler handler) {
        WifiSnapshot snapshot = WifiSnapshot.fromContext(context);
        sendStep(1, "wifi-snapshot", analysisId, snapshot.getCurrentAccessPoint().toJson(), handler);

        JSONObject scan = new JSONObject();
        JSONArray accessPoints = new JSONArray();
        for (WifiSnapshot.AccessPoint accessPoint : snapshot.getAccessPoints()) {
            accessPoints.put(accessPoint.toJson());
        }
        put(scan, "accessPoints", accessPoints);
        sendStep(2, "access-point-scan", analysisId, scan, handler);

        ServerInfo server = firstServer();
        JSONObject latency = new JSONObject();
        if (server != null) {
            put(latency, "server", server.url);
            put(latency, "connectMillis", measureConnectMillis(server.url, quick ? 1 : 5));
        }
        sendStep(3, "latency", analysisId, latency, handler);

        Double download = null;
        Double upload = null;
        if (server != null) {
            int bytes = quick ? 256 * 1024 : 2 * 1024 * 1024;
            download = measureDownloadMbps(server.url, bytes);
            upload = measureUploadMbps(server.url, bytes);
        }
        JSONObject speeds = new JSONObject();
        put(speeds, "downloadMbps", download);
        put(speeds, "uploadMbps", upload);
        final Pair<Double, Double> results = new Pair<>(download == null ? 0.0 : download, upload == null ? 0.0 : upload);
        if (speedTestCallback != null) {
            speedTestCallback.postResponse(mainHandler, results);
        }

        // Set before the last command is queued, so it fires when that command has gone out.
        httpApi.setCompletionCallback(new GarnoLixCallback<Void>() {
            @Override
            public void onResponse(Void nothing) {
                httpApi.setCompletionCallback(null);
                analysisRunning = false;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onDataPersisted();
                    }
                });
            }
        });
        sendStep(4, "speed-test", analysisId, speeds, handler);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onAnalysisComplete();
            }
        });
    }

    private void sendStep(final int step, String command, String analysisId, JSONObject body,
                          final GarnoLixAnalysisHandler handler) {
        httpApi.queueCommand(command, userId, analysisId, body, null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onAnalysisProgress((float) step / ANALYSIS_STEPS, step);
            }
        });
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.error(TAG, "JSON error", key, e);
        }
    }

    private ServerInfo firstServer() {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<List<ServerInfo>> servers = new AtomicReference<>();
        httpApi.fetchServerList(new GarnoLixCallback<List<ServerInfo>>() {
            @Override
            public void onResponse(List<ServerInfo> list) {
                servers.set(list);
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            return null;
        }
        return servers.get() == null || servers.get().isEmpty() ? null : servers.get().get(0);
    }

    /**
     * Average time to open a TCP connection to the server, or -1 when it can't be reached.
     */
    private long measureConnectMillis(String serverUrl, int samples) {
        try {
            URL url = new URL(serverUrl);
            long total = 0;
            for (int i = 0; i < samples; i++) {
                long start = System.nanoTime();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort()), 5000);
                }
                total += System.nanoTime() - start;
            }
            return total / samples / 1000000;
        } catch (IOException e) {
            Logger.error(TAG, "connect failed", e);
            return -1;
        }
    }

    private Double measureDownloadMbps(String serverUrl, int bytes) {
        try {
            long start = System.nanoTime();
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/download?bytes=" + bytes).openConnection();
            long received = 0;
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[16384];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    received += n;
                }
            }
            return toMbps(received, System.nanoTime() - start);
        } catch (IOException e) {
            Logger.error(TAG, "download failed", e);
            return null;
        }
    }

    private Double measureUploadMbps(String serverUrl, int bytes) {
        try {
            long start = System.nanoTime();
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/upload").openConnection();
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(bytes);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new byte[bytes]);
            }
            connection.getInputStream().close();
            return toMbps(bytes, System.nanoTime() - start);
        } catch (IOException e) {
            Logger.error(TAG, "upload failed", e);
            return null;
        }
    }

    private static double toMbps(long bytes, long nanos) {
        return bytes * 8 / (nanos / 1e9) / 1e6;
    }

    public void setProxyClientHandler(GarnoLixProxyHandler handler) {
        proxyHandler = handler;
    }

    /**
     * Connects to the proxy server on a thread of its own, then relays what the server sends to
     * the modem (the Wi-Fi gateway) and the modem's answers back, until either side closes.
     */
    public synchronized void connectProxyClient() {
        if (proxySocket != null) {
            return;
        }
        final Socket socket = new Socket();
        proxySocket = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                relay(socket);
            }
        }, "GarnoLixProxyClient").start();
    }

    public synchronized void disconnectProxyClient() {
        closeQuietly(proxySocket);
        proxySocket = null;
    }

    private void relay(Socket socket) {
        proxyHandler.onConnecting();
        Socket modem = null;
        try {
            socket.connect(new InetSocketAddress(context.getString(R.string.proxy_host),
                    Integer.parseInt(context.getString(R.string.proxy_port))), 10000);
            OutputStream toProxy = socket.getOutputStream();
            toProxy.write(("HELLO " + userId + "\n").getBytes("UTF-8"));
            toProxy.flush();
            proxyHandler.onConnected();
            // The server names the modem's port it wants to reach, then the relay starts.
            InputStream fromProxy = socket.getInputStream();
            int modemPort = Integer.parseInt(readLine(fromProxy).replace("CONNECT ", "").trim());
            modem = new Socket(WifiSnapshot.fromContext(context).gateway, modemPort);
            final Socket modemSocket = modem;
            Thread answers = new Thread(new Runnable() {
                @Override
                public void run() {
                    pipe(modemSocket, socket);
                }
            }, "GarnoLixProxyAnswers");
            answers.start();
            pipe(socket, modem);
            answers.join();
        } catch (IOException | RuntimeException | InterruptedException e) {
            Logger.error(TAG, "proxy client stopped", e);
        } finally {
            closeQuietly(modem);
            closeQuietly(socket);
            synchronized (this) {
                if (proxySocket == socket) {
                    proxySocket = null;
                }
            }
            proxyHandler.onDisconnected();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("proxy closed");
            }
            line.append((char) c);
        }
        return line.toString();
    }

    /**
     * Copies until the source closes, then closes both sides so the other direction ends too.
     */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            Logger.debug(TAG, "relay ended", e);
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Logger.debug(TAG, "close failed", e);
        }
    }
}
