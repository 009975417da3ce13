package com.startapp.networkTest.isp;

/** Body of the "ispinfo" web API answer, filled by Gson. */
public class IspResponse {
    public String AutonomousSystemNumber;
    public String AutonomousSystemOrganization;
    public String IpAddress;
    public String IspName;
    public String IspOrganizationalName;
}
