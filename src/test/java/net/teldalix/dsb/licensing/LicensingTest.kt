/*
 * Checks that the DSB SDK refuses licences it cannot verify, with LicenseServerStandIn and
 * MockWebServer as licence servers. SDK init, pointed at LicenseServerStandIn through a system
 * property, requests /v1/license/build-key and fails with LicensingErrorException, and the
 * certificate check then fails the same way. LicenseManager.checkLicense throws for a refusal, for
 * a cached envelope signed "AAAA", and, as a connection error, for that envelope when served. The
 * shared listener records states and fails on any licence config.
 */
package net.teldalix.dsb.licensing

import android.os.Looper
import android.util.Base64
import com.google.gson.Gson
import net.teldalix.dsb.application.entities.ContentIntegrity
import net.teldalix.dsb.core.storage.secure.SecureCache
import java.text.SimpleDateFormat
import java.util.Date
import net.teldalix.dsb.DSB
import net.teldalix.dsb.application.exceptions.ConnectionToDSBServerCannotBeEstablished
import net.teldalix.dsb.application.exceptions.DSBException
import net.teldalix.dsb.application.exceptions.LicensingErrorException
import net.teldalix.dsb.connection_protector.SecureCertificateResultHandler
import net.teldalix.dsb.licensing.entities.DSBLicenseStateEnum
import net.teldalix.dsb.licensing.entities.LicenseConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.nortaria.stubs.dsb.LicenseServerStandIn

@RunWith(RobolectricTestRunner::class)
class LicensingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance per test, so each test gets its own server; tearDown shuts
     * it down.
     */
    private val licenseServer = LicenseServerStandIn().start()
    private val states = mutableListOf<DSBLicenseStateEnum>()
    private val listener = object : LicenseListener {
        override fun onLicenseState(state: DSBLicenseStateEnum) {
            states += state
        }

        override fun onLicenseConfig(config: LicenseConfig) = fail("no licence may pass")
    }

    @After
    fun tearDown() {
        // System properties are JVM-wide; clearing this one keeps the server URL out of later
        // tests.
        System.clearProperty(LicensingController.SERVER_URL_PROPERTY)
        licenseServer.shutdown()
    }

    @Test
    fun initReportsFailureWhenTheLicenceServerRefuses() {
        System.setProperty(LicensingController.SERVER_URL_PROPERTY, licenseServer.url())
        var result: Any? = null
        DSB.sdk(app).init("build-key", object : InitializationResultHandler {
            override fun onSuccess() {
                result = true
            }

            override fun onFailure(error: DSBException?) {
                result = error
            }
        })
        // Init answers asynchronously, so the main looper is drained every 10 ms for up to 10 s;
        // result stays null only if neither handler has run by then.
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(result is LicensingErrorException)
        assertEquals("/v1/license/build-key", licenseServer.takeRequestPath())
        assertFalse(LicensingController.getInstance(app).isLicensed)
        // what the licence grants answers through its failure path
        var certificateError: DSBException? = null
        DSB.sdk(app).CONNECTION_PROTECTOR_API.isSecureCertificate("https://127.0.0.1/", object : SecureCertificateResultHandler {
            override fun onSuccess(isSecure: Boolean) = fail("unlicensed certificate check answered")

            override fun onFailure(error: DSBException?) {
                certificateError = error
            }
        })
        assertTrue(certificateError is LicensingErrorException)
    }

    @Test
    fun checkLicenseThrowsTheLicensingExceptionWhenRefused() {
        val manager = LicenseManager(app, licenseServer.url() + "/v1/license/build-key")
        manager.setListener(listener)

        val error = assertThrows(LicensingErrorException::class.java) { manager.checkLicense() }

        // The refusal is expected as the message "License not found" and exactly one
        // LICENSE_NOT_FOUND state.
        assertEquals("License not found", error.message)
        assertEquals(listOf(DSBLicenseStateEnum.LICENSE_NOT_FOUND), states)
        // The refusal must leave the test thread's interrupt flag clear.
        assertFalse(Thread.currentThread().isInterrupted)
    }

    /**
     * Active, with dates from 2000 to 2999, so its dates are not what refuses it.
     */
    private val licence = """{"maxCacheSeconds":3600,"license":{"active":true,"validFrom":"2000-01-01T00:00:00.000+0000",""" +
        """"validUntil":"2999-01-01T00:00:00.000+0000"},"config":{"android":{}}}"""
    /**
     * NO_WRAP keeps the Base64 text on one line, so it fits inside a JSON string.
     */
    private val payload = Base64.encodeToString(licence.toByteArray(), Base64.NO_WRAP)

    @Test
    fun anUnsignedLicenceInTheLibrarysCacheIsRefused() {
        val cache = SecureCache(app)
        cache.put("ContentIntegrityLicensing", Gson().fromJson("""{"pl":"$payload","sig":"AAAA"}""", ContentIntegrity::class.java))
        cache.put("LicenseActivationDate", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").format(Date()))
        val manager = LicenseManager(app, licenseServer.url() + "/v1/license/build-key")
        manager.setListener(listener)

        assertThrows(LicensingErrorException::class.java) { manager.checkLicense() }
        // A cached but refused licence still leads to a request to the server.
        assertEquals("/v1/license/build-key", licenseServer.takeRequestPath())
    }

    @Test
    fun aLicenceWithoutTheVendorSignatureIsRefused() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"pl":"$payload","sig":"AAAA"}"""))
        server.start()
        val manager = LicenseManager(app, server.url("/v1/license/build-key").toString())
        manager.setListener(listener)

        // The same envelope coming from a server is refused as a connection error, with
        // CONNECTION_ERROR as the only state.
        assertThrows(ConnectionToDSBServerCannotBeEstablished::class.java) { manager.checkLicense() }

        assertEquals(listOf(DSBLicenseStateEnum.CONNECTION_ERROR), states)
        server.shutdown()
    }
}
