/*
 * Base activity that turns view-model state into interstitial screens through Navigator.
 * Subclasses supply the view model. onCreate subscribes to its interstitial stream, and
 * expandInterstitial opens the body or header card's interstitial on demand. Both read the uid and
 * path LiveData values at the moment they run.
 */
package com.nortaria.mobile.common.content.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.mobile.common.content.model.ContentArea
import com.nortaria.mobile.common.content.model.ContentInterstitialModel
import com.nortaria.mobile.common.content.viewmodel.ContentActivityViewModel

abstract class ContentActivity : AppCompatActivity() {
	abstract fun getActivityViewModel(): ContentActivityViewModel?

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val activityViewModel = getActivityViewModel()
		// Without a view model no observer is registered, so interstitial emissions are never
		// shown.
		activityViewModel ?: return

		//Interstitial view elements
		activityViewModel.interstitialContentLiveData.observe(this, Observer { model ->
			 Navigator.showInterstitial(this, activityViewModel.interstitialContentUidLiveData.value,
					 activityViewModel.pathLiveData.value,
					 model.type)
		 })
	}


	fun expandInterstitial(interstitialModel: ContentInterstitialModel?,
							contentArea: ContentArea?) {
		// The model is marked viewed even for areas that open nothing.
		interstitialModel?.viewed = true
		when (contentArea) {
			ContentArea.BODY_CARD -> {
				// A null card type is passed as the text "null", since toString is called on a
				// nullable value.
				Navigator.showInterstitial(this, getActivityViewModel()?.contentBodyCardContentUidLiveData?.value,
						getActivityViewModel()?.pathLiveData?.value,
						getActivityViewModel()?.contentBodyCardLiveData?.value?.cardTypeLiveData?.value.toString())
			}
			ContentArea.HEADER_CARD -> {
				Navigator.showInterstitial(this, getActivityViewModel()?.contentHeaderCardContentUidLiveData?.value,
						getActivityViewModel()?.pathLiveData?.value,
						getActivityViewModel()?.contentHeaderCardLiveData?.value?.cardTypeLiveData?.value.toString())
			}
			else -> {
				//no-op
			}
		}
	}

	fun clearContentCache(){
		getActivityViewModel()?.clearContentCache()
	}


}
