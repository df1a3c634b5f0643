/*
 * Drives QuickBillPayActivity, opened as from the drawer's "Pay bills" item, against
 * StartTestApp's back end, mostly through its view models rather than its views. open() builds a
 * fresh activity for each test. await runs the main looper until a check returns non-null, and
 * payee() opens a card and waits for its payment calendar, which the method-and-date sheet needs.
 * The repository is read out of the payees use case by reflection, to inspect its cache and the
 * payments the server recorded. The tests cover listing, sorting and search, recycled cards, a
 * full payment, refusals with a step-up code, and amount limits.
 */
package com.nortaria.mobile.common.quickbillpay.view

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository
import com.nortaria.mobile.common.quickbillpay.model.MoneyModel
import com.nortaria.mobile.common.quickbillpay.viewmodel.PayeeViewModel
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.StartTestApp
import com.nortaria.mobile.widgets.authentication.AuthWebViewFragment
import com.zennolor.android.iris.numpad.NumpadButton
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.nortaria.android.presentation.fromDrawer
import com.nortaria.android.presentation.row
import com.nortaria.android.presentation.texts
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.getField

/** Quick bill pay opened from the drawer in the app (StartTestApp), against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class QuickBillPayActivityTest {
    /**
     * The cast holds only if the configured StartTestApp is a MainApplication.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private lateinit var controller: ActivityController<QuickBillPayActivity>
    /**
     * Getters, so every read goes through the activity the controller currently holds.
     */
    private val activity get() = controller.get()
    private val viewModel get() = activity.viewModel
    /**
     * Reads the private field "billPayRepository" by name, so renaming that field breaks this at
     * run time, not at compile time.
     */
    private val repository get() = getField<BillPayRepository>(viewModel.getBillPayeesUseCase, "billPayRepository")

    @Before
    fun open() {
        controller = Robolectric.buildActivity(QuickBillPayActivity::class.java, fromDrawer("Pay bills")).setup()
    }

    /**
     * Up to 1500 rounds of idling the main looper and sleeping 10 ms, roughly 15 seconds, then
     * fails; returns the first non-null value, so callers can wait and read in one step.
     */
    private fun <T> await(check: () -> T?): T {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            // The return leaves await itself, not just the lambda.
            check()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun names() = viewModel.payeeListLiveData.value!!.map { it.payeeNameTextLiveData.value }

    private fun payee(name: String): PayeeViewModel {
        val payee = await { viewModel.payeeListLiveData.value?.firstOrNull { it.payeeNameTextLiveData.value == name } }
        // The card click starts loading the payment calendar, which has to arrive before the
        // method-and-date sheet can open.
        payee.onCardClick()
        await { payee.payeeModel.paymentCalendar }
        // One more idle, so the work posted when the calendar arrived has run.
        shadowOf(Looper.getMainLooper()).idle()
        return payee
    }

    @Test
    fun payeesListedSortedAndSearchedAndTheCacheClearedOnExit() {
        await { viewModel.payeeListLiveData.value?.takeIf { it.isNotEmpty() } }
        // The first load is sorted A to Z.
        assertEquals(listOf("City Power", "Dentist", "Metro Water"), names())
        val list = activity.findViewById<RecyclerView>(R.id.quick_bill_pay_payee_list)
        // Robolectric does not lay the list out by itself, so it is measured and laid out by hand
        // to bind view holders; 1000 by 4000 pixels fits all three rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        assertEquals("City Power", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.quick_bill_pay_payee_name).text)

        activity.findViewById<android.widget.Button>(R.id.quick_bill_pay_sort_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(SortBottomSheetFragment.TAG) as SortBottomSheetFragment
        sheet.requireView().findViewById<android.view.View>(R.id.quick_bill_pay_chip_sort_alpha_z_a).performClick()
        // Z to A puts Metro Water first.
        await { names().takeIf { it[0] == "Metro Water" } }
        // The query "dent" matches "Dentist" despite the capital D, so the filter ignores case;
        // submit is false, so the filter runs on the text change alone.
        activity.findViewById<androidx.appcompat.widget.SearchView>(R.id.quick_bill_pay_search).setQuery("dent", false)
        await { names().takeIf { it == listOf("Dentist") } }

        // Kept in a local so that the same repository is checked after the activity is gone.
        val repository = repository
        // The cache still holds all three payees while the search shows one, so the filter narrows
        // only what is shown.
        assertEquals(3, repository.payeeListCache!!.size)
        controller.pause().stop().destroy()
        // The cache is cleared after the activity is destroyed, so the test waits; returning true
        // or null fits await's non-null rule.
        await { if (repository.payeeListCache == null) true else null }
    }

    @Test
    fun aRecycledCardShowsItsOwnPayeesAmount() {
        await { viewModel.payeeListLiveData.value?.takeIf { it.isNotEmpty() } }
        val list = activity.findViewById<RecyclerView>(R.id.quick_bill_pay_payee_list)
        fun amount(payee: String) = list.texts().let { list.row(payee).findViewById<TextView>(R.id.quick_bill_pay_payee_payment_amount).text.toString() }
        // City Power's card shows its amount of $96.10.
        assertEquals("$96.10", amount("City Power"))
        viewModel.onCheckChanged(R.id.quick_bill_pay_chip_sort_alpha_z_a)
        await { names().takeIf { it[0] == "Metro Water" } }
        // After the re-sort, the view that showed City Power can be reused for Metro Water, which
        // has no amount; an empty text shows that the reused card did not keep the old amount.
        assertEquals(listOf("", "$96.10"), listOf(amount("Metro Water"), amount("City Power")))
    }

    @Test
    fun billPaidWithAmountMethodDateAndMemo() {
        val payee = payee("City Power")
        payee.onEditAmountButtonClick()
        val amount = payee.amountBottomSheetViewModel!!
        assertEquals("$96.10", amount.amountTextLiveData.value)
        // Each press shifts digits in from the cents side: four backspaces clear 96.10, then 2, 5
        // and 00 give 0.02, 0.25 and 25.00.
        repeat(4) { amount.onNumPress(NumpadButton.BUTTON_BACK) }
        listOf(NumpadButton.BUTTON_2, NumpadButton.BUTTON_5, NumpadButton.BUTTON_00).forEach { amount.onNumPress(it) }
        amount.onConfirmAmountButtonClick()
        // The confirmed amount reaches the new payment without blocking, so the test waits for
        // 25.00.
        await { payee.payeeModel.newPayment!!.occurrenceAmount?.takeIf { it.value == BigDecimal("25.00") } }

        payee.onEditMethodAndDateButtonClick()
        val methodAndDate = payee.methodAndDateBottomSheetViewModel!!
        // Picks the second method in the list, whose id the test later expects to be 2.
        val rush = methodAndDate.paymentMethodItemViewModelListLiveData.value!![1]
        rush.onClick()
        assertTrue(rush.selectedLiveData.value!!)
        // A day picked on the calendar picks that day's entry of the chosen method
        val second = rush.paymentMethod.calendarDates[1]
        // The entry's deliverBy is converted to a day in UTC, so the day picked is that entry's
        // own day whatever the JVM's zone.
        methodAndDate.calendarViewModelLiveData.value!!.dateSelected =
            org.threeten.bp.DateTimeUtils.toInstant(second.deliverBy).atZone(org.threeten.bp.ZoneOffset.UTC).toLocalDate()
        methodAndDate.onConfirmButtonClick()
        // Confirming keeps the method that was picked and the exact calendar entry for the chosen
        // day.
        assertEquals(2, payee.payeeModel.newPayment!!.paymentMethod!!.id)
        assertEquals(second, payee.payeeModel.newPayment!!.paymentDate)
        payee.payeePaymentActionMemoTextLiveData.value = "June bill"

        payee.onSubmitPaymentButtonClick()
        await { payee.payeeCardShowSuccessViewLiveData.value?.takeIf { it } }
        assertEquals(app.getString(R.string.quick_bill_pay_submit_payment_success_message_title), payee.payeeCardSuccessViewTitleLiveData.value)
        // The payment went out from the route's account, with the memo, and the payee shows it once fetched again
        val posted = (runBlocking { repository.getBillPaymentOccurrenceList() } as DataResult.Success).data.last()
        assertEquals("P-1", posted.billPayeeId)
        assertEquals(BigDecimal("25.00"), posted.occurrenceAmount!!.value)
        assertEquals(listOf("C-0002", "June bill"), payee.payeeModel.newPayment!!.let { listOf(it.occurrenceFromAccountId, it.occurrenceMemo) })
        viewModel.refreshPayees()
        // Refreshing builds new card view models; requiring a different instance keeps the old
        // card's state from being read.
        val refreshed = await { viewModel.payeeListLiveData.value?.firstOrNull { it.payeeId == "P-1" && it !== payee } }
        assertTrue(refreshed.payeePaymentSubTextLiveData.value!!.startsWith("Payment scheduled for"))
    }

    @Test
    fun aRefusedPaymentShowsTheServersErrorAndAStepUpIsAnsweredWithACode() {
        val payee = payee("City Power")
        // A zero amount goes to the server, which refuses it; the card's result view then shows
        // the server's "InvalidAmount" message with the error title and red icon.
        payee.setNewPaymentAmount(MoneyModel(BigDecimal.ZERO))
        payee.onSubmitPaymentButtonClick()
        await { payee.payeeCardShowSuccessViewLiveData.value?.takeIf { it } }
        assertEquals(app.getString(R.string.quick_bill_pay_submit_payment_error_message_title), payee.payeeCardSuccessViewTitleLiveData.value)
        assertEquals("InvalidAmount", payee.payeeCardSuccessViewMessageLiveData.value)
        assertEquals(R.color.irisErrorRed, payee.payeeCardSuccessViewIconColorResIdLiveData.value)

        // An amount of 1500.00 makes the server ask for a code, and the code sheet appears instead
        // of a result.
        payee.setNewPaymentAmount(MoneyModel(BigDecimal("1500.00")))
        payee.onSubmitPaymentButtonClick()
        val mfa = await { payee.mfaBottomSheetViewModel }
        // "000000" is refused with the invalid-code message and the sheet stays open; "482913" is
        // then accepted and the payment succeeds.
        mfa.mfaCodeTextLiveData.value = "000000"
        mfa.onSubmitCodeButtonClick()
        await { mfa.showMfaCodeSubmitErrorLiveData.value?.takeIf { it } }
        assertEquals(app.getString(R.string.quick_bill_pay_payment_mfa_error_invalid_code), mfa.mfaCodeSubmitErrorLiveData.value)
        mfa.mfaCodeTextLiveData.value = "482913"
        mfa.onSubmitCodeButtonClick()
        await { payee.payeeCardSuccessViewTitleLiveData.value?.takeIf { it == app.getString(R.string.quick_bill_pay_submit_payment_success_message_title) } }
    }

    @Test
    fun anAmountUnderTheMinimumOrOverTheCapIsRefusedAndMethodAndDateWaitForTheCalendar() {
        // payee() is not used here, because the sheet is opened before the calendar has loaded.
        val payee = await { viewModel.payeeListLiveData.value?.firstOrNull { it.payeeNameTextLiveData.value == "City Power" } }
        payee.onCardClick()
        payee.onEditMethodAndDateButtonClick()
        // Without the calendar, the method-and-date sheet is not created.
        assertNull(payee.methodAndDateBottomSheetViewModel)
        await { payee.payeeModel.paymentCalendar }
        shadowOf(Looper.getMainLooper()).idle()
        payee.onEditMethodAndDateButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirms the sheet's default selection without picking anything.
        payee.methodAndDateBottomSheetViewModel!!.onConfirmButtonClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Raises the minimum to 30.00, so that 25.00 falls below it.
        payee.payeeModel.paymentDue = payee.payeeModel.paymentDue!!.copy(minimumPaymentAmount = MoneyModel(BigDecimal("30.00")))
        payee.onEditAmountButtonClick()
        val amount = payee.amountBottomSheetViewModel!!
        // With the minimum at 30.00, chipTwentyVisibleLiveData is false.
        assertFalse(amount.chipTwentyVisibleLiveData.value!!)
        repeat(4) { amount.onNumPress(NumpadButton.BUTTON_BACK) }
        listOf(NumpadButton.BUTTON_2, NumpadButton.BUTTON_5, NumpadButton.BUTTON_00).forEach { amount.onNumPress(it) }
        amount.onConfirmAmountButtonClick()
        // The refusal message names the minimum, "$30.00", and the sheet stays open with the typed
        // amount.
        assertEquals(app.getString(R.string.quick_bill_pay_payment_amount_error_msg, "$30.00"), amount.amountErrorMsgTextLiveData.value)
        shadowOf(Looper.getMainLooper()).idle()
        // The refused amount never reaches the payment, which keeps 96.10.
        assertEquals(BigDecimal("96.10"), payee.payeeModel.newPayment!!.occurrenceAmount!!.value)
        // 25.00 typed on to 2,500,000.00 is over the cap and is ignored
        listOf(NumpadButton.BUTTON_00, NumpadButton.BUTTON_00).forEach { amount.onNumPress(it) }
        // From $25.00, the first 00 gives $2,500.00 and the second would give $250,000.00, which
        // is dropped.
        assertEquals("$2,500.00", amount.amountTextLiveData.value)
        // A further 00 is dropped too, and the amount is left as it was rather than cleared.
        amount.onNumPress(NumpadButton.BUTTON_00)
        assertEquals("$2,500.00", amount.amountTextLiveData.value)
    }
}
