/*
 * Trust manager whose client and server checks return without throwing, so a TLS handshake using
 * it completes whatever chain the server presents; ServerCertificateFetcher installs it when
 * reading certificates without validation.
 */
package net.teldalix.dsb.connection_protector.certificate;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class AcceptAllTrustManager implements X509TrustManager
{
    /**
     * Back reference to the fetcher that created this trust manager.
     */
    final ServerCertificateFetcher servCertFetch;
    AcceptAllTrustManager(ServerCertificateFetcher servCertFetch)
    {
        this.servCertFetch = servCertFetch;
    }
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
