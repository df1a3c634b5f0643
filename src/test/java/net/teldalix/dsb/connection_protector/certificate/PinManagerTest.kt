/*
 * Checks PinManager's pin lists on the Robolectric application. Two setServerPins calls merge into
 * a, b, c, with the shared b kept once, and a new PinManager reads that list back. setSdkPins
 * merges the same way, but a new instance sees none, and updateSdkPins with the signature "AAAA"
 * adds nothing.
 */
package net.teldalix.dsb.connection_protector.certificate

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun serverPinsMergeAndPersist() {
        val pins = PinManager(app)
        pins.setServerPins(listOf("sha256/a", "sha256/b"))
        pins.setServerPins(listOf("sha256/b", "sha256/c"))

        assertEquals(listOf("sha256/a", "sha256/b", "sha256/c"), pins.serverPins)
        assertEquals(listOf("sha256/a", "sha256/b", "sha256/c"), PinManager(app).serverPins)
    }

    @Test
    fun sdkPinsMergeInMemoryAndUnsignedPinsAreDropped() {
        val pins = PinManager(app)
        pins.setSdkPins(listOf("sha256/a"))
        pins.setSdkPins(listOf("sha256/a", "sha256/b"))
        pins.updateSdkPins(listOf("sha256/x"), "AAAA")

        assertEquals(listOf("sha256/a", "sha256/b"), pins.sdkPins)
        assertEquals(emptyList<String>(), PinManager(app).sdkPins)
    }
}
