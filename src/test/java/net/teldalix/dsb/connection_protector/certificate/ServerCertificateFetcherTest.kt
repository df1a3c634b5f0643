package net.teldalix.dsb.connection_protector.certificate

import java.net.InetAddress
import net.teldalix.dsb.application.exceptions.CannotGetCertificatesFromURL
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServerCertificateFetcherTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Its subject alternative name is the address the server binds, so host name checks match it.
     */
    private val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
    private val server = MockWebServer().apply {
        useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        // Port 0 takes a free port, read back as server.port.
        start(InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aSelfSignedServerIsRefusedOrReadAsUntrusted() {
        val url = "https://127.0.0.1:${server.port}/"
        val fetcher = ServerCertificateFetcher(app)

        assertThrows(CannotGetCertificatesFromURL::class.java) { fetcher.getServerCertificates(url, false) }

        val chain = fetcher.getServerCertificates(url, true)
        assertEquals(certificate.certificate, chain[0])
        assertFalse(fetcher.isTrusted)
    }

    @Test
    fun aPlainHttpUrlIsAnError() {
        assertThrows(CannotGetCertificatesFromURL::class.java) {
            ServerCertificateFetcher(app).getServerCertificates("http://127.0.0.1:${server.port}/", true)
        }
    }
}
