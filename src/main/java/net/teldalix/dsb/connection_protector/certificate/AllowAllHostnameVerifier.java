/*
 * Hostname verifier that returns true for every host and session; the fetcher pairs it with
 * AcceptAllTrustManager when reading certificates without validation.
 */
package net.teldalix.dsb.connection_protector.certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier
{
    final ServerCertificateFetcher servCertFetch;
    AllowAllHostnameVerifier(ServerCertificateFetcher servCertFetch)
    {
        this.servCertFetch = servCertFetch;
    }
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return true;
    }
}
