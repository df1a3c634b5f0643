/*
 * Use-case interfaces, each declaring an operator invoke so callers can use function syntax, plus
 * thin implementations that pass straight to BillPayRepository. The implementations add no
 * caching, checking or threading of their own. Their results and failures are exactly what the
 * repository returns, with errors already wrapped in DataResult.
 */
package com.nortaria.mobile.common.quickbillpay.usecase

import com.nortaria.api.DataResult
import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository
import com.nortaria.mobile.common.quickbillpay.model.NewPaymentModel
import com.nortaria.mobile.common.quickbillpay.model.PartyModel
import com.nortaria.mobile.common.quickbillpay.model.PayeeResultsModel
import com.nortaria.mobile.common.quickbillpay.model.PaymentCalendarModel
import com.nortaria.mobile.common.quickbillpay.model.ProviderSettingsBillPayModel

interface GetBillPayeesUseCase {
    suspend operator fun invoke(payeeSort: PayeeSort, payeeFilter: String): DataResult<PayeeResultsModel>
}

interface GetPayeeSortUseCase {
    suspend operator fun invoke(): PayeeSort
}

interface SetPayeeSortUseCase {
    suspend operator fun invoke(payeeSort: PayeeSort?)
}

interface SubmitPaymentUseCase {
    suspend operator fun invoke(payment: NewPaymentModel): DataResult<Any>
}

interface GetPaymentCalendarUseCase {
    suspend operator fun invoke(payeeId: String): DataResult<PaymentCalendarModel>
}

interface GetProviderSettingsBillPayUseCase {
    suspend operator fun invoke(): DataResult<List<ProviderSettingsBillPayModel>>
}

interface GetBillPayMFAPartyListUseCase {
    suspend operator fun invoke(): DataResult<List<PartyModel>>
}

class GetPayeeSortUseCaseImpl(private val repository: BillPayRepository) : GetPayeeSortUseCase {
    override suspend fun invoke() = repository.getPayeeSort()
}

class SetPayeeSortUseCaseImpl(private val repository: BillPayRepository) : SetPayeeSortUseCase {
    /**
     * Passing null lets the repository remove the stored sort, so the next GetPayeeSortUseCase
     * call returns ALPHA_ASC.
     */
    override suspend fun invoke(payeeSort: PayeeSort?) = repository.setPayeeSort(payeeSort)
}

class SubmitPaymentUseCaseImpl(private val repository: BillPayRepository) : SubmitPaymentUseCase {
    /**
     * payment is non-null here, so the repository's "No payment" error cannot arise through this
     * path. The DataResult<Any> holds either the created occurrence or a PostPaymentErrorModel.
     */
    override suspend fun invoke(payment: NewPaymentModel) = repository.submitPayment(payment)
}

class GetPaymentCalendarUseCaseImpl(private val repository: BillPayRepository) : GetPaymentCalendarUseCase {
    /**
     * payeeId is non-null here, so the repository's null-payee IllegalArgumentException is not
     * reached through this use case.
     */
    override suspend fun invoke(payeeId: String) = repository.getPaymentCalendarForPayee(payeeId)
}

class GetProviderSettingsBillPayUseCaseImpl(private val repository: BillPayRepository) : GetProviderSettingsBillPayUseCase {
    override suspend fun invoke() = repository.getProviderSettingsBillPay()
}

class GetBillPayMFAPartyListUseCaseImpl(private val repository: BillPayRepository) : GetBillPayMFAPartyListUseCase {
    override suspend fun invoke() = repository.getMFAPartyList()
}
