/*
 * Runs under Robolectric against the real application. One test expects the device-state detector
 * and the SDK's risk rules to find nothing wrong on the test host. Two tests give
 * DeviceProtectorAPI a hosts file from a temporary folder and check what it counts as infected and
 * what restoring leaves.
 */
package net.teldalix.dsb.device_protector

import net.teldalix.dsb.DSB
import net.teldalix.dsb.device_protector.detection.DeviceStateDetector
import net.teldalix.dsb.device_protector.properties.DeviceDynamicProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceProtectionTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun deviceStateDetectionRunsOnThisHost() {
        val detector = DeviceStateDetector(app, DeviceDynamicProperties().secureDeviceStateDetection)

        assertFalse(detector.isThreatDetected)
        assertTrue(DSB.sdk(app).CONNECTION_PROTECTOR_API.riskRulesStatus.isSecureByRiskRules)
    }

    @Test
    fun anInfectedHostsFileIsFoundAndRestored() {
        val hosts = folder.newFile("hosts")
        // Restoring is expected to drop the comment lines, the blank line and the extra mapping,
        // and keep only the two loopback lines, each ending in a newline.
        hosts.writeText("# hosts\n127.0.0.1 localhost\n::1 ip6-localhost\n\n203.0.113.7 online.bank.example # pharming\n")
        val api = DeviceProtectorAPI(app, hosts)

        assertTrue(api.isDeviceHostsFileInfected)
        api.restoreDeviceHosts()

        assertEquals("127.0.0.1 localhost\n::1 ip6-localhost\n", hosts.readText())
        assertFalse(api.isDeviceHostsFileInfected)
    }

    @Test
    fun aLoopbackLineWithAnotherNameInfectsTheHostsFile() {
        val hosts = folder.newFile("hosts")
        // A loopback address is still expected to count as infected when it also maps a name other
        // than localhost.
        hosts.writeText("127.0.0.1 localhost online.bank.example\n")

        assertTrue(DeviceProtectorAPI(app, hosts).isDeviceHostsFileInfected)
    }
}
