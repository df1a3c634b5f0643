package com.nortaria.mobile.common.content.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.nortaria.mobile.common.content.model.ContentArea
import com.nortaria.mobile.common.content.model.ContentCardModel
import com.nortaria.mobile.common.content.model.ContentInterstitialModel
import com.nortaria.mobile.common.util.SingleLiveEvent

/**
 * One content card: its image, labels and area, and the interstitial (its popover) that a tap
 * opens.
 */
class ContentCardViewModel(app: Application, val contentCardModel: ContentCardModel, area: ContentArea) : AndroidViewModel(app) {
    val cardImgSrcLiveData = MutableLiveData(contentCardModel.image.mobileImageUri)
    val cardCategoryLabelLiveData = MutableLiveData(contentCardModel.overline)
    val cardTitleLabelLiveData = MutableLiveData<String?>(contentCardModel.headline)
    val cardTypeLiveData = MutableLiveData<ContentArea?>(area)
    val cardClickedAction = SingleLiveEvent<ContentInterstitialModel>()

    /**
     * A card is gone once its interstitial was accepted, delayed or declined.
     */
    val dismissed: Boolean
        get() = contentCardModel.popover.dismissed

    fun clickCard() {
        cardClickedAction.value = contentCardModel.popover
    }
}
