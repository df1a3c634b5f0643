/*
 * Gives the content screen a fixed set of four content areas, each paired with 1, and fills its
 * injected members through the application component when constructed.
 */
package com.nortaria.mobile.orb.activity

import android.app.Application

import com.nortaria.mobile.common.content.model.ContentArea
import com.nortaria.mobile.common.content.viewmodel.ContentActivityViewModel
import com.nortaria.mobile.orb.MainApplication

class MainActivityViewModel(application: Application) : ContentActivityViewModel(application) {

    init {
        (app as MainApplication).component.inject(this)
    }

    /**
     * A new array is built on each call; the base class decides what the paired Int means.
     */
    override fun getContentAreaParams(): Array<Pair<ContentArea, Int>> {
        return arrayOf(
            ContentArea.INTERSTITIAL to 1,
            ContentArea.HEADER_CARD to 1,
            ContentArea.BODY_CARD to 1,
            ContentArea.TOP_RIBBON to 1,
        )
    }
}
