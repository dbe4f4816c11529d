package com.garnolix.androidsdk.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A speed test server from the backend's server list.
 */
public class ServerInfo {
    public final String name;
    public final String url;

    public ServerInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    /**
     * Each entry needs a "url"; an entry without one makes the whole list unreadable.
     */
    public static List<ServerInfo> parseList(JSONArray array) throws JSONException {
        List<ServerInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            list.add(new ServerInfo(entry.optString("name"), entry.getString("url")));
        }
        return list;
    }
}
