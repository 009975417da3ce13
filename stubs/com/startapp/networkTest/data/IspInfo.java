// Stand-in for the ad SDK's ISP record: the fields the ISP lookup fills.
package com.startapp.networkTest.data;

public class IspInfo {
    public String AutonomousSystemNumber = "";
    public String AutonomousSystemOrganization = "";
    public String IpAddress = "";
    public String IspName = "";
    public String IspOrganizationalName = "";
    public boolean SuccessfulIspLookup;
}
