package net.teldalix.dsb.core.network.http;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.teldalix.dsb.application.exceptions.DSBServerAuthenticationFailed;
import net.teldalix.dsb.core.http.JsonHttpRequest;

/**
 * Connections to the DSB server's licensing services. The license key is part of each URL.
 */
public class ConnectionFactory {
    private final Context context;

    public ConnectionFactory(Context context) {
        this.context = context;
    }

    /**
     * The caller reads the response code itself.
     */
    public HttpURLConnection openLicenseConnection(String url) throws IOException {
        return (HttpURLConnection) new JsonHttpRequest(new URL(url), context).build();
    }

    /**
     * Throws DSBServerAuthenticationFailed when the server does not accept the license key.
     */
    public HttpURLConnection openConnection(String url) throws IOException, DSBServerAuthenticationFailed {
        HttpURLConnection connection = openLicenseConnection(url);
        int code = connection.getResponseCode();
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) {
            throw new DSBServerAuthenticationFailed("DSB server refused the license key: " + code);
        }
        return connection;
    }
}
