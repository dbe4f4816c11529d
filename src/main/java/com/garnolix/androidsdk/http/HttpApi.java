package com.garnolix.androidsdk.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garnolix.androidsdk.DelayedTask;
import com.garnolix.androidsdk.GarnoLixCallback;
import com.garnolix.androidsdk.core.ServerInfo;
import com.garnolix.androidsdk.helpers.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the service's HTTP endpoints. Analysis commands go through a queue and are sent in
 * batches, one batch in flight at a time. Every other call is sent directly, and its callback gets
 * a result or a null/false fallback.
 */
public class HttpApi {

    private final String baseUrl;
    private final String apiKey;
    private RequestQueue requestQueue;
    GarnoLixCallback<Void> completionCallback;

    /**
     * Guarded by this object's monitor. Commands leave from the front; a failed batch is put back
     * at the front in its original order.
     */
    LinkedList<AnalysisCommand> pendingCommands = new LinkedList<>();
    /**
     * True from the moment a batch is taken off the queue until its response is handled. While it
     * is true, flushQueue does nothing, so at most one batch is in flight.
     */
    boolean sending = false;
    /**
     * Starts at 1. It doubles after a successful batch and halves after a failed one, never
     * dropping below 1. For example, 1 -> 2 -> 4 -> 8 after three successes, then 8 -> 4 if that
     * batch of 8 fails.
     */
    int batchSize = 1;
    private Context context;
    /**
     * Holds only the most recent fetchServerList request. An earlier one is overwritten and can no
     * longer be cancelled.
     */
    StringRequest serverListRequest;
    /**
     * Whether the last analysis id request was refused for its API key, rather than not answered.
     */
    private boolean apiKeyRefused;

    public HttpApi(Context context, String baseUrl, String apiKey) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
        requestQueue = Volley.newRequestQueue(context);
    }

    private class AnalysisCommand {
        public AnalysisCommand(String command, UUID clientId, String analysisId, JSONObject body, GarnoLixCallback<JSONObject> callback) {
            this.command = command;
            this.clientId = clientId;
            this.analysisId = analysisId;
            this.body = body;
            this.callback = callback;
        }
    
        final String command;
        final UUID clientId;
        final String analysisId;
        final JSONObject body;
        final GarnoLixCallback<JSONObject> callback;
    }

    /**
     * Commands come from flushQueue, so the list is never empty and all entries share one analysis
     * id. The retry paths below also depend on that list being the exact batch that was removed.
     */
    private synchronized void sendBatch(final List<AnalysisCommand> commands) {
        String url = baseUrl + "/analysis/handle-bulk";
        final Handler handler = GarnoLixCallback.getHandler();
        StringRequest request = new StringRequest(Request.Method.PUT, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Response handling changes pendingCommands, batchSize and sending, so it
                        // takes the same lock as queueCommand and flushQueue.
                        synchronized (HttpApi.this) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                            } catch (Exception e) {
                            }
                            // No answer, one that is not JSON, or one without "success": true
                            // means the batch was not stored.
                            if (jsonObject == null || !jsonObject.optBoolean("success")) {
                                // Put the batch back at the front of the queue and retry with a smaller batch
                                handler.postDelayed(new DelayedTask() {
                                    @Override
                                    public void execute() {
                                        synchronized (HttpApi.this) {
                                            // Walking backwards while adding to the front restores
                                            // the original order. For [A, B, C], C is added, then
                                            // B, then A, leaving A, B, C at the head.
                                            for (int i = commands.size() - 1; i >= 0; i--) {
                                                pendingCommands.addFirst(commands.get(i));
                                            }
                                            // Integer halving: a failed batch of 5 makes the next
                                            // batch at most 2. A failed batch of 1 gives 1/2 = 0,
                                            // which max raises back to 1.
                                            batchSize = Math.max(1, commands.size() / 2);
                                            // Cleared only after the batch is back in the queue.
                                            // Otherwise flushQueue would return early while
                                            // sending is still true.
                                            sending = false;
                                            flushQueue();
                                        }
                                    }
                                }, 100);
                                return;
                            }

                            try {
                                // Successful batch: allow larger batches from now on
                                batchSize = Math.max(batchSize, commands.size() * 2);
                                // Must be cleared before flushQueue, or the next batch would not
                                // start.
                                sending = false;
                                // The next batch starts before this batch's callbacks run. If the
                                // queue is now empty, completionCallback fires before the
                                // per-command callbacks below.
                                flushQueue();

                                // Every command in the batch gets the same whole-batch response
                                // object, not a per-command part of it.
                                for (AnalysisCommand command : commands) {
                                    if (command.callback != null) {
                                        command.callback.onResponse(jsonObject);
                                    }
                                }
                            } catch (Exception xc) {

                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error("GarnoLix:HttpApi", "analysisRequest error: " + error);
                        // As above, sending stays true until the failed batch is back at the
                        // front, so commands queued during the delay wait behind it.
                        handler.postDelayed(new DelayedTask() {
                            @Override
                            public void execute() {
                                synchronized (HttpApi.this) {
                                    for (int i = commands.size() - 1; i >= 0; i--) {
                                        pendingCommands.addFirst(commands.get(i));
                                    }
                                    batchSize = Math.max(1, commands.size() / 2);
                                    sending = false;
                                    flushQueue();
                                }
                            }
                        }, 100);
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                params.put("X-RT-API-KEY", apiKey);
                // Safe because the list is never empty. Only the first command's client id is
                // sent, since batches are grouped by analysis id alone.
                params.put("X-RT-CLIENT-ID", commands.get(0).clientId.toString());
                params.put("X-RT-ANALYSIS-ID", commands.get(0).analysisId);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                JSONObject body = new JSONObject();
                try {
                    JSONArray commandList = new JSONArray();
                    // Entries keep queue order, each holding the command name and its own JSON
                    // body.
                    for (AnalysisCommand command : commands) {
                        JSONObject entry = new JSONObject();
                        entry.put("command", command.command);
                        entry.put("body", command.body);
                        commandList.put(entry);
                    }
                    body.put("commandList", commandList);
                } catch (JSONException e) {
                }
                return body.toString().getBytes();
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
        requestQueue.add(request);
    }

    /**
     * Call only while holding the lock. Both public entry points and the response paths do so.
     */
    private synchronized void flushQueue() {
        if (sending) {
            return;
        }
        // Reached whenever the queue drains. It fires again on every later call that finds the
        // queue empty, for example after each final successful batch.
        if (pendingCommands.size() == 0) {
            if (completionCallback != null) {
                completionCallback.onResponse(null);
            }
            return;
        }

        // Set before any command is removed, so re-entrant calls during the send return early.
        sending = true;
        // Collect up to batchSize consecutive commands that share the same analysis id
        List<AnalysisCommand> commands = new ArrayList<>();
        for (;;) {
            // Never called on an empty list: the size check above covers the first pass, and the
            // loop breaks before the next pass once the queue empties.
            AnalysisCommand command = pendingCommands.removeFirst();
            // Must not be null, because equals is called on it to compare with the next command.
            String analysisId = command.analysisId;
            commands.add(command);
            // A batch ends at batchSize entries or where the next queued command has a different
            // analysis id. With batchSize 4 and queued ids X, X, Y, the batch is X, X.
            if (commands.size() >= batchSize) {
                break;
            } else if (pendingCommands.size() == 0 || !analysisId.equals(pendingCommands.peekFirst().analysisId)) {
                break;
            }
        }
        sendBatch(commands);
    }

    public void setCompletionCallback(GarnoLixCallback<Void> callback) {
        this.completionCallback = callback;
    }

    /**
     * The command waits if a batch is already in flight. It goes out on a later flushQueue call
     * from the success or retry path.
     */
    public synchronized void queueCommand(String command, UUID clientId, String analysisId, JSONObject request, GarnoLixCallback<JSONObject> callback) {
        AnalysisCommand c = new AnalysisCommand(command, clientId, analysisId, request, callback);

        // Appended at the back, so failed batches put back at the front are retried before newer
        // commands.
        pendingCommands.addLast(c);
        flushQueue();
    }

    public void generateUsername(UUID clientId, final GarnoLixCallback<String> callback) {
        final Handler handler = GarnoLixCallback.getHandler();
        // The client id is sent as a query parameter here and not as a header.
        String url = baseUrl + "/generate-username?clientId=" + clientId.toString();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString with a null fallback gives null when the response has no
                            // username. This method posts results through the handler captured at
                            // call time; the others call onResponse directly.
                            callback.postResponse(handler, jsonObject.optString("username", null));
                        } catch (JSONException e) {
                            callback.postResponse(handler, null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.postResponse(handler, null);
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                params.put("X-RT-API-KEY", apiKey);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Result is the response's "success" flag. A network failure or a request body that cannot be
     * built gives false.
     */
    public void trackUserEvent(UUID clientId, String message, final GarnoLixCallback<Boolean> callback) {
        String url = baseUrl + "/user-event";

        try {
            JSONObject body = new JSONObject();
            body.put("clientId", clientId.toString());
            body.put("eventName", message);

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST, url, body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (callback != null) {
                                    callback.onResponse(response.getBoolean("success"));
                                }
                            } catch (JSONException e) {
                                callback.onResponse(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (callback != null) {
                                callback.onResponse(false);
                            }
                        }
                    }
            )
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                    params.put("X-RT-API-KEY", apiKey);
                    return params;
                }
            };
            requestQueue.add(request);

        } catch (JSONException e) {
            if (callback != null) {
                callback.onResponse(false);
            }
        }
    }

    public void requestAnalysisId(final UUID clientId,
                                    final String runId,
                                    final boolean isQuickScan,
                                    final boolean locationPermissionDenied,
                                    final boolean locationDisabled,
                                    final boolean batterySaverEnabled,
                                    final GarnoLixCallback<String> callback) {

        // Left null when the app's own package cannot be found. org.json's put with a null value
        // removes the key, so appVersion is then left out of the body.
        String version;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = null;
        }

        String url = baseUrl + "/analysis";
        final String appVersion = version;

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.debug("HttpApi", "getAnalysisId", url, response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            callback.onResponse(jsonObject.getString("analysisId"));
                        } catch (JSONException e) {
                            callback.onResponse(null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error("GarnoLix:HttpApi", "Error getting analysisId: " + error);
                        apiKeyRefused = error instanceof AuthFailureError;
                        callback.onResponse(null);
                    }
                })
        {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }

            // JSON errors here are swallowed, so any fields put before the error are still sent.
            @Override
            public byte[] getBody() {
                JSONObject body = new JSONObject();
                try {
                    body.put("platform", "Android");
                    body.put("osVersion", android.os.Build.VERSION.RELEASE);
                    body.put("appVersion", appVersion);
                    body.put("clientVersion", "5.0.1");
                    body.put("appId", context.getPackageName());
                    body.put("runId", runId);
                    body.put("isQuickScan", isQuickScan);
                    body.put("locationPermissionDenied", locationPermissionDenied);
                    body.put("locationDisabled", locationDisabled);
                    body.put("batterySaverEnabled", batterySaverEnabled);

                    JSONObject deviceType = new JSONObject();
                    deviceType.put("brand", Build.BRAND);
                    deviceType.put("manufacturer", Build.MANUFACTURER);
                    deviceType.put("product", Build.PRODUCT);
                    deviceType.put("model", Build.MODEL);
                    body.put("deviceType", deviceType);
                } catch (JSONException e) {
                }
                return body.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                params.put("X-RT-API-KEY", apiKey);
                params.put("X-RT-CLIENT-ID", clientId.toString());
                return params;
            }
        };
        requestQueue.add(request);
    }

    public void setUserProperties(UUID clientId, Map<String, String> userProperties, final GarnoLixCallback<Boolean> callback) {
        try {
            String url = baseUrl + "/user-property";
            JSONObject body = new JSONObject();
            body.put("clientId", clientId.toString());
            // The properties map is converted into a nested JSON object under "obj".
            body.put("obj", new JSONObject(userProperties));

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.PUT, url, body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (callback != null) {
                                    callback.onResponse(response.getBoolean("success"));
                                }
                            } catch (JSONException e) {
                                if (callback != null) {
                                    callback.onResponse(false);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (callback != null) {
                                callback.onResponse(false);
                            }
                        }
                    }
            )
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                    params.put("X-RT-API-KEY", apiKey);
                    return params;
                }
            };
            requestQueue.add(request);

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResponse(false);
        }
    }

    /**
     * Sends only the set of special characters and the length, not the password itself.
     */
    public void sendWifiPasswordDetails(UUID clientId, Set<String> wifiPasswordSpecialCharacters, int wifiPasswordLength, final GarnoLixCallback<Boolean> callback) {
        try {
            String url = baseUrl + "/wifi-password-details";
            JSONArray specialChars = new JSONArray();
            // Each element of the set becomes one array entry. Order follows the set's iteration
            // order.
            for (String c : wifiPasswordSpecialCharacters) {
                specialChars.put(c);
            }
            JSONObject object = new JSONObject();
            object.put("wifiPasswordSpecialCharacters", specialChars);
            object.put("wifiPasswordLength", wifiPasswordLength);

            JSONObject body = new JSONObject();
            body.put("clientId", clientId.toString());
            body.put("obj", object);

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.PUT, url, body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (callback != null) {
                                    callback.onResponse(response.getBoolean("success"));
                                }
                            } catch (JSONException e) {
                                if (callback != null) {
                                    callback.onResponse(false);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (callback != null) {
                                callback.onResponse(false);
                            }
                        }
                    }
            )
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                    params.put("X-RT-API-KEY", apiKey);
                    return params;
                }
            };
            requestQueue.add(request);

        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResponse(false);
            }
        }
    }

    /**
     * Fire-and-forget: both listeners ignore the outcome and there is no callback.
     */
    public void trackClientException(final UUID clientId, final boolean wasCaught, final String exceptionString) {
        String url = baseUrl + "/track-client-exception";
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                params.put("X-RT-API-KEY", apiKey);
                return params;
            }

            // Field values are strings; wasCaught becomes "true" or "false". The content type
            // below is declared to match this form encoding.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("clientId", clientId.toString());
                params.put("exceptionString", exceptionString);
                params.put("wasCaught", ""+wasCaught);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        requestQueue.add(request);
    }

    public void uploadUserPhoto(UUID clientId, byte[] data, final GarnoLixCallback<Boolean> callback) {
        String url = baseUrl + "/user-photo";

        try {
            JSONObject body = new JSONObject();
            body.put("clientId", clientId.toString());
            // Base64.DEFAULT wraps the output with line breaks, so the string sent contains
            // newlines.
            body.put("base64", Base64.encodeToString(data, Base64.DEFAULT));

            Request<JSONObject> request = new JsonObjectRequest(
                    Request.Method.POST, url, body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (callback != null) {
                                    callback.onResponse(response.getBoolean("success"));
                                }
                            } catch (JSONException e) {
                                callback.onResponse(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (callback != null) {
                                callback.onResponse(false);
                            }
                        }
                    }
            )
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                    params.put("X-RT-API-KEY", apiKey);
                    return params;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1));
            requestQueue.add(request);

        } catch (JSONException e) {
            if (callback != null) {
                callback.onResponse(false);
            }
        }
    }

    public boolean isApiKeyRefused() {
        return apiKeyRefused;
    }

    public boolean isSending() {
        return sending;
    }

    /**
     * Does nothing if fetchServerList has never been called. Otherwise it acts only on the most
     * recent request.
     */
    public void cancelServerListRequest() {
        if (serverListRequest != null) {
            serverListRequest.cancel();
        }
    }

    public void fetchServerList(final GarnoLixCallback<List<ServerInfo>> callback) {
        String url = baseUrl + "/server-list";
        serverListRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.error("HttpApi", "getServerListResponse", url, response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "serverList" key throws JSONException and yields null, the
                            // same as unparsable JSON.
                            List<ServerInfo> list = ServerInfo.parseList(jsonObject.getJSONArray("serverList"));
                            callback.onResponse(list);
                        } catch (JSONException e) {
                            Logger.error("GarnoLix:HttpApi", "Error parsing response JSON: " + response);
                            callback.onResponse(null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error("GarnoLix:HttpApi", "Error getting server list: " + error);
                        callback.onResponse(null);
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                params.put("X-RT-API-KEY", apiKey);
                return params;
            }
        };

        requestQueue.add(serverListRequest);
    }

    public void createClient(UUID clientId, final GarnoLixCallback<Boolean> callback) {
        String url = baseUrl + "/create-client";

        try {
            JSONObject body = new JSONObject();
            body.put("clientId", clientId.toString());

            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST, url, body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (callback != null) {
                                    callback.onResponse(response.getBoolean("success"));
                                }
                            } catch (JSONException e) {
                                callback.onResponse(false);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (callback != null) {
                                callback.onResponse(false);
                            }
                        }
                    }
            )
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                    params.put("X-RT-API-KEY", apiKey);
                    return params;
                }
            };
            requestQueue.add(request);

        } catch (JSONException e) {
            if (callback != null) {
                callback.onResponse(false);
            }
        }
    }

    /**
     * The callback receives only the nested "config" object. It gets null on a missing key, bad
     * JSON or a request error.
     */
    public void fetchClientConfig(GarnoLixCallback<JSONObject> callback) {
        String url = baseUrl + "/config";
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.error("HttpApi", "getClientConfig", url, response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            callback.onResponse(jsonObject.getJSONObject("config"));
                        } catch (JSONException e) {
                            Logger.error("GarnoLix:HttpApi", "Error parsing response JSON: " + response);
                            callback.onResponse(null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error("GarnoLix:HttpApi", "Error getting config: " + error);
                        callback.onResponse(null);
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                params.put("X-RT-API-KEY", apiKey);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0));
        requestQueue.add(request);
    }
}
