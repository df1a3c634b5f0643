/*
 * Builds an unconnected JSON connection, with HttpURLConnection's default GET method, for one
 * fingerprint; callers connect and read the response themselves.
 */
package net.teldalix.dsb.core.http.services;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.teldalix.dsb.core.http.JsonHttpRequest;

/**
 * Connections to the DSB server's app integrity service.
 */
public class ConnectionFactory {
    private final Context context;

    public ConnectionFactory(Context context) {
        this.context = context;
    }

    /**
     * Asks about one signing-certificate fingerprint of this app.
     */
    public HttpURLConnection openConnection(String url, String fingerprint) throws IOException {
        // Uri.Builder encodes both values and keeps any query already in the URL, so url?x=1
        // becomes url?x=1&package=...&fingerprint=....
        String request = Uri.parse(url).buildUpon()
                .appendQueryParameter("package", context.getPackageName())
                .appendQueryParameter("fingerprint", fingerprint).build().toString();
        return (HttpURLConnection) new JsonHttpRequest(new URL(request), context).build();
    }
}
