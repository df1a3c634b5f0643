/*
 * Checks that the transaction check-image list pads only its first and last rows. It does so by
 * creating and binding rows by hand, with no `RecyclerView` laid out. `row` runs the adapter's
 * create and bind for one position inside a themed `FrameLayout`. `spacers` reads the visibility
 * of the top and bottom spacer views as a two-item list.
 */
package com.nortaria.mobile.widgets.accounts

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.widgets.accounts.transaction.details.TransactionDetailCheckImageAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountRowsTest {
    private val parent: ViewGroup = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /**
     * Creating with the position's view type and then binding mirrors what a `RecyclerView` would
     * do for that row.
     */
    private fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.row(position: Int): View =
        onCreateViewHolder(parent, getItemViewType(position)).also { onBindViewHolder(it, position) }.itemView

    /**
     * Returns `[top, bottom]` in that order, so `VISIBLE, GONE` means padding above only.
     */
    private fun View.spacers() = listOf(R.id.transaction_details_check_image_top_spacer, R.id.transaction_details_check_image_bottom_spacer)
        .map { findViewById<View>(it).visibility }

    @Test
    fun checkImagesArePaddedOnlyAtTheListEnds() {
        val one = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)
        val single = TransactionDetailCheckImageAdapter(listOf(one))
        // A single image is both first and last, so both spacers show.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), single.row(0).spacers())

        val three = TransactionDetailCheckImageAdapter(listOf(one, Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888), one))
        assertEquals(listOf(View.VISIBLE, View.GONE), three.row(0).spacers())
        // The middle row of three has neither spacer.
        assertEquals(listOf(View.GONE, View.GONE), three.row(1).spacers())
        assertEquals(listOf(View.GONE, View.VISIBLE), three.row(2).spacers())
        val middle = three.row(1).findViewById<ImageView>(R.id.transaction_details_check_image).drawable
        // The middle bitmap is 3 pixels wide while the others are 4, so a width of 3 shows that
        // row 1 displays the second bitmap.
        assertEquals(3, middle.intrinsicWidth)
    }
}
