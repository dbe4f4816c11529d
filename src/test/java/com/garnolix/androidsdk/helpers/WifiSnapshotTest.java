/*
 * Robolectric tests for WifiSnapshot, which is built from a DhcpInfo, a WifiInfo and a list of
 * scan results. One test checks how the capabilities string and the width code of each scan become
 * security and channel-width text. The other checks that the connected access point is the list
 * entry for its scan and carries the DHCP gateway and DNS values.
 */
package com.garnolix.androidsdk.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.net.DhcpInfo;
import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiSnapshotTest {
    /**
     * Only BSSID, capabilities and width vary between scans. SSID and frequency are fixed, so the
     * frequency text is the same for every entry.
     */
    static ScanResult scan(String bssid, String capabilities, int channelWidth) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.SSID = "net";
        result.capabilities = capabilities;
        result.channelWidth = channelWidth;
        result.frequency = 5180;
        return result;
    }

    @Test
    public void securityAndChannelWidthFollowTheScan() {
        List<ScanResult> scans = new ArrayList<>();
        scans.add(scan("a", "[WPA2-PSK-CCMP][ESS]", 0));
        // WEP and WPA2 both appear here and the expected result is WEP, which fixes which tag wins
        // when more than one is present.
        scans.add(scan("b", "[WEP][WPA2]", 1));
        scans.add(scan("c", "[WPA-PSK-TKIP][WPS]", 2));
        scans.add(scan("d", "[ess]", 3));
        scans.add(scan("e", "[ESS]", 4));
        scans.add(scan("f", "[ESS]", 5));
        WifiSnapshot snapshot = new WifiSnapshot(new DhcpInfo(), ShadowWifiInfo.newInstance(), scans);

        String[] security = {"WPA2", "WEP", "WPA", "Other/Open", "Other/Open", "Other/Open"};
        // Width codes 0 to 4 map to these texts in order. Code 5 has no text and is expected to be
        // null.
        String[] width = {"20 MHz", "40 MHz", "80 MHz", "160 MHz", "80 MHz + 80 MHz", null};
        for (int i = 0; i < scans.size(); i++) {
            assertEquals(security[i], snapshot.getAccessPoints().get(i).security);
            assertEquals(width[i], snapshot.getAccessPoints().get(i).channelWidth);
        }
        assertEquals(true, snapshot.getAccessPoints().get(2).wpsAvailable);
        assertEquals("5180 MHz", snapshot.getAccessPoints().get(0).frequencyText);
    }

    @Test
    public void connectedAccessPointTakesItsScan() {
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        org.robolectric.Shadows.shadowOf(info).setBSSID("b");
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101a8c0;
        dhcp.dns1 = 0x08080808;
        List<ScanResult> scans = new ArrayList<>();
        scans.add(scan("a", "[ESS]", 0));
        scans.add(scan("b", "[WPA2]", 0));
        WifiSnapshot snapshot = new WifiSnapshot(dhcp, info, scans);

        // assertSame rather than assertEquals, because the current access point must be the very
        // list entry whose BSSID matches, not a copy.
        assertSame(snapshot.getCurrentAccessPoint(), snapshot.getAccessPoints().get(1));
        assertEquals("WPA2", snapshot.getCurrentAccessPoint().security);
        assertEquals("192.168.1.1", snapshot.gateway);
        assertEquals(true, snapshot.getCurrentAccessPoint().dnsServers.contains("8.8.8.8"));
        // The access point that is not connected is expected to have no IP address.
        assertNull(snapshot.getAccessPoints().get(0).ipAddress);
    }
}
