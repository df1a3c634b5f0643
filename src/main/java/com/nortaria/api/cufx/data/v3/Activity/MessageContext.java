package com.nortaria.api.cufx.data.v3.Activity;

/**
 * Identifies a CUFX request and the app that sends it.
 */
public class MessageContext {
    private String requestId;
    private String appId;

    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
}
