package com.nortaria.mobile.common.quickbillpay.model

import com.nortaria.api.DataResult
import com.nortaria.mobile.common.quickbillpay.usecase.PayeeSort

interface BillPayRepository {

    suspend fun getBillPaymentOccurrenceList(billPaymentFilterModel: BillPaymentFilterModel? = null)
    : DataResult<List<BillPaymentOccurrenceModel>>

    suspend fun getRecurringPaymentList(billPaymentFilterModel: BillPaymentFilterModel? = null)
    : DataResult<List<BillPaymentRecurringModel>>

    suspend fun getProviderSettingsBillPay(): DataResult<List<ProviderSettingsBillPayModel>>

    suspend fun getBillList(billPaymentFilterModel: BillFilterModel? = null): DataResult<List<BillModel>>

    suspend fun getPayeeList(isElectronic: Boolean): DataResult<List<PayeeModel>>

    suspend fun getPaymentCalendarForPayee(payeeId: String?): DataResult<PaymentCalendarModel>

    suspend fun submitPayment(payment: NewPaymentModel?): DataResult<Any>

    suspend fun getMFAPartyList(): DataResult<List<PartyModel>>

    suspend fun getPayeeSort(): PayeeSort

    suspend fun setPayeeSort(selectedSor: PayeeSort?)

    /**
     * The cached payee list and whether it came with an error; null until a list has been cached,
     * and set back to null to drop it.
     */
    var payeeListCache: List<PayeeModel>?

    var payeeErrorCache: Boolean?

    fun clearCache()
}
