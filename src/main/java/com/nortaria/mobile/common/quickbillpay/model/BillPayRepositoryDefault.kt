/*
 * Turns each bill-pay request into a CUFX or AFX service call and maps the reply to app models.
 * Every call except submitPayment runs through result, so any exception comes back as
 * DataResult.Error instead of being thrown to the caller. That includes the
 * IllegalArgumentException raised for a null payee id. The payee sort lives in a private
 * preferences file. The payee list and error caches are public fields that this class sets only
 * when clearCache empties them.
 */
package com.nortaria.mobile.common.quickbillpay.model

import android.content.Context
import com.google.gson.Gson
import com.nortaria.api.DataResult
import com.nortaria.api.afx.AfxService
import com.nortaria.api.cufx.CufxApiService
import com.nortaria.mobile.common.quickbillpay.usecase.PayeeSort
import com.nortaria.mobile.common.service.ServicesProvider

/**
 * Bill pay through CUFX (payees, payments, bills, parties) and AFX (calendar, provider settings).
 * The payee sort is kept in preferences; the payee list is cached until cleared.
 */
class BillPayRepositoryDefault(
    private val cufxApiService: CufxApiService,
    private val afxService: AfxService,
    private val context: Context
) : BillPayRepository {

    override var payeeListCache: List<PayeeModel>? = null
    override var payeeErrorCache: Boolean? = null

    /**
     * Lazy, so the preferences file is opened on the first sort read or write, not when the
     * repository is built.
     */
    private val preferences by lazy { context.getSharedPreferences("bill_pay", Context.MODE_PRIVATE) }

    private fun messageContext() = ServicesProvider.createMessageContext(context)

    /**
     * Catches Exception, not Throwable, so Errors still propagate. A coroutine's
     * CancellationException is an Exception, so it is also turned into DataResult.Error here.
     */
    private suspend fun <T> result(call: suspend () -> T): DataResult<T> = try {
        DataResult.Success(call())
    } catch (e: Exception) {
        DataResult.Error(e)
    }

    override suspend fun getBillPaymentOccurrenceList(billPaymentFilterModel: BillPaymentFilterModel?) = result {
        cufxApiService.billPaymentOccurrences(
            CufxBillPaymentOccurrenceRequest(CufxBillPaymentMessage(messageContext(), billPaymentFilterModel?.toApiModel()))
        ).map { it.toModel() }
    }

    override suspend fun getRecurringPaymentList(billPaymentFilterModel: BillPaymentFilterModel?) = result {
        cufxApiService.billPaymentRecurrings(
            CufxBillPaymentRecurringRequest(CufxBillPaymentMessage(messageContext(), billPaymentFilterModel?.toApiModel()))
        ).map { it.toModel() }
    }

    override suspend fun getProviderSettingsBillPay() = result {
        afxService.getProviderSettingsBillPay().map { it.toModel() }
    }

    override suspend fun getBillList(billPaymentFilterModel: BillFilterModel?) = result {
        cufxApiService.bills(CufxBillRequest(CufxBillMessage(messageContext(), billPaymentFilterModel?.toApiModel()))).map { it.toModel() }
    }

    override suspend fun getPayeeList(isElectronic: Boolean) = result {
        cufxApiService.billPayees(
            CufxBillPayeeRequest(CufxBillPayeeMessage(messageContext(), CufxBillPayeeFilter(isElectronic = isElectronic)))
        ).map { it.toModel() }
    }

    override suspend fun getPaymentCalendarForPayee(payeeId: String?) = result {
        afxService.getPaymentCalendar(payeeId ?: throw IllegalArgumentException("No payee")).toModel()
    }

    /**
     * Success carries the created occurrence, or the server's error (such as a step-up request)
     * as a PostPaymentErrorModel.
     */
    override suspend fun submitPayment(payment: NewPaymentModel?): DataResult<Any> = try {
        val newPayment = payment ?: throw IllegalArgumentException("No payment")
        val response = cufxApiService.postPayment(
            newPayment.stepUpCode,
            CufxPostPaymentRequest(CufxBillPaymentOccurrenceMessage(messageContext(), listOf(newPayment.toApiModel())))
        )
        // Only the first returned occurrence is used; an empty or null body falls through to the
        // error branch.
        val created = response.body()?.firstOrNull()
        // Example: a refused payment with a JSON error body parses to a PostPaymentErrorModel and
        // comes back as Success. A successful reply with no occurrence has no error body, so
        // fromJson gets null and returns null. The IllegalStateException thrown then is caught and
        // becomes DataResult.Error.
        when {
            response.isSuccessful && created != null -> DataResult.Success(created.toModel())
            else -> DataResult.Success(
                Gson().fromJson(response.errorBody()?.string(), CufxPostPaymentErrorResponse::class.java)?.toModel()
                    ?: throw IllegalStateException("Payment failed with ${response.code()}.")
            )
        }
    } catch (e: Exception) {
        DataResult.Error(e)
    }

    override suspend fun getMFAPartyList() = result {
        cufxApiService.parties(CufxPartyRequest(CufxPartyMessage(CufxPartyFilter(), messageContext()))).map { it.toModel() }
    }

    /**
     * Compares the stored name against the PayeeSort names; a missing key, or a name no longer in
     * the enum, gives ALPHA_ASC.
     */
    override suspend fun getPayeeSort(): PayeeSort =
        PayeeSort.values().firstOrNull { it.name == preferences.getString(KEY_SORT, null) } ?: PayeeSort.ALPHA_ASC

    override suspend fun setPayeeSort(selectedSor: PayeeSort?) {
        // A null sort writes a null string, which SharedPreferences treats as removing the key, so
        // the next read falls back to ALPHA_ASC. apply writes to disk asynchronously.
        preferences.edit().putString(KEY_SORT, selectedSor?.name).apply()
    }

    override fun clearCache() {
        payeeListCache = null
        payeeErrorCache = null
    }

    companion object {
        private const val KEY_SORT = "payee_sort"
    }
}
