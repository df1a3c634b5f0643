/*
 * Connects to an HTTPS URL and returns the certificates the server presented.
 * getServerCertificates first connects without overriding the connection's TLS checks. On success
 * it runs the chain through the platform's default trust manager for the URL's host and returns
 * the chain that check gives back, or the raw chain below API 17. If the handshake fails and the
 * caller allows it, it reconnects with a trust manager and hostname verifier that accept anything
 * and returns the raw chain. isTrusted records which of these paths the last call took.
 */
package net.teldalix.dsb.connection_protector.certificate;

import android.content.Context;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import logging.core.api.EventLogger;
import logging.core.api.LogLevel;
import net.teldalix.dsb.application.exceptions.CannotGetCertificatesFromURL;
import net.teldalix.dsb.application.exceptions.MalformedURL;
import net.teldalix.dsb.core.http.JsonHttpRequest;

public class ServerCertificateFetcher
{
    /**
     * Starts false; set true on either direct path and false when the untrusted fallback is
     * entered.
     */
    private boolean isTrusted;
    private Context context;
    private Object logSource;
    {logSource=this;}
    public ServerCertificateFetcher(Context context)
    {
        this.context=context;
    }

    /**
     * A new verifier on each call; it accepts any host.
     */
    private HostnameVerifier createHostnameVerifier() {
        return new AllowAllHostnameVerifier(this);
    }
    /**
     * Initialising with a null KeyStore makes the factory use the platform's default trusted CA
     * certificates.
     */
    private TrustManagerFactory createTrustManagerFactory() throws NoSuchAlgorithmException, KeyStoreException {
        String algorithm = "X509";

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);

        trustManagerFactory.init((KeyStore) null);

        return trustManagerFactory;
    }

    /**
     * The context has no key managers, so no client certificate is offered, and
     * AcceptAllTrustManager is its only trust manager.
     */
    private SSLContext createTrustAllSslContext() throws NoSuchAlgorithmException, KeyManagementException {
        TrustManager[] trustAllCerts = new TrustManager[] {new AcceptAllTrustManager(this)};
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllCerts, new java.security.SecureRandom());
        return sc;
    }
    // Reads the server certificates without validating the chain or the host name
    private Certificate[] fetchUntrustedCertificates(String url) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        URL server = new URL(url);
        JsonHttpRequest jsonGetRequest = new JsonHttpRequest(server,context);
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) jsonGetRequest.build();
        // Both overrides must be in place before connect, because the handshake happens during
        // connect.
        httpsURLConnection.setSSLSocketFactory(createTrustAllSslContext().getSocketFactory());
        httpsURLConnection.setHostnameVerifier(createHostnameVerifier());
        httpsURLConnection.connect();
        // The certificates can only be read while connected, so they are taken before disconnect.
        Certificate[] allServerCerts = httpsURLConnection.getServerCertificates();
        httpsURLConnection.disconnect();
        return allServerCerts;
    }
    public boolean isTrusted()
    {
        return isTrusted;
    }
    /**
     * allowUntrusted matters only when the handshake itself fails with SSLHandshakeException; a
     * chain that gets through the handshake but fails the trust-manager check below ends in
     * CannotGetCertificatesFromURL either way.
     */
    public Certificate[] getServerCertificates(String url, boolean allowUntrusted)
            throws CannotGetCertificatesFromURL, MalformedURL
    {
        EventLogger.getInstance().log(logSource,  "DSB", "COMMON",LogLevel.fromValue(1), "Init getServerCertificates "+url, true);

        Certificate[] allServerCerts;
        try {
            URL server = new URL(url);

            JsonHttpRequest jsonGetRequest = new JsonHttpRequest(server,context);
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) jsonGetRequest.build();

            // This connect keeps the socket factory and hostname verifier the connection was built
            // with, so a rejected server surfaces here as SSLHandshakeException.
            httpsURLConnection.connect();
            allServerCerts = httpsURLConnection.getServerCertificates();
            httpsURLConnection.disconnect();

            // Takes the first trust manager of the default factory; if it is not an
            // X509TrustManager, the ClassCastException is handled in the last catch.
            X509TrustManager x509TrustManager = (X509TrustManager)createTrustManagerFactory().getTrustManagers()[0];


            // X509TrustManagerExtensions exists from API 17, so older devices take the else branch
            // and get the raw chain.
            if (x509TrustManager != null && Build.VERSION.SDK_INT >= 17) {
                isTrusted=true;
                // Converts the generic Certificate array into the X509Certificate[] that
                // checkServerTrusted needs.
                final X509Certificate[] allServerCertsX509 = Arrays.copyOf(allServerCerts, allServerCerts.length, X509Certificate[].class);

                // Checks the chain against the default CAs for this host with auth type RSA; a
                // rejected chain throws CertificateException, handled in the last catch. On
                // success it returns the chain the platform built for verification, which can
                // differ in order or length from the one presented.
                List<X509Certificate> trustedCerts =
                        new X509TrustManagerExtensions(x509TrustManager).checkServerTrusted(allServerCertsX509, "RSA", server.getHost());

                EventLogger.getInstance().log(logSource,  "DSB", "CONNECTION_PROTECTOR",LogLevel.fromValue(1), "Get Trusted Certificates", true);
                return trustedCerts.toArray(new Certificate[trustedCerts.size()]);
            }else {
                EventLogger.getInstance().log(logSource,  "DSB","CONNECTION_PROTECTOR",LogLevel.fromValue(1), "Cannot get Trusted Certificates", true);
                isTrusted=true;
                return allServerCerts;
            }

        } catch (MalformedURLException mue) {
            // MalformedURLException is an IOException, so it is caught ahead of the general
            // IOException branch in order to map to MalformedURL.
            EventLogger.getInstance().log(logSource,  "DSB", "CONNECTION_PROTECTOR",LogLevel.fromValue(1), "Error getting certificates: " + mue.getMessage(), true);
            throw new MalformedURL(mue.getMessage());
        } catch (SSLHandshakeException she) {
            // SSLHandshakeException is also an IOException; catching it first lets a failed
            // handshake take the fallback instead of the general error path.
            EventLogger.getInstance().log(logSource,  "DSB", "CONNECTION_PROTECTOR",LogLevel.fromValue(1), "Error getting certificates: " + she.getMessage(), true);

            if (allowUntrusted) {
                try
                {
                    // Set before the retry, so it stays false even if the retry then fails.
                    isTrusted=false;
                    allServerCerts = fetchUntrustedCertificates(url);
                } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
                    EventLogger.getInstance().log(logSource,  "DSB", "CONNECTION_PROTECTOR",LogLevel.fromValue(1), "Error getting certificates: " +e.getMessage(), true);
                    throw new CannotGetCertificatesFromURL(e.getMessage());
                }
            } else {
                throw new CannotGetCertificatesFromURL(she.getMessage());
            }
        } catch (CertificateException |
                KeyStoreException |
                NoSuchAlgorithmException |
                IOException |
                IllegalArgumentException |
                ClassCastException u) {
            EventLogger.getInstance().log(logSource,  "DSB", "CONNECTION_PROTECTOR",LogLevel.fromValue(1), "Error getting certificates: " + u.getMessage(), true);
            throw new CannotGetCertificatesFromURL(u.getMessage());
        }
        // Reached only after the fallback succeeds; both direct paths return earlier.
        return allServerCerts;
    }


}
