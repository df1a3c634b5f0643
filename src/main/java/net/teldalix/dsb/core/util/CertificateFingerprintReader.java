/*
 * Takes the Base64 DER strings from CertificateReader, decodes each back to bytes, hashes it and
 * formats the digest as 64 hex digits without separators, one fingerprint per certificate in the
 * same order. An unknown package gives an empty array, and a parse failure propagates as
 * CertificateException.
 */
package net.teldalix.dsb.core.util;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import net.teldalix.dsb.common.certificate.CertificateReader;

/**
 * SHA-256 fingerprints (uppercase hex) of a package's signing certificates.
 */
public class CertificateFingerprintReader {
    private final Context context;
    private final String packageName;

    public CertificateFingerprintReader(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public String[] getFingerprints() throws NoSuchAlgorithmException, CertificateException {
        String[] certificates = new CertificateReader(context, packageName).read();
        String[] fingerprints = new String[certificates.length];
        for (int i = 0; i < certificates.length; i++) {
            StringBuilder hex = new StringBuilder();
            // A fresh MessageDigest for each certificate keeps digests independent; %02X turns
            // byte -1 into FF and 0x0A into 0A.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(Base64.decode(certificates[i], Base64.NO_WRAP))) {
                hex.append(String.format("%02X", b));
            }
            fingerprints[i] = hex.toString();
        }
        return fingerprints;
    }
}
