/*
 * Shows either one looping loading-indicator row in a RecyclerView or no row at all. The row count
 * follows displayEnabled. Binding the row starts its animated vector image and keeps it running by
 * restarting it each time it ends.
 */
package com.nortaria.mobile.common.settings.digitalid

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.databinding.DigitalIdSettingsActivityLoadingItemBinding

class DigitalIdSettingsActivityLoadingAdapter :
    RecyclerView.Adapter<DigitalIdSettingsActivityLoadingAdapter.DigitalIdSettingsActivityLoadingViewHolder>() {

    /**
     * This is read on every getItemCount call. Setting it does not notify RecyclerView, so the
     * caller must make a notify call for the row to appear or disappear.
     */
    var displayEnabled = false

    override fun getItemCount() = if (displayEnabled) 1 else 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DigitalIdSettingsActivityLoadingViewHolder {
        val binding = DigitalIdSettingsActivityLoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return DigitalIdSettingsActivityLoadingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: DigitalIdSettingsActivityLoadingViewHolder,
        position: Int,
    ) {
        holder.bind()
    }

    inner class DigitalIdSettingsActivityLoadingViewHolder(val binding: DigitalIdSettingsActivityLoadingItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * If the image's drawable is not an AnimatedVectorDrawable, the safe cast yields null and
         * the row shows a static image with no animation started.
         */
        fun bind() {
            (binding.digitalIdSettingsActivityLoadingImage.drawable as? AnimatedVectorDrawable)?.apply {
                // Restart the animation each time it finishes so the loading indicator loops
                registerAnimationCallback(object : Animatable2.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        this@apply.start()
                    }
                })
                start()
            }
        }
    }
}
