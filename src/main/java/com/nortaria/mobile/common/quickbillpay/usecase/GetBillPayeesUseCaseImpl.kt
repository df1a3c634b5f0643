/*
 * Builds the bill-pay payee list. When the repository already holds a cache, it returns that
 * cache. Otherwise it fetches two payee lists at the same time, adds each payee's payment
 * occurrences, recurring payments and bills, and then caches the result. Both paths end by
 * filtering the full list with a case-insensitive text match and ordering it by the chosen
 * PayeeSort. The returned flag marks partial failure: it becomes true when any single fetch fails,
 * and only the failure of both payee fetches yields DataResult.Error. Payee models are changed in
 * place, and the repository's payeeListCache and payeeErrorCache are written only after those
 * details are added.
 */
package com.nortaria.mobile.common.quickbillpay.usecase

import com.nortaria.api.DataResult
import com.nortaria.mobile.common.quickbillpay.model.BillFilterModel
import com.nortaria.mobile.common.quickbillpay.model.BillModel
import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository
import com.nortaria.mobile.common.quickbillpay.model.BillPaymentFilterModel
import com.nortaria.mobile.common.quickbillpay.model.BillPaymentModel
import com.nortaria.mobile.common.quickbillpay.model.BillPaymentOccurrenceModel
import com.nortaria.mobile.common.quickbillpay.model.BillPaymentRecurringModel
import com.nortaria.mobile.common.quickbillpay.model.PayeeModel
import com.nortaria.mobile.common.quickbillpay.model.PayeeResultsModel
import com.nortaria.mobile.common.quickbillpay.model.sortByName
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Use case for fetching Payees for the BillPayModule.
 */
class GetBillPayeesUseCaseImpl(
    private val billPayRepository: BillPayRepository
) : GetBillPayeesUseCase {
    /**
     * Once the cache is set, this returns it on every call, so the network path runs only while
     * payeeListCache is null. Filter and sort are applied again each time because the cache holds
     * the unfiltered list.
     */
    override suspend fun invoke(payeeSort: PayeeSort, payeeFilter: String): DataResult<PayeeResultsModel> {
        val payeeListCache = billPayRepository.payeeListCache
        if (payeeListCache != null) {
            // A missing error flag counts as no error.
            return DataResult.Success(
                PayeeResultsModel(
                    billPayRepository.payeeErrorCache ?: false,
                    getSortedPayeeList(getFilteredPayeeList(payeeListCache, payeeFilter), payeeSort)
                )
            )
        }

        // run makes the new IO-dispatcher scope the receiver for the async calls. Because run is
        // inline, each return inside it leaves invoke directly. The awaits suspend invoke until
        // each fetch finishes.
        CoroutineScope(Dispatchers.IO).run {
            // The payee lists for true and false are fetched at the same time, and both are
            // awaited before either result is checked.
            val electronicPayeesJob = this.async {
                billPayRepository.getPayeeList(true)
            }
            val nonElectronicPayeesJob = this.async {
                billPayRepository.getPayeeList(false)
            }
            val electronicPayeesResult = electronicPayeesJob.await()
            val nonElectronicPayeesResult = nonElectronicPayeesJob.await()

            // An error is returned only when neither call succeeds. If just one fails, the code
            // continues with the other list and sets the error flag.
            if (electronicPayeesResult !is DataResult.Success &&
                nonElectronicPayeesResult !is DataResult.Success) {
                return DataResult.Error(
                    Exception("Error getting Payees from API.")
                )
            } else {
                // we have results (maybe an empty list) and whether or not there was an error
                var errorHappened = false
                val payeeList = ArrayList<PayeeModel>()
                if (electronicPayeesResult is DataResult.Success) {
                    // Payees whose sortByName is empty are dropped, so every kept payee has a
                    // non-empty key for the name sorts.
                    payeeList.addAll(electronicPayeesResult.data.filter { payee -> payee.sortByName.isNotEmpty() })
                } else {
                    errorHappened = true
                }
                if (nonElectronicPayeesResult is DataResult.Success) {
                    payeeList.addAll(nonElectronicPayeesResult.data.filter { payee -> payee.sortByName.isNotEmpty() })
                } else {
                    errorHappened = true
                }

                // With no payees there is nothing to add details to, so this returns early and
                // leaves the cache unset; the next call fetches again.
                if (payeeList.isEmpty()) {
                    return DataResult.Success(
                        PayeeResultsModel(errorHappened, payeeList)
                    )
                }

                // Adding failed partial data, so not returning error when exceptions are met.
                val allPayDetailsJob = this.async {
                    // The occurrence list is requested with a null filter, while the other two
                    // fetches use date windows.
                    billPayRepository.getBillPaymentOccurrenceList(
                        null
                    )
                }
                val recurringCal = Calendar.getInstance()
                // The window runs from three years before now to three years after. Going back 3
                // years and then forward 6 years lands at now plus 3 years.
                recurringCal.add(Calendar.YEAR, -3)
                val recurringStartDate = recurringCal.time
                recurringCal.add(Calendar.YEAR, 6)
                val recurringEndDate = recurringCal.time
                val allPaymentsJob = this.async {
                    billPayRepository.getRecurringPaymentList(
                        BillPaymentFilterModel(
                            startCompletedDateTime = recurringStartDate,
                            endCompletedDateTime = recurringEndDate
                        )
                    )
                }

                val billCal = Calendar.getInstance()
                // The same pattern applies here: back 60 days, then forward 120, gives a window
                // from 60 days before now to 60 days after. Calendar.add carries across month and
                // year boundaries.
                billCal.add(Calendar.DAY_OF_MONTH, -60)
                val billStartDate = billCal.time
                billCal.add(Calendar.DAY_OF_MONTH, 120)
                val billEndDate = billCal.time
                val allBillsJob = this.async {
                    billPayRepository.getBillList(
                        BillFilterModel(
                        billSentStartDateTime = billStartDate,
                        billSentEndDateTime = billEndDate
                        )
                    )
                }
                // These three fetches add detail only. A failure leaves the matching list empty
                // and sets the error flag.
                val allPayDetailsResult = allPayDetailsJob.await()
                val allPaymentsResult = allPaymentsJob.await()
                val allBillsResult = allBillsJob.await()

                val allPayDetails = ArrayList<BillPaymentOccurrenceModel>()
                val allPayments = ArrayList<BillPaymentRecurringModel>()
                val allBills = ArrayList<BillModel>()
                if (allPayDetailsResult is DataResult.Success) {
                    allPayDetails.addAll(allPayDetailsResult.data)
                } else {
                    errorHappened = true
                }
                if (allPaymentsResult is DataResult.Success) {
                    allPayments.addAll(allPaymentsResult.data)
                } else {
                    errorHappened = true
                }
                if (allBillsResult is DataResult.Success) {
                    allBills.addAll(allBillsResult.data)
                } else {
                    errorHappened = true
                }

                // For each payee, all three lists are scanned for matches on billPayeeId (bills
                // use billFromPayeeId). Matches are appended to the payee's own lists, so the
                // cached payees carry these details.
                for (payee in payeeList) {
                    payee.paymentOccurrences.addAll(allPayDetails
                        .filter { payeeDetail -> payeeDetail.billPayeeId == payee.billPayeeId }
                        .sortedByDescending { payDetail -> payDetail.date }
                    )
                    payee.recurringPayments.addAll(allPayments
                        .filter { payment -> payment.billPayeeId == payee.billPayeeId }
                        .sortedBy { payment -> payment.nextScheduledDateTime }
                    )
                    payee.bills.addAll(allBills
                        .filter { bill -> bill.billFromPayeeId == payee.billPayeeId }
                        .sortedBy { bill -> bill.dueDateTime }
                    )

                    val occurrencesFilteredLike = ArrayList<BillPaymentModel>()
                    for (occurrence in payee.paymentOccurrences) {
                        when {
                            // when takes the first branch that matches, so an occurrence that
                            // counts as last-paid is never also added as a one-time payment.
                            occurrence.isValidLastPaidOccurrence() -> occurrencesFilteredLike.add(occurrence)
                            occurrence.isScheduledPayment() -> payee.oneTimePayments.add(occurrence)
                        }
                    }
                    // recurringPayments is sorted by nextScheduledDateTime in ascending order, so
                    // the first payment that passes the upcoming check becomes recurringPayment.
                    // Later payments fall through to the one-time and last-paid checks.
                    for (payment in payee.recurringPayments) {
                        when {
                            payment.isValidUpcomingRecurringPayment() &&
                                payee.recurringPayment == null -> payee.recurringPayment = payment
                            payment.isValidOneTimePayment() -> payee.oneTimePayments.add(payment)
                            payment.isValidLastPaidOccurrence() && payee.mostRecentPayment == null -> occurrencesFilteredLike.add(payment)
                        }
                    }
                    if (occurrencesFilteredLike.isNotEmpty()) {
                        // An entry without a date counts as 0 milliseconds, so any dated entry
                        // wins. On equal dates maxByOrNull keeps the first one, which favours
                        // occurrences over recurring payments because occurrences were added
                        // first.
                        payee.mostRecentPayment = occurrencesFilteredLike.maxByOrNull { paymentOccurrence -> paymentOccurrence.date?.time ?: 0 }
                    }
                    // The bill with the earliest due date is the payment due.
                    if (payee.bills.size > 1) {
                        // sortBy is stable, so bills with equal due dates keep their earlier
                        // order, and index 0 holds the bill that sorts first.
                        payee.bills.sortBy { bill -> bill.dueDateTime }
                    }
                    if (payee.bills.isNotEmpty()) {
                        payee.paymentDue = payee.bills[0]
                    }
                }

                // The full unfiltered list is cached together with the error flag, so a partial
                // failure keeps being reported by later calls that read the cache.
                billPayRepository.payeeListCache = payeeList
                billPayRepository.payeeErrorCache = errorHappened
                return DataResult.Success(
                    PayeeResultsModel(errorHappened, getSortedPayeeList(getFilteredPayeeList(payeeList, payeeFilter), payeeSort))
                )
            }
        }
    }

    private fun getFilteredPayeeList(payeeList: List<PayeeModel>, filter: String): List<PayeeModel> {
        // contains is true for an empty filter, so "" returns every payee. For example, the filter
        // "wat" matches a payeeName of "Water Utility" regardless of case.
        return payeeList.filter { payee ->
            payee.payeeName.contains(filter, ignoreCase = true) || payee.userDefinedName.contains(filter, ignoreCase = true)
        }
    }

    private fun getSortedPayeeList(payeeList: List<PayeeModel>, sortMethod: PayeeSort): List<PayeeModel> {
        return when (sortMethod) {
            PayeeSort.ALPHA_ASC -> payeeList.sortedBy { payee -> payee.sortByName }
            PayeeSort.ALPHA_DESC -> payeeList.sortedByDescending { payee -> payee.sortByName }
            // Payees with a due date come first, earliest first. Those with no paymentDue or no
            // due date go last, ordered by sortByName among themselves.
            PayeeSort.DATE_DUE_ASC -> payeeList.sortedWith(Comparator { p1, p2 ->
                when {
                    p1.paymentDue?.dueDateTime == null && p2.paymentDue?.dueDateTime == null -> (p1.sortByName.compareTo(p2.sortByName))
                    p2.paymentDue?.dueDateTime == null -> -1
                    p1.paymentDue?.dueDateTime != null -> (p1.paymentDue?.dueDateTime!!.compareTo(
                        p2.paymentDue?.dueDateTime!!
                    ))
                    else -> 1
                }
            })
            // Dated payees are reversed (latest due first), but undated payees now come first,
            // still in ascending sortByName order.
            PayeeSort.DATE_DUE_DESC -> payeeList.sortedWith(Comparator { p1, p2 ->
                when {
                    p1.paymentDue?.dueDateTime == null && p2.paymentDue?.dueDateTime == null -> (p1.sortByName.compareTo(p2.sortByName))
                    p1.paymentDue?.dueDateTime == null -> -1
                    p2.paymentDue?.dueDateTime != null -> (p2.paymentDue?.dueDateTime!!.compareTo(
                        p1.paymentDue?.dueDateTime!!
                    ))
                    else -> 1
                }
            })
            // Payees with no mostRecentPayment date come first, ordered by sortByName, followed by
            // the rest from oldest to newest last payment.
            PayeeSort.LAST_PAID_ASC -> payeeList.sortedWith(Comparator { p1, p2 ->
                when {
                    p1.mostRecentPayment?.date == null && p2.mostRecentPayment?.date == null -> p1.sortByName.compareTo(p2.sortByName)
                    p2.mostRecentPayment?.date == null -> 1
                    p1.mostRecentPayment?.date != null -> (p1.mostRecentPayment?.date!!.compareTo(p2.mostRecentPayment?.date!!))
                    else -> -1
                }
            })
            // The newest last payment comes first. Payees without one go last, ordered by
            // sortByName.
            PayeeSort.LAST_PAID_DESC -> payeeList.sortedWith(Comparator { p1, p2 ->
                when {
                    p1.mostRecentPayment?.date == null && p2.mostRecentPayment?.date == null -> p1.sortByName.compareTo(
                        p2.sortByName
                    )
                    p1.mostRecentPayment?.date == null -> 1
                    p2.mostRecentPayment?.date != null -> (p2.mostRecentPayment?.date!!.compareTo(
                        p1.mostRecentPayment?.date!!
                    ))
                    else -> -1
                }
            })
        }
    }
}
