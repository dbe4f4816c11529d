/*
 * Keeps app state in one private SharedPreferences file: camera choice, scan, EULA and analysis
 * flags, flash mode, API key, client ID, username and a JSON client config. Each setter opens its
 * own editor and commits at once, so the value is stored when the setter returns and callers need
 * no set order of calls. Getters read straight from the preferences and fall back to false, null
 * or the back-facing camera when nothing is stored. The UUID and JSON values are kept as strings
 * and parsed back when read.
 */
package com.garnolix.networkanalyzer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppPreferences {
    private static final String KEY_CURRENT_CAMERA   = "CURRENT_CAMERA";
    private static final String KEY_HAS_RUN_SCAN     = "HAS_RUN_SCAN";
    private static final String KEY_HAS_ACCEPTED_EULA     = "HAS_ACCEPTED_EULA";
    private static final String KEY_ANALYSIS_COMPLETED     = "ANALYSIS_COMPLETED";
    private static final String KEY_API_KEY = "API_KEY";
    private static final String KEY_CLIENT_ID = "CLIENT_ID";

    private static final String KEY_CLIENT_CONFIG = "CLIENT_CONFIG";

    private static final String KEY_USERNAME = "USERNAME";
    private static final String KEY_FLASH_MODE = "FLASH_MODE";

    /**
     * Every instance opened on the file name given in the constructor reads and writes the same
     * stored values.
     */
    private final SharedPreferences preferences;

    AppPreferences(final Context context) {
        this.preferences = context.getSharedPreferences("GarnoLixNetworkAnalyzerPreferences", Context.MODE_PRIVATE);
    }

    void setCurrentCamera(final int currentCameraIndex) {
        // commit() blocks until the write completes; its boolean success result is not passed back
        // to the caller.
        this.preferences.edit().putInt(KEY_CURRENT_CAMERA, currentCameraIndex).commit();
    }

    @SuppressLint("CommitPrefEdits")
    void setApiKey(final String apiKey) {
        preferences.edit().putString(KEY_API_KEY, apiKey).commit();
    }

    @SuppressLint("CommitPrefEdits")
    void setClientId(final UUID clientId) {
        // Stored in the UUID's string form so getClientId can parse it back; a null argument
        // throws on toString before anything is written.
        preferences.edit().putString(KEY_CLIENT_ID, clientId.toString()).commit();
    }

    public void setClientConfig(final JSONObject clientConfig) {
        // A null config is skipped, so passing null leaves any earlier stored config in place
        // rather than removing it.
        if (clientConfig != null) {
            String configString = clientConfig.toString();
            preferences.edit().putString(KEY_CLIENT_CONFIG, configString).commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    void setHasAcceptedEula(final boolean accepted) {
        preferences.edit().putBoolean(KEY_HAS_ACCEPTED_EULA, accepted).commit();
    }

    boolean getHasAcceptedEula() {
        return preferences.getBoolean(KEY_HAS_ACCEPTED_EULA, false);
    }

    @SuppressLint("CommitPrefEdits")
    void setUsername(final String username) {
        preferences.edit().putString(KEY_USERNAME, username).commit();
    }

    void setHasRunScan(final boolean hasRunScan) {
        preferences.edit().putBoolean(KEY_HAS_RUN_SCAN, hasRunScan).commit();
    }

    boolean getHasRunScan() {
        return preferences.getBoolean(KEY_HAS_RUN_SCAN, false);
    }

    int getCurrentCamera() {
        // With nothing stored, the result is Camera.CameraInfo.CAMERA_FACING_BACK.
        return preferences.getInt(KEY_CURRENT_CAMERA, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @SuppressLint("CommitPrefEdits")
    void setAnalysisCompleted(final boolean analysisCompleted) {
        preferences.edit().putBoolean(KEY_ANALYSIS_COMPLETED, analysisCompleted).commit();
    }

    public String getApiKey() {
        return preferences.getString(KEY_API_KEY, null);
    }

    void setFlashMode(final boolean flashOn) {
        preferences.edit().putBoolean(KEY_FLASH_MODE, flashOn).commit();
    }

    public UUID getClientId() {
        final String clientId = preferences.getString(KEY_CLIENT_ID, null);
        // A stored string that is not a valid UUID makes UUID.fromString throw
        // IllegalArgumentException.
        return (clientId != null) ? UUID.fromString(clientId) : null;
    }

    public String getUsername() {
        return preferences.getString(KEY_USERNAME, null);
    }

    boolean getFlashMode() {
        return preferences.getBoolean(KEY_FLASH_MODE, false);
    }

    public JSONObject getClientConfig() {
        String config = preferences.getString(KEY_CLIENT_CONFIG, null);
        if (config == null) {
            return null;
        }

        // A stored string that does not parse as JSON is reported through printStackTrace and
        // falls through to return null, the same result as having no config stored.
        try {
            return new JSONObject(config);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
