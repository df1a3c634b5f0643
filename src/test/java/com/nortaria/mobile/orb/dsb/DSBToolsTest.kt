/*
 * Runs DSBTools against a LicenseServerStandIn found through a system property and checks that a
 * refused licence still completes with PASS. The test drains the main looper in 10 ms steps until
 * onComplete fires or ten seconds pass, then checks which path the server was asked for.
 */
package com.nortaria.mobile.orb.dsb

import android.os.Looper
import com.nortaria.stubs.dsb.LicenseServerStandIn
import net.teldalix.dsb.licensing.LicensingController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DSBToolsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started for each test instance and shut down in tearDown.
     */
    private val licenseServer = LicenseServerStandIn().start()

    @After
    fun tearDown() {
        // Clearing the property keeps later tests in the same JVM from reaching a stopped server.
        System.clearProperty(LicensingController.SERVER_URL_PROPERTY)
        licenseServer.shutdown()
    }

    @Test
    fun runCompletesWithAnActionUnderTheRefusedLicence() {
        System.setProperty(LicensingController.SERVER_URL_PROPERTY, licenseServer.url())
        assertTrue(DSBTools.isDSBEnabled(app))
        var completed: DSBTools.Action? = null

        val job = DSBTools(app).run(object : DSBTools.DSBSafetyCallback {
            override fun onComplete(action: DSBTools.Action) {
                completed = action
            }

            override fun onDialog(action: DSBTools.Action) = Unit
        })
        // Bounds the wait: if onComplete never fires, completed stays null and the PASS check
        // fails instead of hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (completed == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(DSBTools.Action.PASS, completed)
        assertTrue(job.isCompleted)
        // The server was asked on its unlicensed path, so PASS came after a refused licence.
        assertEquals("/v1/license/unlicensed", licenseServer.takeRequestPath())
    }
}
