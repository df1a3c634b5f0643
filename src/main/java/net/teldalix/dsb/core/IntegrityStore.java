package net.teldalix.dsb.core;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.Signature;

import common.logging.core.DsbLogger;
import common.logging.core.LogLevel;
import net.teldalix.dsb.application.entities.ContentIntegrity;
import net.teldalix.dsb.core.storage.secure.SecureCache;
import net.teldalix.dsb.core.util.HttpResponses;

/**
 * Reads, verifies and keeps the signed content that the DSB server sends.
 */
public class IntegrityStore {
    private final SecureCache secureCache;

    public IntegrityStore(Context context) {
        secureCache = new SecureCache(context);
    }

    /**
     * Returns null when the body is empty or not a signed envelope.
     */
    public ContentIntegrity readContentIntegrity(HttpURLConnection connection) throws IOException {
        try {
            return new Gson().fromJson(HttpResponses.readBody(connection), ContentIntegrity.class);
        } catch (RuntimeException e) {
            DsbLogger.getInstance().log(this, "DSB", "LICENSING", LogLevel.label(2), "Unreadable content: " + e.getMessage(), true);
            return null;
        }
    }

    /**
     * Whether the payload carries a valid SHA256withRSA signature by the vendor's key.
     */
    public boolean verify(ContentIntegrity contentIntegrity) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(HttpResponses.getPublicKey());
            signature.update(contentIntegrity.getPl().getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(contentIntegrity.getSig(), Base64.DEFAULT));
        } catch (Exception e) {
            DsbLogger.getInstance().log(this, "DSB", "LICENSING", LogLevel.label(2), "Content integrity not verified: " + e.getMessage(), true);
            return false;
        }
    }

    public void save(ContentIntegrity contentIntegrity, String key) throws IOException {
        secureCache.put(key, contentIntegrity);
    }

    /**
     * Returns null when nothing is stored under the key, it cannot be read or its signature does
     * not verify.
     */
    public ContentIntegrity load(String key) {
        try {
            ContentIntegrity contentIntegrity = (ContentIntegrity) secureCache.get(key);
            return contentIntegrity != null && verify(contentIntegrity) ? contentIntegrity : null;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
