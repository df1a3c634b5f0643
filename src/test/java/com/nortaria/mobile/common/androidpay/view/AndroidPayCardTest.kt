/*
 * Robolectric test for AndroidPayCard, one card per wallet value. Each card must show only that
 * wallet's button, and its wallet button and no_thanks_button must post to the
 * AndroidPayViewModel's LiveData. The observers append to one shared events list, so the final
 * assertion checks all four clicks across both cards, in order.
 */
package com.nortaria.mobile.common.androidpay.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.nortaria.mobile.common.androidpay.viewmodel.AndroidPayViewModel
import com.nortaria.mobile.orb.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndroidPayCardTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val events = mutableListOf<String>()

    /**
     * Sets the card as the content view, then tells it its wallet, then gives it a fresh
     * AndroidPayViewModel. The observers are added last.
     */
    private fun card(wallet: AndroidPayCard.AndroidPayEnum) = AndroidPayCard(activity).also { card ->
        activity.setContentView(card)
        card.setAndroidPayEnum(wallet)
        card.viewModel = AndroidPayViewModel(activity.application)
        // the host observes after handing the model over: the card clears the owner's observers
        card.viewModel!!.apply {
            googlePayButtonAction.observe(activity) { events += "google" }
            samsungPayButtonAction.observe(activity) { events += "samsung" }
            // The no-thanks LiveData carries a value whose text names the card's state, such as
            // SHOW_GOOGLE_PAY for the first card.
            noThanksButtonAction.observe(activity) { events += "no thanks $it" }
        }
    }

    @Test
    fun theWalletCardShowsItsWalletsButtonAndBothButtonsAct() {
        val google = card(AndroidPayCard.AndroidPayEnum.GOOGLE_PAY)
        assertEquals(View.VISIBLE, google.findViewById<View>(R.id.google_pay_button).visibility)
        assertEquals(View.GONE, google.findViewById<View>(R.id.samsung_pay_button).visibility)
        google.findViewById<View>(R.id.google_pay_button).performClick()
        google.findViewById<View>(R.id.no_thanks_button).performClick()

        // The second card replaces the first as the content view. events keeps the first card's
        // entries, so order across both cards is checked.
        val samsung = card(AndroidPayCard.AndroidPayEnum.SAMSUNG_PAY)
        assertEquals(View.GONE, samsung.findViewById<View>(R.id.google_pay_button).visibility)
        samsung.findViewById<View>(R.id.samsung_pay_button).performClick()
        samsung.findViewById<View>(R.id.no_thanks_button).performClick()

        // The no-thanks events differ by card, so that button reports which wallet's card it was
        // pressed on.
        assertEquals(listOf("google", "no thanks SHOW_GOOGLE_PAY", "samsung", "no thanks SHOW_SAMSUNG_PAY"), events)
    }
}
