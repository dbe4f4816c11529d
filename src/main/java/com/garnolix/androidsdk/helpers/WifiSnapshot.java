/*
 * Collects a one-time picture of the device's Wi-Fi state: one record for the connected access
 * point with its DHCP addressing and DNS servers, plus one record per scan result, each
 * convertible to JSON. fromContext fetches the system services, stores the connectivity manager in
 * a static field, and hands DHCP info, connection info and scan results to the constructor. The
 * constructor fills the current record first and then walks the scan list. A scan entry whose
 * BSSID matches the connection reuses the current record, so that object also appears in the list.
 */
package com.garnolix.androidsdk.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiSnapshot {

    /**
     * Shared by every instance and null until fromContext runs; while null, the constructor skips
     * the Oreo-and-later DNS lookup.
     */
    private static ConnectivityManager connectivityManager;

    /**
     * Mutable record for one access point, where -1, null and false mean not yet known; the *Known
     * flags tell a real false apart from an unset one.
     */
    public class AccessPoint {
        public String ipAddress = null;
        public String netMask = null;
        public String gateway = null;
        public int leaseDuration = -1;
        public Set<String> dnsServers = new HashSet<>();

        public int signalLevel = -1;
        public int linkSpeed = -1;
        public String frequencyText = null;

        public String channelWidth = null;
        public String capabilities = null;
        public String security = null;
        public boolean wpsKnown = false;
        public boolean wpsAvailable = false;

        public int wifiChannel = -1;
        public int lollipopFrequency = -1;
        public int marshmallowFrequency = -1;
        public int centerFreq0 = -1;
        public int centerFreq1 = -1;

        public boolean is80211mcKnown = false;
        public boolean is80211mcResponder = false;
        public boolean isPasspointKnown = false;
        public boolean isPasspointNetwork = false;

        public String ssid = null;
        public String bssid = null;

        /**
         * Overwrites the identity, frequency, security and signal fields from a scan entry but
         * leaves the DHCP fields alone, which keeps the connection data when this is the current
         * record. On Lollipop and later frequencyText gains a unit, so 2412 becomes "2412 MHz"
         * instead of the bare number the constructor writes.
         */
        private void populateFrom(ScanResult scan) {
            ssid = scan.SSID;
            bssid = scan.BSSID;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                frequencyText = new StringBuilder()
                        .append(scan.frequency)
                        .append(" MHz")
                        .toString();
                lollipopFrequency = scan.frequency;
            }
            capabilities = scan.capabilities.toUpperCase();
            // The checks run in this order because "WPA2" contains "WPA":
            // "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" is classed WPA2, and any string containing WEP is
            // classed WEP whatever else it lists.
            if (capabilities.contains("WEP")) {
                security = "WEP";
            } else if (capabilities.contains("WPA2")) {
                security = "WPA2";
            } else if (capabilities.contains("WPA")) {
                security = "WPA";
            } else {
                security = "Other/Open";
            }

            wpsKnown = true;
            wpsAvailable = capabilities.contains("WPS");
            marshmallowFrequency = scan.frequency;

            // The 802.11mc, Passpoint, center-frequency and channel-width fields are read only
            // from Marshmallow on; below that they keep their unknown defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                is80211mcKnown = true;
                isPasspointKnown = true;
                is80211mcResponder = scan.is80211mcResponder();
                isPasspointNetwork = scan.isPasspointNetwork();
                centerFreq0 = scan.centerFreq0;
                centerFreq1 = scan.centerFreq1;
                // A width value not listed here leaves channelWidth null.
                switch (scan.channelWidth) {
                    case ScanResult.CHANNEL_WIDTH_20MHZ:
                        channelWidth = "20 MHz";
                        break;
                    case ScanResult.CHANNEL_WIDTH_40MHZ:
                        channelWidth = "40 MHz";
                        break;
                    case ScanResult.CHANNEL_WIDTH_80MHZ:
                        channelWidth = "80 MHz";
                        break;
                    case ScanResult.CHANNEL_WIDTH_160MHZ:
                        channelWidth = "160 MHz";
                        break;
                    case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                        channelWidth = "80 MHz + 80 MHz";
                        break;
                }
            }

            signalLevel = scan.level;
        }

        /**
         * Writes every field under a fixed key, so -1 and false appear as values. Android's
         * JSONObject.put removes the key when given null, so unset string fields are absent rather
         * than null. A JSONException is only logged, and the partly filled object is still
         * returned.
         */
        public JSONObject toJson() {
            JSONObject wifiJson = new JSONObject();

            JSONArray dnsArray = new JSONArray();

            for (String server : dnsServers) {
                dnsArray.put(server);
            }

            try {
                wifiJson.put("ipAddress", ipAddress);
                wifiJson.put("netMask", netMask);
                wifiJson.put("gatewayIpAddress", gateway);
                wifiJson.put("leaseDuration", leaseDuration);
                wifiJson.put("dnsServerList", dnsArray);

                wifiJson.put("signalStrength", signalLevel);
                wifiJson.put("linkSpeed", linkSpeed);
                wifiJson.put("frequency", frequencyText);

                wifiJson.put("channelWidth", channelWidth);

                wifiJson.put("capabilities", capabilities);
                wifiJson.put("security", security);
                wifiJson.put("wpsKnown", wpsKnown);
                wifiJson.put("wpsAvailable", wpsAvailable);

                wifiJson.put("wifiChannel", wifiChannel);
                wifiJson.put("lollipopFrequency", lollipopFrequency);
                wifiJson.put("marshmallowFrequency", marshmallowFrequency);
                wifiJson.put("centerFreq0", centerFreq0);
                wifiJson.put("centerFreq1", centerFreq1);

                wifiJson.put("ssid", ssid);
                wifiJson.put("bssid", bssid);

                wifiJson.put("is80211mcResponderKnown", is80211mcKnown);
                wifiJson.put("is80211mcResponder", is80211mcResponder);
                wifiJson.put("isPasspointNetworkKnown", isPasspointKnown);
                wifiJson.put("isPasspointNetwork", isPasspointNetwork);

                wifiJson.put("fixed", true);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            return wifiJson;
        }
    }

    private AccessPoint currentAccessPoint = null;
    /**
     * Scan records in scan order; this list includes currentAccessPoint when its BSSID was among
     * the scans.
     */
    private List<AccessPoint> accessPoints = new ArrayList<>();

    public String gateway = null;
    public String ipAddress = null;

    /**
     * Any exception from getScanResults is swallowed and leaves the empty list, so the snapshot
     * still carries the connection data.
     */
    public static WifiSnapshot fromContext(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        List<ScanResult> scanResults = new ArrayList<>();

        try {
            scanResults = wifiManager.getScanResults();
        } catch (Exception ex) {
        }

        return new WifiSnapshot(
                wifiManager.getDhcpInfo(),
                wifiManager.getConnectionInfo(),
                scanResults);
    }

    /**
     * Fills the current record from the connection and DHCP data, then gathers DNS servers into
     * one set that drops duplicates across sources, and finally turns each scan result into a
     * record.
     */
    public WifiSnapshot(DhcpInfo dhcpInfo, WifiInfo wifiInfo, Collection<ScanResult> scanResults) {
        currentAccessPoint = new AccessPoint();

        currentAccessPoint.ssid = wifiInfo.getSSID();
        currentAccessPoint.bssid = wifiInfo.getBSSID();
        currentAccessPoint.signalLevel = wifiInfo.getRssi();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            currentAccessPoint.frequencyText = Integer.toString(wifiInfo.getFrequency());
        }

        // The DHCP integers hold the first octet in the lowest byte, and intToIp turns that into
        // dotted form.
        ipAddress = currentAccessPoint.ipAddress = intToIp(dhcpInfo.ipAddress);
        gateway = currentAccessPoint.gateway = intToIp(dhcpInfo.gateway);
        currentAccessPoint.linkSpeed = wifiInfo.getLinkSpeed();
        currentAccessPoint.netMask = intToIp(dhcpInfo.netmask);
        currentAccessPoint.leaseDuration = dhcpInfo.leaseDuration;

        if (dhcpInfo.dns1 != 0) {
            currentAccessPoint.dnsServers.add(intToIp(dhcpInfo.dns1));
        }

        if (dhcpInfo.dns2 != 0) {
            currentAccessPoint.dnsServers.add(intToIp(dhcpInfo.dns2));
        }

        // On Oreo and later, DNS servers come from the link properties of every connected Wi-Fi
        // network. Any exception, including a null network info, stops the loop but keeps the
        // entries already added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (connectivityManager != null) {
                    for (Network network : connectivityManager.getAllNetworks()) {
                        NetworkInfo ni = connectivityManager.getNetworkInfo(network);
                        if (ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI) {
                            for (InetAddress dnsAddress :
                                    connectivityManager.getLinkProperties(network).getDnsServers()) {
                                String ipaddr = dnsAddress.getHostAddress();
                                currentAccessPoint.dnsServers.add(ipaddr);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                /* ignored */
            }
        } else {
            // Before Oreo, DNS servers come from the system properties net.dns1 to net.dns4, read
            // through a class looked up by name. If the lookup or a call fails, the loop stops and
            // only the entries already added remain.
            try {
                Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
                Method method = SystemProperties.getMethod("get", new Class[]{String.class});

                for (String name : new String[]{
                        "net.dns1", "net.dns2", "net.dns3", "net.dns4"
                }) {
                    String value = (String) method.invoke(null, name);
                    if (value != null && value.length() > 0) {
                        currentAccessPoint.dnsServers.add(value);
                    }
                }
            } catch (Exception ex) {
                /* ignored */
            }
        }


        // Each scan result becomes one record. The one matching the connected BSSID reuses
        // currentAccessPoint, so populateFrom fills it instead of creating a duplicate.
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                AccessPoint apObject;
                if (result.BSSID.equals(wifiInfo.getBSSID())) {
                    apObject = currentAccessPoint;
                } else {
                    apObject = new AccessPoint();
                }
                apObject.populateFrom(result);
                accessPoints.add(apObject);
            }
        }
    }

    public static String intToIp(int ipInt) {
        return new StringBuilder()
                .append(((ipInt) & 0xFF)).append(".")
                .append(((ipInt >>>= 8) & 0xFF)).append(".")
                .append(((ipInt >>>= 8) & 0xFF)).append(".")
                .append(((ipInt >>> 8) & 0xFF))
                .toString();
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes show in the snapshot.
     */
    public List<AccessPoint> getAccessPoints() {
        return accessPoints;
    }

    public AccessPoint getCurrentAccessPoint() {
        return currentAccessPoint;
    }
}
