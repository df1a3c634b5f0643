/*
 * Shows at most one top ribbon banner in a RecyclerView, driven by topRibbonModel. Setting that
 * model decides whether the single row is inserted, changed or removed. On removal, the setter
 * posts the cleared or dismissed state back to the view model's contentTopRibbonLiveData. Binding
 * wires the banner's expand, collapse and dismiss callbacks to analytics and interaction calls on
 * that view model. A dismiss marks the model dismissed, reports "close" and then clears the model,
 * which removes the row through the setter.
 */
package com.nortaria.mobile.common.content.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.iris.notification.BannerNotificationInterface
import com.nortaria.iris.notification.NotificationInterface
import com.nortaria.mobile.common.content.model.TopRibbonModel
import com.nortaria.mobile.common.content.viewmodel.ContentActivityViewModel
import com.nortaria.mobile.orb.databinding.TopRibbonItemBinding

class TopRibbonAdapter(val contentActivityViewModel: ContentActivityViewModel) :
    RecyclerView.Adapter<TopRibbonAdapter.TopRibbonItemViewHolder>() {

    var topRibbonModel: TopRibbonModel? = null
        set(value) {
            // Uses the model's equals, so assigning an equal model notifies nothing and posts
            // nothing.
            val hasChanged = field != value
            // Must be read before field is assigned, because itemCount derives from the current
            // model.
            val wasShown = itemCount == 1
            field = value

            if (hasChanged) {
                // A dismissed model counts as absent, matching getItemCount. A new ribbon in place of
                // a shown one changes that row.
                if (value != null && !(value.dismissed)) {
                    if (wasShown) notifyItemChanged(0) else notifyItemInserted(0)
                } else {
                    notifyItemRemoved(0)
                }
                // Only a removal is posted (postValue lets this setter run off the main thread). A
                // model set from contentTopRibbonLiveData is not posted back to it, or its observer
                // would send "show" a second time.
                if (value == null || value.dismissed) {
                    contentActivityViewModel.contentTopRibbonLiveData.postValue(topRibbonModel)
                }
            }
        }

    override fun getItemCount(): Int {
        // Always 0 or 1: a null or dismissed model shows no row.
        return if (topRibbonModel != null && !topRibbonModel!!.dismissed) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopRibbonItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TopRibbonItemBinding.inflate(inflater, parent, false)

        return TopRibbonItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TopRibbonItemViewHolder, position: Int) {
        // position is ignored because the adapter holds at most one item.
        holder.bind(topRibbonModel)
    }

    inner class TopRibbonItemViewHolder(val binding: TopRibbonItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(topRibbonModel: TopRibbonModel?) {
            // Reads the adapter's current model, not the bind parameter; a null model or null text
            // shows an empty message.
            binding.topRibbonNotification.setMessage(this@TopRibbonAdapter.topRibbonModel?.text ?: "")
            // Listeners are set again on each bind, so a rebound holder always acts on the
            // adapter's current model.
            binding.topRibbonNotification.setOnExpandListener(object : BannerNotificationInterface.OnExpandListener {
                override fun onExpand(notification: BannerNotificationInterface?) {
                    contentActivityViewModel.sendAnalyticsEvent("expand", "content_headermessage")
                }
            })
            binding.topRibbonNotification.setOnCollapseListener(object : BannerNotificationInterface.OnCollapseListener {
                override fun onCollapse(notification: BannerNotificationInterface?) {
                    contentActivityViewModel.sendAnalyticsEvent("collapse", "content_headermessage")
                }
            })
            binding.topRibbonNotification.setOnDismissListener(object : NotificationInterface.OnDismissListener {
                override fun onDismiss(notification: NotificationInterface?) {
                    this@TopRibbonAdapter.topRibbonModel?.also {
                        // Marked dismissed before the interaction is posted, so the object sent
                        // already carries the dismissed state.
                        it.dismissed = true
                        contentActivityViewModel.postInteractionAsync("close", it)
                    }
                    // Runs the setter: the old model differs from null, so row 0 is removed and
                    // null is posted to contentTopRibbonLiveData.
                    this@TopRibbonAdapter.topRibbonModel = null
                }
            })
            // Called after all listeners are attached, so the banner's expand, collapse and
            // dismiss events are all reported.
            binding.topRibbonNotification.show()
        }

    }
}
