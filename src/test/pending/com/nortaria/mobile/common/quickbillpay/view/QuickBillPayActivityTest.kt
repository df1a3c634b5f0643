package com.nortaria.mobile.common.quickbillpay.view

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.api.ApiRig
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import com.nortaria.mobile.common.quickbillpay.model.BillPayRepositoryDefault
import com.nortaria.mobile.common.quickbillpay.model.BillPaymentOccurrenceModel
import com.nortaria.mobile.common.quickbillpay.model.MoneyModel
import com.nortaria.mobile.common.quickbillpay.viewmodel.PayeeViewModel
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.zennolor.android.iris.numpad.NumpadButton
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The quick-bill-pay jobs through QuickBillPayActivity, its view models and sheets, against the
 * back-end stand-in. Kept out of src/test/java until the view layer compiles (it needs
 * MainApplication's component from the start issue, SingleLiveEvent.call() from ui-base and Navigator from
 * routes); it passed against throwaway stand-ins of those, whose MainApplication handed the
 * view models use cases over MainApplication.repo. With the real component, point its base URL at
 * rig.backend and drop that field.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class QuickBillPayActivityTest {
    private val rig = ApiRig()
    private val repository = BillPayRepositoryDefault(rig.service(), rig.service(), rig.app)
    private lateinit var controller: ActivityController<QuickBillPayActivity>
    private val activity get() = controller.get()
    private val viewModel get() = activity.viewModel

    @Before
    fun open() {
        runBlocking { OauthGenerateTokenUseCase(OauthRepository(rig.oauthService, rig.app))(ApiRig.CLIENT_ID, ApiRig.CLIENT_SECRET, rig.grantCode()) }
        MainApplication.repo = repository
        controller = Robolectric.buildActivity(QuickBillPayActivity::class.java,
            Intent(rig.app, QuickBillPayActivity::class.java).putExtra(QuickBillPayActivity.EXTRA_ACCOUNT_ID, "C-0002")).setup()
    }

    @After
    fun tearDown() = rig.shutdown()

    private fun <T> await(check: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun names() = viewModel.payeeListLiveData.value!!.map { it.payeeNameTextLiveData.value }

    private fun payee(name: String): PayeeViewModel {
        val payee = await { viewModel.payeeListLiveData.value?.firstOrNull { it.payeeNameTextLiveData.value == name } }
        payee.onCardClick()
        await { payee.payeeModel.paymentCalendar }
        shadowOf(Looper.getMainLooper()).idle()
        return payee
    }

    @Test
    fun payeesListedSortedAndSearched() {
        await { viewModel.payeeListLiveData.value?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("City Power", "Dentist", "Metro Water"), names())
        val list = activity.findViewById<RecyclerView>(R.id.quick_bill_pay_payee_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        assertEquals("City Power", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.quick_bill_pay_payee_name).text)

        // Sort from the sheet's chip, search from the tool bar
        activity.findViewById<android.widget.Button>(R.id.quick_bill_pay_sort_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(SortBottomSheetFragment.TAG) as SortBottomSheetFragment
        sheet.requireView().findViewById<android.view.View>(R.id.quick_bill_pay_chip_sort_alpha_z_a).performClick()
        await { names().takeIf { it[0] == "Metro Water" } }
        activity.findViewById<androidx.appcompat.widget.SearchView>(R.id.quick_bill_pay_search).setQuery("dent", false)
        await { names().takeIf { it == listOf("Dentist") } }
    }

    @Test
    fun billPaidWithAmountMethodDateAndMemo() {
        val payee = payee("City Power")
        payee.onEditAmountButtonClick()
        val amount = payee.amountBottomSheetViewModel!!
        // The due amount is prefilled; it is typed over cent by cent
        assertEquals("$96.10", amount.amountTextLiveData.value)
        repeat(4) { amount.onNumPress(NumpadButton.BUTTON_BACK) }
        listOf(NumpadButton.BUTTON_2, NumpadButton.BUTTON_5, NumpadButton.BUTTON_00).forEach { amount.onNumPress(it) }
        assertEquals("$25.00", amount.amountTextLiveData.value)
        amount.onConfirmAmountButtonClick()
        await { payee.payeeModel.newPayment!!.occurrenceAmount?.takeIf { it.value == BigDecimal("25.00") } }

        payee.onEditMethodAndDateButtonClick()
        val methodAndDate = payee.methodAndDateBottomSheetViewModel!!
        val rush = methodAndDate.paymentMethodItemViewModelListLiveData.value!![1]
        rush.onClick()
        assertTrue(rush.selectedLiveData.value!!)
        // A day picked on the calendar picks that day's entry of the chosen method
        val second = rush.paymentMethod.calendarDates[1]
        methodAndDate.calendarViewModelLiveData.value!!.dateSelected =
            org.threeten.bp.DateTimeUtils.toInstant(second.deliverBy).atZone(org.threeten.bp.ZoneOffset.UTC).toLocalDate()
        methodAndDate.onConfirmButtonClick()
        assertEquals(2, payee.payeeModel.newPayment!!.paymentMethod!!.id)
        assertEquals(second, payee.payeeModel.newPayment!!.paymentDate)
        payee.payeePaymentActionMemoTextLiveData.value = "June bill"

        payee.onSubmitPaymentButtonClick()
        await { payee.payeeCardShowSuccessViewLiveData.value?.takeIf { it } }
        assertEquals(rig.app.getString(R.string.quick_bill_pay_submit_payment_success_message_title), payee.payeeCardSuccessViewTitleLiveData.value)
        assertTrue(payee.payeeModel.oneTimePayments.any { it is BillPaymentOccurrenceModel })
        // The payment went out from the screen's account, with the memo
        val posted = (runBlocking { repository.getBillPaymentOccurrenceList() } as DataResult.Success).data.last()
        assertEquals("P-1", posted.billPayeeId)
        assertEquals(BigDecimal("25.00"), posted.occurrenceAmount!!.value)
        assertEquals("C-0002", payee.payeeModel.newPayment!!.occurrenceFromAccountId)
        // Fetched again, the payee shows the payment as scheduled
        viewModel.refreshPayees()
        val refreshed = await { viewModel.payeeListLiveData.value?.firstOrNull { it.payeeId == "P-1" && it !== payee } }
        assertTrue(refreshed.payeePaymentSubTextLiveData.value!!.startsWith("Payment scheduled for"))
    }

    @Test
    fun refusedPaymentShowsTheServersError() {
        val payee = payee("City Power")
        payee.setNewPaymentAmount(MoneyModel(BigDecimal.ZERO))
        payee.onSubmitPaymentButtonClick()
        await { payee.payeeCardShowSuccessViewLiveData.value?.takeIf { it } }
        assertEquals(rig.app.getString(R.string.quick_bill_pay_submit_payment_error_message_title), payee.payeeCardSuccessViewTitleLiveData.value)
        assertEquals("InvalidAmount", payee.payeeCardSuccessViewMessageLiveData.value)
        assertEquals(R.color.irisErrorRed, payee.payeeCardSuccessViewIconColorResIdLiveData.value)
    }

    @Test
    fun amountBelowMinimumRefusedAndCapped() {
        val payee = payee("City Power")
        payee.payeeModel.paymentDue = payee.payeeModel.paymentDue!!.copy(minimumPaymentAmount = MoneyModel(BigDecimal("30.00")))
        payee.onEditAmountButtonClick()
        val amount = payee.amountBottomSheetViewModel!!
        assertFalse(amount.chipTwentyVisibleLiveData.value!!)
        repeat(4) { amount.onNumPress(NumpadButton.BUTTON_BACK) }
        listOf(NumpadButton.BUTTON_2, NumpadButton.BUTTON_5, NumpadButton.BUTTON_00).forEach { amount.onNumPress(it) }
        amount.onConfirmAmountButtonClick()
        assertEquals(rig.app.getString(R.string.quick_bill_pay_payment_amount_error_msg, "$30.00"), amount.amountErrorMsgTextLiveData.value)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BigDecimal("96.10"), payee.payeeModel.newPayment!!.occurrenceAmount!!.value)
        // 25.00 typed on to 2,500,000.00 is over the cap and is ignored
        listOf(NumpadButton.BUTTON_00, NumpadButton.BUTTON_00).forEach { amount.onNumPress(it) }
        assertEquals("$2,500.00", amount.amountTextLiveData.value)
        amount.onNumPress(NumpadButton.BUTTON_00)
        assertEquals("$2,500.00", amount.amountTextLiveData.value)
    }

    @Test
    fun methodAndDateTappedBeforeTheCalendarLoadsStillOpensLater() {
        val payee = await { viewModel.payeeListLiveData.value?.firstOrNull() }
        payee.onCardClick()
        payee.onEditMethodAndDateButtonClick()
        assertNull(payee.methodAndDateBottomSheetViewModel)
        await { payee.payeeModel.paymentCalendar }
        payee.onEditMethodAndDateButtonClick()
        assertTrue(payee.methodAndDateBottomSheetViewModel != null)
    }

    @Test
    fun stepUpAnsweredWithCode() {
        val payee = payee("City Power")
        payee.setNewPaymentAmount(MoneyModel(BigDecimal("1500.00")))
        payee.onSubmitPaymentButtonClick()
        val mfa = await { payee.mfaBottomSheetViewModel }
        mfa.mfaCodeTextLiveData.value = "000000"
        mfa.onSubmitCodeButtonClick()
        await { mfa.showMfaCodeSubmitErrorLiveData.value?.takeIf { it } }
        assertEquals(rig.app.getString(R.string.quick_bill_pay_payment_mfa_error_invalid_code), mfa.mfaCodeSubmitErrorLiveData.value)
        mfa.mfaCodeTextLiveData.value = "482913"
        mfa.onSubmitCodeButtonClick()
        await { payee.payeeCardSuccessViewTitleLiveData.value?.takeIf { it == rig.app.getString(R.string.quick_bill_pay_submit_payment_success_message_title) } }
    }

    @Test
    fun cacheClearedOnExit() {
        await { viewModel.payeeListLiveData.value?.takeIf { it.isNotEmpty() } }
        assertEquals(3, repository.payeeListCache!!.size)
        controller.pause().stop().destroy()
        await { if (repository.payeeListCache == null) true else null }
        assertNull(repository.payeeListCache)
    }
}
