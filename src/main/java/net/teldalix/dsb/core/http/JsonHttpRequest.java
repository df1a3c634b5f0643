/*
 * Prepares connections that accept JSON, with 15-second connect and read timeouts and a User-Agent
 * of DSB/, the SDK version, a space and the app's package name. build leaves the method and
 * sending to callers; post sets POST, writes the UTF-8 body and returns the status code.
 */
package net.teldalix.dsb.core.http;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.net.URLConnection;

/**
 * A JSON request to a URL; build opens the connection without connecting it.
 */
public class JsonHttpRequest {
    private final URL url;
    private final Context context;

    public JsonHttpRequest(URL url, Context context) {
        this.url = url;
        this.context = context;
    }

    public URLConnection build() throws IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "DSB/" + net.teldalix.dsb.core.AppInfo.getVersion() + " " + context.getPackageName());
        return connection;
    }

    /**
     * Posts a JSON body and returns the response code.
     */
    public int post(String json) throws IOException {
        // The cast throws ClassCastException when the URL is not HTTP or HTTPS.
        HttpURLConnection connection = (HttpURLConnection) build();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode waits for the response; error codes such as 500 are returned, not
            // thrown.
            return connection.getResponseCode();
        } finally {
            // disconnect runs even when writing or reading fails, so a failed post still releases
            // the connection.
            connection.disconnect();
        }
    }
}
