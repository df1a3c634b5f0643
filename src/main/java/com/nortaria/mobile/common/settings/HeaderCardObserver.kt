/*
 * Hands each new header content card to the fragment's header adapter, after watching its click
 * action and scrolling the settings list to its top.
 */
package com.nortaria.mobile.common.settings

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.common.content.viewmodel.ContentCardViewModel
import com.nortaria.mobile.orb.R

/***
 * The observer should be called when contentHeaderCard changes
 */
internal class HeaderCardObserver(private val fragment: SettingsFragment) : Observer<ContentCardViewModel> {

    override fun onChanged(model: ContentCardViewModel?) {
        model?.cardClickedAction?.observe(fragment, HeaderInterstitialObserver(fragment, model))
        // The ?. call skips scrolling when the layout has no such list.
        fragment.rootView.findViewById<RecyclerView>(R.id.settings_item_list_container)?.scrollToPosition(0)
        fragment.headerContentCardAdapter.contentCardViewModel = model
    }
}
