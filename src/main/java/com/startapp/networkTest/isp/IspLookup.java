/*
 * Asks the web API's "ispinfo" endpoint for ISP details, copies the normalized fields into a new
 * IspInfo marked successful, then caches it under the WiFi BSSID or, with no WiFi info, as the
 * default. On an empty body, a null parse or an IOException, a fresh IspInfo is returned and
 * nothing is cached.
 */
package com.startapp.networkTest.isp;

import com.startapp.common.parser.JsonConverter;
import com.startapp.networkTest.NetworkTestCore;
import com.startapp.networkTest.data.IspInfo;
import com.startapp.networkTest.data.WifiInfo;
import com.startapp.networkTest.net.WebApiClient;
import com.startapp.networkTest.utils.StringHelper;
import com.startapp.sdk.network.WebResponse;

import java.io.IOException;
import java.util.HashMap;

/**
 * Fetch ISP info, match it with an associated WiFi's BSSID.
 * Caching info.
 */
public class IspLookup {
    private static IspLookup instance;
    private boolean initialized = false;
    private boolean enabled = false;
    /**
     * Keyed by full BSSID; a repeated BSSID replaces its earlier entry, and writes lock on the map
     * itself.
     */
    private HashMap<String, IspInfo> ispByBssid = new HashMap<String, IspInfo>();
    /**
     * Replaced by each successful lookup made without WiFi info.
     */
    private IspInfo defaultIspInfo;

    private IspLookup() {}

    /**
     * Builds the instance on the first call and returns that same one afterwards.
     */
    public static IspLookup getInstance() {
        if (instance == null)
            instance = new IspLookup();
        return instance;
    }

    /**
     * A null networkInfo routes a successful result to defaultIspInfo instead of the BSSID cache.
     */
    public final IspInfo fetchIspInfo(WifiInfo networkInfo) {
        // Init ISP data
        IspInfo ispInfo = new IspInfo();

        // Do web request
        try {
            StringBuilder urlAddress = new StringBuilder(NetworkTestCore.getInstance().getWebApiUrl());
            // Appended straight onto the base URL with no separator added.
            urlAddress.append("ispinfo");
            WebResponse response = WebApiClient.sendRequest(WebApiClient.RequestMethod.GET, urlAddress.toString());
            // An empty body skips parsing, leaving SuccessfulIspLookup unset.
            if (response.body.length() > 0) {
                IspResponse ispData = JsonConverter.fromJson(response.body, IspResponse.class);
                if (ispData != null) {
                    // Parse response into IspInfo object
                    ispInfo.AutonomousSystemNumber = StringHelper.normalize(ispData.AutonomousSystemNumber);
                    ispInfo.AutonomousSystemOrganization = StringHelper.normalize(ispData.AutonomousSystemOrganization);
                    ispInfo.IpAddress = StringHelper.normalize(ispData.IpAddress);
                    ispInfo.IspName = StringHelper.normalize(ispData.IspName);
                    ispInfo.IspOrganizationalName = StringHelper.normalize(ispData.IspOrganizationalName);
                    ispInfo.SuccessfulIspLookup = true;

                    // Store in cache
                    if (networkInfo != null) {
                        synchronized (ispByBssid) {
                            ispByBssid.put(networkInfo.WifiBSSID_Full, ispInfo);
                        }
                    }
                    else
                        defaultIspInfo = ispInfo;
                }
            }
        } catch (IOException e) {
            // Lookup failed; the message is built but not logged
            StringBuilder err = new StringBuilder("getIspInfo: ");
            err.append(e.getMessage());
        }

        // Never null, so callers check SuccessfulIspLookup to tell a real result from a failed
        // lookup.
        return ispInfo;
    }

}
