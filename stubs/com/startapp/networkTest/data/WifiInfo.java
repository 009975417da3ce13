// Stand-in for the ad SDK's WiFi record: only the full BSSID.
package com.startapp.networkTest.data;

public class WifiInfo {
    public String WifiBSSID_Full;
}
