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
     * Cache accessors are not suspend functions, unlike the repository calls above; this getter
     * returns a non-null list, though the setter accepts null.
     */
    fun getPayeeListCache(): List<PayeeModel>

    fun setPayeeListCache(payeeList: List<PayeeModel>?)

    /**
     * The nullable Boolean gives three states, so null is distinct from false.
     */
    fun getPayeeErrorCache(): Boolean?

    fun setPayeeErrorCache(isError: Boolean?)

    fun clearCache()
}
