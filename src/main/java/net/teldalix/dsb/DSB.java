/*
 * Holds one lazily built SDK instance with its three protector APIs; the connection protector
 * receives the device protector so it can reuse the hosts-file check. init passes the key to
 * LicensingController, and sendLoginData posts only after that controller reports a license,
 * serializing the map to JSON and sending it from a new thread.
 */
package net.teldalix.dsb;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import common.logging.core.DsbLogger;
import common.logging.core.LogLevel;
import net.teldalix.dsb.connection_protector.ConnectionProtectorAPI;
import net.teldalix.dsb.core.http.JsonHttpRequest;
import net.teldalix.dsb.device_protector.DeviceProtectorAPI;
import net.teldalix.dsb.licensing.InitializationResultHandler;
import net.teldalix.dsb.licensing.LicensingController;
import net.teldalix.dsb.malware_protector.MalwareProtectorAPI;

/**
 * Entry point of the SDK: init checks the license, and the three APIs hold the protections.
 */
public class DSB {
    private static DSB instance;

    public final MalwareProtectorAPI MALWARE_PROTECTOR_API;
    public final DeviceProtectorAPI DEVICE_PROTECTOR_API;
    public final ConnectionProtectorAPI CONNECTION_PROTECTOR_API;
    private final Context context;

    private DSB(Context context) {
        // The application context keeps the singleton from holding the caller's activity; later
        // sdk calls ignore their context argument.
        this.context = context.getApplicationContext();
        MALWARE_PROTECTOR_API = new MalwareProtectorAPI(this.context);
        DEVICE_PROTECTOR_API = new DeviceProtectorAPI(this.context, new File("/system/etc/hosts"));
        CONNECTION_PROTECTOR_API = new ConnectionProtectorAPI(this.context, DEVICE_PROTECTOR_API);
    }

    public static synchronized DSB sdk(Context context) {
        if (instance == null) {
            instance = new DSB(context);
        }
        return instance;
    }

    /**
     * The handler hears once, on the main thread, whether the key's license is valid.
     */
    public void init(String key, InitializationResultHandler handler) {
        LicensingController.getInstance(context).init(key, handler);
    }

    /**
     * Sends the logged-in user's data to the DSB server; without a valid license nothing is sent.
     */
    public void sendLoginData(Map<String, String> loginData) {
        LicensingController controller = LicensingController.getInstance(context);
        if (!controller.isLicensed()) {
            // label(2) is INFO, and DsbLogger turns ordinal 1 into value 2, so this goes to the
            // Android log at INFO priority.
            DsbLogger.getInstance().log(this, "DSB", "LICENSING", LogLevel.label(2), "License not valid: login data not sent", true);
            return;
        }
        // The URL and body are built on the calling thread, so a serialization error reaches the
        // caller rather than the worker thread.
        final String url = controller.getServiceUrl("login");
        final String body = new Gson().toJson(loginData);
        // The post is blocking network I/O; its response code is dropped, and only an IOException
        // is logged.
        new Thread(() -> {
            try {
                new JsonHttpRequest(new URL(url), context).post(body);
            } catch (IOException e) {
                // this inside the lambda is the DSB instance, so the log tag is DSB.
                DsbLogger.getInstance().log(this, "DSB", "LICENSING", LogLevel.label(2), "Login data not sent: " + e.getMessage(), true);
            }
        }).start();
    }
}
