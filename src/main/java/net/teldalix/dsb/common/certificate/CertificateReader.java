/*
 * Reads the named package's signatures from the PackageManager, parses each one as an X.509
 * certificate and Base64-encodes its encoded form without line breaks. Entries keep the order of
 * the package info's signatures. A null signatures array also gives an empty result, while a
 * signature that fails to parse throws CertificateException. CertificateFingerprintReader hashes
 * these strings.
 */
package net.teldalix.dsb.common.certificate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * A package's signing certificates, each as its Base64 DER encoding. An unknown package has none.
 */
public class CertificateReader {
    private final Context context;
    private final String packageName;

    public CertificateReader(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public String[] read() throws CertificateException, NoSuchAlgorithmException {
        Signature[] signatures;
        try {
            signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
        if (signatures == null) {
            return new String[0];
        }
        // One factory parses every signature; re-encoding each parsed certificate with getEncoded
        // gives its DER bytes, and one malformed signature aborts the whole read.
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        String[] certificates = new String[signatures.length];
        for (int i = 0; i < signatures.length; i++) {
            byte[] encoded = factory.generateCertificate(new ByteArrayInputStream(signatures[i].toByteArray())).getEncoded();
            certificates[i] = Base64.encodeToString(encoded, Base64.NO_WRAP);
        }
        return certificates;
    }
}
