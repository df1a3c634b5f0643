/*
 * Fetches the malware hash list from the DSB server and saves it through a SecureCache.
 * LicensingController builds one with the address of the "hashes" service. Once a license is
 * valid, it runs the Runnable from createTask on its single-thread executor, after the pins and
 * integrity tasks. requestHashes makes the request, HashStore keeps the result, and notifyFailure
 * only logs.
 */
package net.teldalix.dsb.licensing;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.logging.core.DsbLogger;
import common.logging.core.LogLevel;
import net.teldalix.dsb.application.exceptions.ConnectionToDSBServerCannotBeEstablished;
import net.teldalix.dsb.application.exceptions.DSBException;
import net.teldalix.dsb.application.exceptions.DSBServerAuthenticationFailed;
import net.teldalix.dsb.application.exceptions.FailedToRetrieveApplicationLists;
import net.teldalix.dsb.core.network.http.ConnectionFactory;
import net.teldalix.dsb.core.storage.secure.SecureCache;
import net.teldalix.dsb.core.util.HttpResponses;

/**
 * Downloads the malware hashes for this SDK version and keeps them. The fields are package-visible
 * because HashAuthenticationTask reads them directly.
 */
class HashVerifier {
    final Object owner = this;
    /**
     * Base address of the hashes service; requestHashes takes its own url argument and does not
     * read this field.
     */
    final String url;
    final HashStore hashStore;
    private final ConnectionFactory connectionFactory;

    HashVerifier(Context context, String url) {
        this.url = url;
        this.hashStore = new HashStore(context);
        this.connectionFactory = new ConnectionFactory(context);
    }

    List<String> requestHashes(String url, String version, String type)
            throws DSBServerAuthenticationFailed, ConnectionToDSBServerCannotBeEstablished, FailedToRetrieveApplicationLists, IOException {
        // Adds the values as query parameters, so a base ending in /hashes/K with version x and
        // type y becomes .../hashes/K?version=x&type=y.
        String request = Uri.parse(url).buildUpon().appendQueryParameter("version", version).appendQueryParameter("type", type).build().toString();
        HttpURLConnection connection;
        try {
            connection = connectionFactory.openConnection(request);
        } catch (ConnectException e) {
            // Only a refused connection is mapped to the SDK's exception; any other IOException
            // from opening passes through unchanged.
            throw new ConnectionToDSBServerCannotBeEstablished(e.getMessage());
        }
        int responseCode = connection.getResponseCode();
        // Any status other than 200 is a failure, other 2xx codes included; the connection is
        // closed before the throw.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new FailedToRetrieveApplicationLists("Application lists not available: " + responseCode);
        }
        String[] hashes = new Gson().fromJson(HttpResponses.readBody(connection), String[].class);
        // Gson yields null for an empty body or a literal null, and that counts as a failure; an
        // empty array [] passes as an empty list.
        if (hashes == null) {
            throw new FailedToRetrieveApplicationLists("Application lists empty");
        }
        return Arrays.asList(hashes);
    }

    /**
     * The hashes kept from an earlier download stay in use.
     */
    void notifyFailure(DSBException error) {
        DsbLogger.getInstance().log(owner, "DSB", "LICENSING", LogLevel.label(2), "Hashes not updated: " + error.getMessage(), true);
    }

    Runnable createTask() {
        return new HashAuthenticationTask(this);
    }

    static class HashStore {
        private final SecureCache secureCache;

        HashStore(Context context) {
            secureCache = new SecureCache(context);
        }

        void saveHashes(List<String> hashes) throws IOException {
            // Saves an ArrayList copy under hashesDSBSDK, so later changes to the caller's list do
            // not reach what was handed to the cache.
            secureCache.put("hashesDSBSDK", new ArrayList<>(hashes));
        }
    }
}
