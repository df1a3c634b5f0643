/*
 * View model for the account list screen. init injects the settings use case from the application
 * component and calls it at once, so account settings are fetched each time the view model is
 * created. getContentAreaParams asks for one item in each of five content areas.
 */
package com.nortaria.mobile.widgets.accounts

import android.app.Application
import com.nortaria.api.orbfx.FetchAccountSettingsUseCase
import com.nortaria.mobile.common.content.model.ContentArea
import com.nortaria.mobile.common.content.viewmodel.ContentActivityViewModel
import com.nortaria.mobile.orb.MainApplication
import javax.inject.Inject
import kotlin.Pair

class AccountListActivityViewModel(application: Application) : ContentActivityViewModel(application) {
    @Inject
    lateinit var fetchAccountSettings : FetchAccountSettingsUseCase

    init {
        (app as MainApplication).component.inject(this)
        // Calls the injected use case as a function, which works only after the inject call above.
        fetchAccountSettings()
    }

    override fun getContentAreaParams() = arrayOf(
        Pair(ContentArea.INTERSTITIAL, 1),
        Pair(ContentArea.HEADER_CARD, 1),
        Pair(ContentArea.BODY_CARD, 1),
        Pair(ContentArea.FOOTER_CUSTOM, 1),
        Pair(ContentArea.TOP_RIBBON, 1)
    )
}
