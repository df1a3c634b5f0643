/*
 * Hashes the UTF-8 bytes of a string, which must not be null, and builds the hex text one digest
 * byte at a time.
 */
package net.teldalix.dsb.common.digest;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests (32 lowercase hex digits) of strings.
 */
public class DigestHelper {
    private final Context context;

    public DigestHelper(Context context) {
        this.context = context;
    }

    public String hash(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so byte 0x0A gives 0a, and a negative byte such as -1
                // gives ff because the formatter adds 256 to it.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so its absence is treated as an unrecoverable state
            // rather than a checked failure.
            throw new IllegalStateException(e);
        }
    }
}
