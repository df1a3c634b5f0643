/*
 * Fetches actionable alerts by sending six activity requests, each with its own filter, and
 * merging their results into one list. The requests cover overdue payments, payments due soon,
 * credit score, trial deposits, ACH activity from the past week and e-statements. All six start at
 * once as child coroutines of a supervisor scope, so one failing request does not cancel the
 * others. The results are then awaited one by one. A request that fails is logged and left out, so
 * the caller gets whatever alerts did arrive.
 */
package com.nortaria.mobile.common.actionablealerts

import android.content.Context
import com.nortaria.api.cufx.CufxApiService
import com.nortaria.api.cufx.data.v3.Activity.ActivitiesMessage
import com.nortaria.api.cufx.data.v3.Activity.ActivityCufx
import com.nortaria.api.cufx.data.v3.Activity.ActivityFilter
import com.nortaria.mobile.common.service.ServicesProvider
import com.google.gson.internal.bind.util.ISO8601Utils
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

/**
 * Keeps no state between calls; the context is only used to build a message context for each
 * request.
 */
class ActionableAlertRepository @Inject constructor(
    private val context: Context,
    private val cufxApiService: CufxApiService,
) {

    /**
     * Returns a mutable list of ActivityCufx; if all six requests fail, the list is empty and
     * nothing is thrown.
     */
    suspend fun getAlerts() = supervisorScope {
        val overdueDeferred = async {
            // Each coroutine builds its own message and message context, so the concurrent
            // requests never share a request object.
            ActivitiesMessage().apply {
                messageContext = ServicesProvider.createMessageContext(context)
                activityFilter = ActivityFilter.PaymentOverdueFilter()
            }.run {
                cufxApiService.activitiesAsync(this)
            }
        }

        val dueSoonDeferred = async {
            ActivitiesMessage().apply {
                messageContext = ServicesProvider.createMessageContext(context)
                activityFilter = ActivityFilter.PaymentDueSoonFilter()
            }.run {
                cufxApiService.activitiesAsync(this)
            }
        }

        val creditScoreDeferred = async {
            ActivitiesMessage().apply {
                messageContext = ServicesProvider.createMessageContext(context)
                activityFilter = ActivityFilter.CreditScoreFilter()
            }.run {
                cufxApiService.activitiesAsync(this)
            }
        }

        val trialDepositDeferred = async {
            ActivitiesMessage().apply {
                messageContext = ServicesProvider.createMessageContext(context)
                activityFilter = ActivityFilter.TrialDepositFilter()
            }.run {
                cufxApiService.activitiesAsync(this)
            }
        }

        // ACH activity within the past week
        val weekAgo = Calendar.getInstance().apply {
            // add, not roll, so going back seven days carries into the previous month or year;
            // from day 3 of a year it lands on day 361 or 362 of the year before.
            add(Calendar.DAY_OF_YEAR, -7)
        }
        val startDateTime = ISO8601Utils.format(weekAgo.time)
        // Read after the start time, so the window is seven days plus a few moments, and both
        // strings are fixed before the request is launched.
        val now = Calendar.getInstance()
        val endDateTime = ISO8601Utils.format(now.time)
        val achTemplateDeferred = async {
            ActivitiesMessage().apply {
                messageContext = ServicesProvider.createMessageContext(context)
                activityFilter = ActivityFilter.AchTemplateFilter(startDateTime, endDateTime)
            }.run {
                cufxApiService.activitiesAsync(this)
            }
        }

        val eStatementDeferred = async {
            ActivitiesMessage().apply {
                messageContext = ServicesProvider.createMessageContext(context)
                activityFilter = ActivityFilter.EStatementFilter()
            }.run {
                cufxApiService.activitiesAsync(this)
            }
        }

        // The awaits run in a fixed order, which sets the list order: overdue, due soon, credit
        // score, trial deposit, ACH, then e-statement. A failed request rethrows its exception at
        // await. Catching each await separately keeps every other group of results.
        mutableListOf<ActivityCufx>().apply {
            try {
                addAll(overdueDeferred.await())
            } catch(e: Exception) {
                Timber.e(e, "Error retrieving Overdue alerts!")
            }
            try {
                addAll(dueSoonDeferred.await())
            } catch(e: Exception) {
                Timber.e(e, "Error retrieving Due Soon alerts!")
            }
            try {
                addAll(creditScoreDeferred.await())
            } catch(e: Exception) {
                Timber.e(e, "Error retrieving Credit Score alerts!")
            }
            try {
                addAll(trialDepositDeferred.await())
            } catch(e: Exception) {
                Timber.e(e, "Error retrieving Trial Deposit alerts!")
            }
            try {
                addAll(achTemplateDeferred.await())
            } catch(e: Exception) {
                Timber.e(e, "Error retrieving ACH alerts!")
            }
            try {
                addAll(eStatementDeferred.await())
            } catch(e: Exception) {
                Timber.e(e, "Error retrieving EStatement alerts!")
            }
        }
    }
}
