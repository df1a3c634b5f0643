/*
 * Writes a MessageReceivedParcelable holding two URL arrays of different lengths, a body, a sender
 * and a millisecond time into a Parcel. It reads the object back through CREATOR and expects every
 * field unchanged.
 */
package net.teldalix.dsb.sms_protector.entities

import android.os.Parcel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageReceivedParcelableTest {

    @Test
    fun aReceivedMessageSurvivesAParcel() {
        val urls = listOf(arrayOf("http://a.example/x", "a.example"), arrayOf("http://b.example"))
        val message = MessageReceivedParcelable(urls, "Verify at http://a.example/x", "+15550100", 1_700_000_000_000L)
        val parcel = Parcel.obtain()
        message.writeToParcel(parcel, 0)
        // Rewinding to where writing began lets createFromParcel read the fields from the start.
        parcel.setDataPosition(0)

        val copy = MessageReceivedParcelable.CREATOR.createFromParcel(parcel)

        assertEquals(2, copy.maliciousURLs.size)
        assertArrayEquals(urls[0], copy.maliciousURLs[0])
        assertArrayEquals(urls[1], copy.maliciousURLs[1])
        assertEquals("Verify at http://a.example/x", copy.body)
        assertEquals("+15550100", copy.sender)
        assertEquals(1_700_000_000_000L, copy.dateReceived)
        parcel.recycle()
    }
}
