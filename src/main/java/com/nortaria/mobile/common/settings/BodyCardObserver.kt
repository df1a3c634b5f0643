/*
 * Hands each new body content card to the fragment's body adapter, after watching its click action
 * for interstitials.
 */
package com.nortaria.mobile.common.settings

import androidx.lifecycle.Observer
import com.nortaria.mobile.common.content.viewmodel.ContentCardViewModel

/***
 * The observer should be called when contentBodyCard changes
 */
internal class BodyCardObserver(private val fragment: SettingsFragment) : Observer<ContentCardViewModel> {

    override fun onChanged(model:ContentCardViewModel?) {
        // A null model skips the subscription but still sets the adapter's card to null.
        model?.cardClickedAction?.observe(fragment, BodyInterstitialObserver(fragment, model))
        fragment.bodyContentCardAdapter.contentCardViewModel = model
    }
}
