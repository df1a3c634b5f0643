/*
 * Posts an app-integrity incident as a small JSON object to the server's "incidents" service and
 * logs the outcome. The two public methods differ only in the type string they pass to send.
 */
package net.teldalix.dsb.licensing.incidents;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import logging.core.api.EventLogger;
import logging.core.api.LogLevel;
import net.teldalix.dsb.core.http.JsonHttpRequest;
import net.teldalix.dsb.licensing.LicensingController;

/**
 * Reports app integrity incidents to the DSB server. Call it off the main thread.
 */
public class IncidentSender {
    private final Context context;

    public IncidentSender(Context context) {
        this.context = context;
    }

    public void reportSuspicious() {
        send("SUSPICIOUS");
    }

    public void reportRepackage() {
        send("REPACKAGE");
    }

    /**
     * Body is {"type": ..., "package": the app's package name}; the address is the server base,
     * /v1/incidents/ and the encoded license key, as built by LicensingController.getServiceUrl.
     */
    private void send(String type) {
        Map<String, String> incident = new HashMap<>();
        incident.put("type", type);
        incident.put("package", context.getPackageName());
        try {
            URL url = new URL(LicensingController.getInstance(context).getServiceUrl("incidents"));
            // The int that post returns is logged whatever its value; nothing here treats one
            // value as failure.
            int code = new JsonHttpRequest(url, context).post(new Gson().toJson(incident));
            EventLogger.getInstance().log(this, "DSB", "APP_ANALIZER", LogLevel.fromValue(2), "Incident " + type + " sent: " + code, true);
        } catch (IOException e) {
            EventLogger.getInstance().log(this, "DSB", "APP_ANALIZER", LogLevel.fromValue(2), "Incident " + type + " not sent: " + e.getMessage(), true);
        }
    }
}
