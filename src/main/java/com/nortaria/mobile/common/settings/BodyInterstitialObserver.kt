package com.nortaria.mobile.common.settings

import androidx.lifecycle.Observer
import com.nortaria.mobile.common.content.model.ContentInterstitialModel
import com.nortaria.mobile.common.content.viewmodel.ContentCardViewModel
import com.nortaria.mobile.orb.activity.MainActivity

/***
 * The observer is called when contentBodyCard's inline card clickedAction is executed
 * and contains the associated interstitial to expand to. Type being ContentInterstitialModel
 */
internal class BodyInterstitialObserver(private val fragment: SettingsFragment, private val bodyContentCardViewModel: ContentCardViewModel) : Observer<ContentInterstitialModel> {

    /**
     * The interstitial expands only when both it and the card type are non-null. The host is
     * assumed to be MainActivity.
     */
    override fun onChanged(model: ContentInterstitialModel?) {
        val type = bodyContentCardViewModel.cardTypeLiveData.value
        if(model != null && type != null){
            (fragment.activity as MainActivity).expandInterstitial(model, type)
        }
    }
}
