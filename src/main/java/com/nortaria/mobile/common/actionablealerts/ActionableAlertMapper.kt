/*
 * Builds the alert list for the actionable alert cards from CUFX activities. Each activity is
 * matched to its account by id, which supplies the nickname, masked number and colour, and is then
 * turned into an alert by its type. Payment and trial-deposit alerts need that account;
 * credit-score and eStatement alerts do not. ACH template activities are counted apart from the
 * rest and added as one alert after all the others.
 */
package com.nortaria.mobile.common.actionablealerts

import android.content.res.Resources
import com.nortaria.api.cufx.CustomDataUtil
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.cufx.data.v3.Activity.ActivityCufx
import com.nortaria.api.cufx.data.v3.Activity.ActivityType
import com.nortaria.mobile.common.actionablealerts.viewmodel.ActionableAlertType
import com.nortaria.mobile.common.actionablealerts.viewmodel.CreditScore
import com.nortaria.mobile.common.actionablealerts.viewmodel.Estatement
import com.nortaria.mobile.common.actionablealerts.viewmodel.EstatementStatus
import com.nortaria.mobile.common.actionablealerts.viewmodel.PaymentDueSoon
import com.nortaria.mobile.common.actionablealerts.viewmodel.PaymentOverdue
import com.nortaria.mobile.common.actionablealerts.viewmodel.PendingAlerts
import com.nortaria.mobile.common.actionablealerts.viewmodel.TrialDeposit
import com.nortaria.mobile.common.util.getColor

/**
 * Maps the activities from ActionableAlertRepository.getAlerts to alert types, in their order. The
 * week's ACH activities become one PendingAlerts with their count; an eStatement with another
 * status, and an activity of an account that is not in accounts, give no alert. payNowUrls holds
 * the pay-now link of each account that has one (AccountRepo.getPayNowUrl).
 */
fun List<ActivityCufx>.toActionableAlertTypes(
    accounts: List<Account>,
    resources: Resources,
    payNowUrls: Map<String, String?> = emptyMap()
): List<ActionableAlertType> {
    val alerts = mutableListOf<ActionableAlertType>()
    forEach { activity ->
        val account = accounts.find { it.accountId == activity.accountId }
        val name = account?.accountNickName
        val number = CustomDataUtil.getString(account?.customData, "MaskedAccountNumber")
        when (activity.activityType) {
            ActivityType.PaymentDueSoon -> account?.let {
                alerts.add(PaymentDueSoon(activity.activityAmount, name, number, it.getColor(resources), payNowUrls[it.accountId]))
            }
            ActivityType.PaymentOverdue -> account?.let {
                alerts.add(PaymentOverdue(activity.activityAmount, name, number, it.getColor(resources), payNowUrls[it.accountId]))
            }
            ActivityType.TrialDeposit -> account?.let {
                alerts.add(TrialDeposit(name, number, it.getColor(resources)))
            }
            ActivityType.CreditScore ->
                alerts.add(CreditScore(activity.activityCustomData?.firstOrNull()?.value ?: 0))
            ActivityType.Estatement ->
                EstatementStatus.values().find { it.name == activity.activityStatus }?.let { alerts.add(Estatement(it)) }
            else -> {}
        }
    }
    // ACH activities fall into the else branch above and are counted here, so they add one alert
    // in total: three give PendingAlerts(3), and none gives no alert.
    val achCount = count { it.activityType == ActivityType.AchTemplate }
    if (achCount > 0) alerts.add(PendingAlerts(achCount))
    return alerts
}
