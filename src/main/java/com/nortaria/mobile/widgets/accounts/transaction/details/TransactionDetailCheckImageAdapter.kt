/*
 * Shows a list of bitmaps in a RecyclerView, one inflated row per bitmap. onBindViewHolder passes
 * only the position, and the inner holder reads both the bitmap and the list size from the
 * adapter's checkImages, so holder and adapter share that one list. Spacer views above and below
 * each row are toggled so that padding appears only at the top and bottom of the whole list.
 */
package com.nortaria.mobile.widgets.accounts.transaction.details

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.nortaria.mobile.orb.R

/**
 * checkImages is read at bind time, both for the count and inside each holder, so replacing it
 * changes what later binds show.
 */
class TransactionDetailCheckImageAdapter(
    var checkImages: List<Bitmap> = listOf()
) : RecyclerView.Adapter<TransactionDetailCheckImageAdapter.TransactionDetailCheckViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionDetailCheckViewHolder {
        return TransactionDetailCheckViewHolder(parent)
    }

    override fun onBindViewHolder(holder: TransactionDetailCheckViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = checkImages.size

    inner class TransactionDetailCheckViewHolder(
        parent: ViewGroup,
        itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.widget_accounts_transaction_detail_check_image, parent, false)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both spacer visibilities are set in every branch, because a recycled row keeps whatever
         * state its previous position left. With three images, position 0 shows only the top
         * spacer, position 2 only the bottom spacer, and position 1 neither.
         */
        fun bind(position: Int) {
            itemView.findViewById<ImageView>(R.id.transaction_details_check_image).setImageBitmap(checkImages[position])

            // A single image is both first and last, so it gets both spacers; this check must come
            // first, or the position 0 branch would hide its bottom spacer.
            if (checkImages.size == 1) {
                itemView.findViewById<View>(R.id.transaction_details_check_image_top_spacer).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.transaction_details_check_image_bottom_spacer).visibility = View.VISIBLE
            } else {
                if (position == 0) {
                    itemView.findViewById<View>(R.id.transaction_details_check_image_top_spacer).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.transaction_details_check_image_bottom_spacer).visibility = View.GONE
                } else if (position == checkImages.size - 1) {
                    itemView.findViewById<View>(R.id.transaction_details_check_image_top_spacer).visibility = View.GONE
                    itemView.findViewById<View>(R.id.transaction_details_check_image_bottom_spacer).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.transaction_details_check_image_top_spacer).visibility = View.GONE
                    itemView.findViewById<View>(R.id.transaction_details_check_image_bottom_spacer).visibility = View.GONE
                }
            }
        }
    }
}
