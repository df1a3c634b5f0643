package net.teldalix.dsb.core.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import logging.core.api.EventLogger;
import logging.core.api.LogLevel;

/**
 * Reading and decoding of the DSB server's answers.
 */
public class HttpResponses {
    /**
     * The vendor's public key (X.509 DER) that signs the server's content. It is not part of this
     * build, so without it nothing signed by the server verifies.
     */
    private static final String PUBLIC_KEY_RESOURCE = "/net/teldalix/dsb/vendor_key.der";

    /**
     * Decodes a Base64 payload into its JSON text.
     */
    public static String decode(byte[] payload) {
        return new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String readBody(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns null when the key is absent or unreadable.
     */
    public static RSAPublicKey getPublicKey() {
        try (InputStream in = HttpResponses.class.getResourceAsStream(PUBLIC_KEY_RESOURCE)) {
            if (in == null) {
                return null;
            }
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(readAll(in)));
        } catch (Exception e) {
            EventLogger.getInstance().log("HttpResponses", "DSB", "COMMON", LogLevel.fromValue(2), "Cannot read the public key: " + e.getMessage(), true);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
