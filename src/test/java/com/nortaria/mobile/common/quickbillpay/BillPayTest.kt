package com.nortaria.mobile.common.quickbillpay

import com.nortaria.api.ApiRig
import com.nortaria.api.ApiRig.Companion.CLIENT_ID
import com.nortaria.api.ApiRig.Companion.CLIENT_SECRET
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import com.nortaria.mobile.common.quickbillpay.model.BillPayRepositoryDefault
import com.nortaria.mobile.common.quickbillpay.model.BillPaymentOccurrenceModel
import com.nortaria.mobile.common.quickbillpay.model.CalendarPaymentModel
import com.nortaria.mobile.common.quickbillpay.model.MoneyModel
import com.nortaria.mobile.common.quickbillpay.model.NewPaymentModel
import com.nortaria.mobile.common.quickbillpay.model.PaymentMethodDisplayNameModel
import com.nortaria.mobile.common.quickbillpay.model.PostPaymentErrorModel
import com.nortaria.mobile.common.quickbillpay.model.StepUpMessageModel
import com.nortaria.mobile.common.quickbillpay.usecase.GetBillPayMFAPartyListUseCaseImpl
import com.nortaria.mobile.common.quickbillpay.usecase.GetBillPayeesUseCaseImpl
import com.nortaria.mobile.common.quickbillpay.usecase.GetPaymentCalendarUseCaseImpl
import com.nortaria.mobile.common.quickbillpay.usecase.GetPayeeSortUseCaseImpl
import com.nortaria.mobile.common.quickbillpay.usecase.PayeeSort
import com.nortaria.mobile.common.quickbillpay.usecase.SetPayeeSortUseCaseImpl
import com.nortaria.mobile.common.quickbillpay.usecase.SubmitPaymentUseCaseImpl
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillPayTest {
    private val rig = ApiRig()
    private val repository = BillPayRepositoryDefault(rig.service(), rig.service(), rig.app)
    private val payees = GetBillPayeesUseCaseImpl(repository)

    @Before
    fun logIn() = runBlocking {
        OauthGenerateTokenUseCase(OauthRepository(rig.oauthService, rig.app))(CLIENT_ID, CLIENT_SECRET, rig.grantCode())
        Unit
    }

    @After
    fun tearDown() = rig.shutdown()

    @Test
    fun payeesWithTheirBillsAndPaymentsSortedAndSearched() = runBlocking {
        val all = (payees(PayeeSort.ALPHA_ASC, "") as DataResult.Success).data
        assertEquals(listOf("P-1", "P-2", "P-3"), all.payeeList.map { it.billPayeeId })
        val power = all.payeeList[0]
        assertEquals(BigDecimal("96.10"), power.paymentDue!!.dueAmount!!.value)
        assertEquals(BigDecimal("82.40"), power.mostRecentPayment!!.amount!!.value)
        assertEquals("R-1", all.payeeList[2].recurringPayment!!.recurringId)
        val dueFirst = (payees(PayeeSort.DATE_DUE_ASC, "") as DataResult.Success).data.payeeList
        assertEquals("P-1", dueFirst[0].billPayeeId)
        assertEquals(listOf("P-2"), (payees(PayeeSort.ALPHA_ASC, "dent") as DataResult.Success).data.payeeList.map { it.billPayeeId })
    }

    @Test
    fun payWithCalendarThenStepUp() = runBlocking {
        val calendar = (GetPaymentCalendarUseCaseImpl(repository)("P-1") as DataResult.Success).data
        assertEquals(CalendarPaymentModel.DELIVER_BY, calendar.paymentModel)
        assertEquals(PaymentMethodDisplayNameModel.ELECTRONIC, calendar.paymentMethods[0].displayName)
        val method = calendar.paymentMethods[0]
        val payment = NewPaymentModel(CalendarPaymentModel.DELIVER_BY, "P-1", "C-0002", MoneyModel(BigDecimal("25.00")),
            paymentMethod = method, paymentDate = method.calendarDates[0])
        val submit = SubmitPaymentUseCaseImpl(repository)
        val paid = (submit(payment) as DataResult.Success).data as BillPaymentOccurrenceModel
        assertEquals(method.calendarDates[0].deliverBy, paid.date)

        payment.occurrenceAmount = MoneyModel(BigDecimal("1500.00"))
        val stepUp = (submit(payment) as DataResult.Success).data as PostPaymentErrorModel
        assertEquals(StepUpMessageModel.SMS_CODE, stepUp.message)
        val contact = (GetBillPayMFAPartyListUseCaseImpl(repository)() as DataResult.Success).data[0].contactList!!.single { it.contactId == stepUp.subCode }
        assertEquals("555-0100", contact.phone!!.number)
        payment.stepUpCode = "000000"
        assertTrue(((submit(payment) as DataResult.Success).data as PostPaymentErrorModel).message.isError())
        payment.stepUpCode = "482913"
        assertTrue((submit(payment) as DataResult.Success).data is BillPaymentOccurrenceModel)
        val scheduled = (repository.getBillPaymentOccurrenceList() as DataResult.Success).data.filter { it.billPayeeId == "P-1" }
        assertEquals(3, scheduled.size)
    }

    @Test
    fun payeeSortIsKeptAndCacheCleared() = runBlocking {
        assertEquals(PayeeSort.ALPHA_ASC, GetPayeeSortUseCaseImpl(repository)())
        SetPayeeSortUseCaseImpl(repository)(PayeeSort.LAST_PAID_DESC)
        assertEquals(PayeeSort.LAST_PAID_DESC, GetPayeeSortUseCaseImpl(BillPayRepositoryDefault(rig.service(), rig.service(), rig.app))())
        payees(PayeeSort.ALPHA_ASC, "")
        assertEquals(3, repository.payeeListCache!!.size)
        repository.clearCache()
        assertEquals(null, repository.payeeListCache)
    }

    @Test
    fun payeesFailWithoutToken() = runBlocking {
        rig.oauthStore.delete()
        rig.tokenIron.delete()
        assertTrue(payees(PayeeSort.ALPHA_ASC, "") is DataResult.Error)
        assertEquals(null, repository.payeeListCache)
    }
}
