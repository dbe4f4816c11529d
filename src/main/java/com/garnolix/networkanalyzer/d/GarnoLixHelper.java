/*
 * Connects the app to an analysis SDK client held in api and to a backend reached through Volley.
 * resolveApiKey turns a code into a key, and setApiKey or setApiKeyForUser then build api. Methods
 * other than trackEvent call api without a null check, so one of those setters must run first. The
 * client config JSON is loaded from preferences at construction and replaced by fetchClientConfig
 * or resolveApiKey. The text getters read it and fall back to string resources. setUserState and
 * syncUserState together push the newest user state to the backend, one request at a time.
 */
package com.garnolix.networkanalyzer.d;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garnolix.activenet.R;
import com.garnolix.androidsdk.GarnoLixAnalysisHandler;
import com.garnolix.androidsdk.GarnoLixApi;
import com.garnolix.androidsdk.GarnoLixCallback;
import com.garnolix.networkanalyzer.AppPreferences;
import com.garnolix.networkanalyzer.MainThreadCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a GarnoLixApi client, keeps a cached client config for the instruction texts, and sends
 * two plain HTTP requests through requestQueue.
 */
public class GarnoLixHelper {

    private final Context context;
    /**
     * Stores the client config and supplies the username and the API key sent as a request header.
     */
    private AppPreferences settings;

    /**
     * Null until setApiKey or setApiKeyForUser runs.
     */
    private GarnoLixApi api;
    private String apiKey;

    private final RequestQueue requestQueue;
    private final String baseUrl;
    /**
     * May be null, in which case every text getter below falls back to string resources.
     */
    private JSONObject clientConfig;
    private final WifiManager wifiManager;

    /**
     * State carried by the request most recently sent. On success it is compared with userState to
     * decide whether another send is needed.
     */
    private String lastSyncedState = null;
    /**
     * Newest state given to setUserState. Each request sends this value, not the one that started
     * the chain.
     */
    private String userState = null;
    /**
     * True while a chain of sync requests is running, so setUserState only updates userState
     * instead of starting a second chain.
     */
    private boolean stateSyncPending;

    /**
     * Package-private; the factory in this package calls it. The config is loaded at once so the
     * getters work before any fetch.
     */
    GarnoLixHelper(Context context, AppPreferences settings, WifiManager wifiManager) {
        this.context = context;
        this.settings = settings;
        this.wifiManager = wifiManager;
        requestQueue = Volley.newRequestQueue(context);

        baseUrl = context.getResources().getString(R.string.route_this_base_url);

        refreshClientConfig();
    }

    public void refreshClientConfig() {
        clientConfig = settings.getClientConfig();
    }

    public void runAnalysis(GarnoLixAnalysisHandler handler) {
        // Compares a build resource with the literal "yes". Any other value, including "Yes", runs
        // the full analysis.
        if ("yes".equals(context.getString(R.string.run_quick_scan))) {
            api.runQuickAnalysis(handler);
        } else {
            api.runAnalysis(handler);
        }
    }

    public void fetchClientConfig(GarnoLixCallback<JSONObject> callback) {
        api.getClientConfig(new GarnoLixCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only the nested "clientConfig" object is cached and persisted, but the whole
                // reply is passed on. A reply without that key stores null, so the getters fall
                // back to resources. A null reply leaves the cache untouched.
                if (response != null) {
                    clientConfig = response.optJSONObject("clientConfig");
                    settings.setClientConfig(clientConfig);
                }
                callback.postResponse(getHandler(), response);
            }
        });
    }

    public void generateUsername(final MainThreadCallback<String> callback) {
        api.generateUsername(new GarnoLixCallback<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResult(response);
            }
        });
    }

    public void setApiKey(String key) {
        apiKey = key;
        // Rebuilds the client for the new key. setApiKeyForUser does the same and also passes a
        // client id.
        api = GarnoLixApi.getInstance(context, apiKey);
    }

    /**
     * The callback receives a pair of key and error code. On success it is the key and null. It is
     * null and "invalidCode" when the body is not JSON or has no apiKey. It is null and
     * "noInternet" on any Volley error.
     */
    public void resolveApiKey(String key, final MainThreadCallback<Pair<String, String>> callback) {
        // Created before the request, on the calling thread; every result below is posted through
        // it.
        final Handler handler = MainThreadCallback.createLooperHandler();
        String query = key;
        try {
            // For example, "a b&c" becomes "a+b%26c". If encoding throws, query keeps the raw key.
            query = key == null ? null : URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("GarnoLixHelper", "Unsupported Encoding Error");
        }
        String url = baseUrl + "/resolve-api-key?query=" + query;
        StringRequest request = new StringRequest
                (Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // The null fallback yields null when apiKey is absent, which selects
                            // "invalidCode" below.
                            final String apiKey = json.optString("apiKey", null);

                            // The config is cached and stored before the key is checked, and a
                            // missing object stores null.
                            clientConfig = json.optJSONObject("clientConfig");
                            settings.setClientConfig(clientConfig);

                            callback.postResult(handler, new Pair<>
                                    (apiKey, apiKey == null ? "invalidCode" : null));
                        } catch (JSONException e) {
                            callback.postResult(handler, new Pair<>
                                    (null, "invalidCode"));
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.postResult(handler, new Pair<String, String>
                                (null, "noInternet"));
                    }
                });

        requestQueue.add(request);
    }

    public void setApiKeyForUser(String key, UUID clientId) {
        apiKey = key;
        api = GarnoLixApi.getInstance(context, apiKey, clientId);
    }

    /**
     * Sends the user's details to the backend under the client id the SDK uses.
     */
    public void syncUserDetails() {
        Map<String, String> details = new HashMap<String, String>();
        details.put("username", settings.getUsername());
        // Only the username is sent. The null callback means the outcome is not observed here.
        api.setUserProperties(details, null);
    }

    public void setBatterySaverCheck(boolean checkForBatterySaver) {
        api.setCheckForBatterySaver(checkForBatterySaver);
    }

    public void trackPhoto(byte[] photo, GarnoLixCallback<Boolean> callback) {
        api.trackPhoto(photo, callback);
    }

    public void setSpeedTestListener(GarnoLixCallback<Pair<Double, Double>> callback) {
        api.setSpeedTestCallback(callback);
    }

    public void trackEvent(String name) {
        // Unlike the other api calls, this does nothing before a key is set.
        if (api != null) {
            api.trackEvent(name);
        }
    }

    /**
     * False when there is no config or the flag is absent. The flag picks the router variant of
     * each fallback text below.
     */
    public boolean isNextToRouter() {
        if (clientConfig != null) {
            return clientConfig.optBoolean("nextToRouter", false);
        }

        return false;
    }

    public String getIntroTitle() {
        // Only has() is checked, so a config value that is an empty string is still returned.
        if (clientConfig != null && clientConfig.has("androidInstructionText")) {
            return clientConfig.optString("androidInstructionText");
        }

        return isNextToRouter()
                ? context.getString(R.string.analysis_intro_title_router)
                : context.getString(R.string.analysis_intro_title);
    }

    /**
     * Always records the newest state. A request is sent only when no chain is pending; otherwise
     * the running chain picks up the new value when its current request succeeds.
     */
    public void setUserState(String userState) {
        Log.e("GarnoLixHelper", "User state: " + userState);
        this.userState = userState;
        if (!stateSyncPending) {
            stateSyncPending = true;
            lastSyncedState = userState;
            syncUserState();
        }

    }

    public String getPreviouslyRunTitle() {
        if (clientConfig != null && clientConfig.has("androidPreviouslyRunInstructionText")) {
            return clientConfig.optString("androidPreviouslyRunInstructionText");
        }

        return isNextToRouter()
                ? context.getString(R.string.analysis_intro_title_2_router)
                : context.getString(R.string.analysis_intro_title_2);
    }

    public String getDeviceConfirmationText() {
        if (clientConfig != null && clientConfig.has("androidDeviceConfirmationText")) {
            return clientConfig.optString("androidDeviceConfirmationText");
        }

        return isNextToRouter()
                ? context.getString(R.string.phone_location_confirmation_dialog_text_router)
                : context.getString(R.string.phone_location_confirmation_dialog_text);
    }

    public String getScanTitle() {
        // Unlike the other getters, an empty maxScanTimeText also falls back to the resource.
        // Either way the result is the analysis title, a space, then the time text.
        if (clientConfig != null && clientConfig.has("maxScanTimeText")
                && clientConfig.optString("maxScanTimeText").length() != 0) {
            return context.getString(R.string.analysis_title) + " " +
                    clientConfig.optString("maxScanTimeText");
        } else {
            return context.getString(R.string.analysis_title) + " " +
                    context.getString(R.string.analysis_title_time);
        }
    }

    public void syncUserState() {
        // Any missing piece ends the chain here and clears the flag, so a later setUserState can
        // start a new one.
        if (settings.getApiKey() == null || api == null
                || api.getUserId() == null || userState == null) {
            stateSyncPending = false;
            return;
        }

        String url = context.getString(R.string.route_this_base_url) + "/user-app-state";
        JSONObject json = new JSONObject();
        try {
            json.put("clientId", api.getUserId());
            json.put("state", userState);
        } catch (JSONException e) {
            Log.e("GarnoLixHelper", "JSON Error");
        }

        // Serialized once here; getBody returns these bytes each time Volley asks for them.
        final String requestBody = json.toString();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("GarnoLixHelper", response);
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    Log.e("GarnoLixHelper", "JSON Error");
                }

                // Only a "success" field that optString renders as "true" counts; a string or
                // boolean true both qualify. A body that is not JSON takes the API error branch.
                if (json != null && json.optString("success").equals("true")) {
                    Log.e("GarnoLixHelper", "Success");
                    // Example: state A is sent, and setUserState("B") arrives meanwhile. On
                    // success B differs from A, so B is recorded and sent. When that request
                    // succeeds with nothing newer, the flag clears.
                    if (!TextUtils.equals(userState, lastSyncedState)) {
                        lastSyncedState = userState;
                        syncUserState();
                    } else {
                        stateSyncPending = false;
                    }
                } else {
                    Log.e("GarnoLixHelper", "API Error");
                    // Released, so the next setUserState starts a sync again.
                    stateSyncPending = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("GarnoLixHelper", "Internet Error");
                // Resends at once with the current userState. The flag stays set, so setUserState
                // calls made meanwhile only update the value.
                syncUserState();
            }

        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() {
                try {
                    return requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    Log.e("GarnoLixHelper", "Unsupported Encoding Error");
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Copies the default headers and adds the key read from settings at the moment
                // Volley asks for headers.
                Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                params.put("X-RT-API-KEY", settings.getApiKey());
                return params;
            }

        };

        // An 8000 ms timeout with zero retries and multiplier 1 means a timeout goes straight to
        // the error listener, which starts its own resend.
        request.setRetryPolicy((new DefaultRetryPolicy(8000, 0, 1f)));
        requestQueue.add(request);
    }

    //Public Helper Methods

    public boolean isWifiConnected() {
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        } else {
            // An address of 0 means none is assigned, which counts as not connected.
            return wifiInfo.getIpAddress() != 0;
        }
    }
}
