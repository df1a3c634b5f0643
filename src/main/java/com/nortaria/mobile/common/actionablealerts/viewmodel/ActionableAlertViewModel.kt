/*
 * Holds the display state of one alert card as LiveData, filled once in init from the alert type.
 * Each field starts from a default: dark grey title, payment-due icon, two subtitle lines,
 * credit-score views hidden and card not clickable. The branch for the alert's type then overrides
 * what it needs. Clicks come back through clickCard, clickLeftButton and clickRightButton. A right
 * click on a payment alert posts its pay-now URL, if any, to payNowAction. Every other click calls
 * the listener the list set with setCardClickListener, and does nothing if none was set.
 */
package com.nortaria.mobile.common.actionablealerts.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.nortaria.api.cufx.data.v3.MoneyMovement.Money
import com.nortaria.mobile.common.util.SingleLiveEvent
import com.nortaria.mobile.orb.R
import java.text.NumberFormat

/**
 * What one actionable alert card shows, from its alert type. A payment alert's right button asks
 * for its pay-now URL (payNowAction); a tap on a clickable card or on a left button goes to the
 * card click listener that the list sets.
 */
class ActionableAlertViewModel(app: Application, val alertType: ActionableAlertType) : AndroidViewModel(app) {
    val alertTitleLiveData = MutableLiveData<String>()
    val alertTitleColorLiveData = MutableLiveData(R.color.darkGray)
    val alertSubtitleLiveData = MutableLiveData<String?>()
    val alertSubtitleMaxLinesLiveData = MutableLiveData(2)
    val alertIconSrcLiveData = MutableLiveData(R.drawable.ic_payment_due_soon)
    val alertIconColorLiveData = MutableLiveData(R.color.actionable_alert_icon_color)
    val accountNameLiveData = MutableLiveData<String?>()
    val accountNumberLiveData = MutableLiveData<String?>()
    val accountColorLiveData = MutableLiveData<Int>()
    val buttonLeftTextLiveData = MutableLiveData<String?>()
    val buttonRightTextLiveData = MutableLiveData<String?>()
    val creditScoreTextLiveData = MutableLiveData<String?>()
    val creditScoreIconSrcLiveData = MutableLiveData<Int>()
    val creditScoreIconColorLiveData = MutableLiveData<Int>()
    val creditScoreViewsVisibleLiveData = MutableLiveData(false)
    val cardClickableLiveData = MutableLiveData(false)
    val payNowAction = SingleLiveEvent<String>()

    /**
     * Set by the list after construction; until then, clicks routed here are ignored.
     */
    private var cardClickListener: ((ActionableAlertViewModel) -> Unit)? = null

    init {
        val res = app.resources
        // A kind of alert without a branch here would keep only the defaults above.
        when (alertType) {
            is PaymentDueSoon -> {
                // The amount is formatted as currency in the default locale; a missing amount
                // leaves an empty string in the title.
                alertTitleLiveData.value = res.getString(R.string.actionable_alert_payment_due_soon_title, format(alertType.amount))
                showAccount(alertType.accountName, alertType.accountNumber, alertType.accountColor)
                showPayButtons(alertType.payNowUrl)
            }
            is PaymentOverdue -> {
                alertTitleLiveData.value = res.getString(R.string.actionable_alert_payment_overdue_title, format(alertType.amount))
                // Overdue differs from due soon only in the title text and in the overdue colour
                // used for the title and the icon.
                alertTitleColorLiveData.value = R.color.actionable_alert_overdue
                alertIconColorLiveData.value = R.color.actionable_alert_overdue
                showAccount(alertType.accountName, alertType.accountNumber, alertType.accountColor)
                showPayButtons(alertType.payNowUrl)
            }
            is TrialDeposit -> {
                alertTitleLiveData.value = res.getString(R.string.actionable_alert_trial_deposit_title)
                showAccount(alertType.accountName, alertType.accountNumber, alertType.accountColor)
                // A trial deposit gets only a right button, and clickRightButton passes its click
                // to the card click listener.
                buttonRightTextLiveData.value = res.getString(R.string.actionable_alert_verify)
            }
            is CreditScore -> {
                alertTitleLiveData.value = res.getString(R.string.actionable_alert_credit_score_title)
                alertSubtitleLiveData.value = res.getString(R.string.actionable_alert_credit_score_subtitle)
                // Signed change: 12 shows "+12", -5 shows "-5" and 0 shows "+0".
                creditScoreTextLiveData.value = "%+d".format(alertType.creditScoreChange)
                // Zero counts as up, so an unchanged score gets the up arrow and the up colour.
                val up = alertType.creditScoreChange >= 0
                creditScoreIconSrcLiveData.value = if (up) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                creditScoreIconColorLiveData.value = if (up) R.color.actionable_alert_credit_up else R.color.actionable_alert_overdue
                creditScoreViewsVisibleLiveData.value = true
                cardClickableLiveData.value = true
            }
            is PendingAlerts -> {
                // count is passed twice, once to choose the plural form and once as the number
                // shown in the text.
                alertTitleLiveData.value = res.getQuantityString(R.plurals.actionable_alert_pending_title, alertType.count, alertType.count)
                alertSubtitleMaxLinesLiveData.value = 1
                cardClickableLiveData.value = true
            }
            is Estatement -> {
                alertTitleLiveData.value = res.getString(R.string.actionable_alert_estatement_title)
                // Its right button goes to the card click listener through the else case of
                // clickRightButton.
                buttonRightTextLiveData.value = res.getString(R.string.actionable_alert_view)
            }
        }
    }

    /**
     * In a US locale, a value of 1234.5 becomes "$1,234.50".
     */
    private fun format(amount: Money?): String =
        amount?.value?.let { NumberFormat.getCurrencyInstance().format(it) } ?: ""

    private fun showAccount(name: String?, number: String?, color: Int) {
        accountNameLiveData.value = name
        accountNumberLiveData.value = number
        accountColorLiveData.value = color
    }

    /**
     * Payments always get the left "view" button, and get the right "pay now" button only when
     * there is a URL, the only case in which clickRightButton acts for them.
     */
    private fun showPayButtons(payNowUrl: String?) {
        buttonLeftTextLiveData.value = getApplication<Application>().getString(R.string.actionable_alert_view)
        if (payNowUrl != null) buttonRightTextLiveData.value = getApplication<Application>().getString(R.string.actionable_alert_pay_now)
    }

    fun setCardClickListener(listener: (ActionableAlertViewModel) -> Unit) {
        cardClickListener = listener
    }

    fun clickCard() {
        cardClickListener?.invoke(this)
    }

    /**
     * Same action as a tap on the card.
     */
    fun clickLeftButton() {
        cardClickListener?.invoke(this)
    }

    fun clickRightButton() {
        when (alertType) {
            is PaymentDueSoon -> alertType.payNowUrl?.let { payNowAction.value = it }
            is PaymentOverdue -> alertType.payNowUrl?.let { payNowAction.value = it }
            else -> cardClickListener?.invoke(this)
        }
    }
}
