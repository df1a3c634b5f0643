/*
 * Holds optional criteria for choosing activities: type and status lists plus date-time bounds
 * kept as strings, all null unless set. Companion factories each build a new filter preset to one
 * activity type, adding a date window or status list where needed. Every property is mutable, so
 * callers can set more fields on a preset afterwards.
 */
package com.nortaria.api.cufx.data.v3.Activity

data class ActivityFilter(

        var activityTypeList: List<ActivityType>? = null,
        var activityStatusList: List<String>? = null,

        var activityDateTimeStartDateTime: String? = null,
        var activityDateTimeStartDateTimeSpecified: Boolean? = null,
        var activityDueStartTime: String? = null,
        var activityDueEndTime: String? = null,
        var activityStartDateEndTime: String? = null,

        var activityStartDateStartDateTime: String? = null,
        var activityStartDateEndDateTime: String? = null,
        var activityCreationStartDateTime: String? = null,
        var activityCreationzEndDateTime: String? = null,
        var activityDueStartDateTime: String? = null,
        var activityDueEndDateTime: String? = null
) {
    /**
     * Each factory returns a new instance, so changing one result never alters another.
     */
    companion object {
        /**
         * Sets only the type list; the status list and every date field stay null.
         */
        fun PaymentDueSoonFilter(): ActivityFilter {
            val activityFilter = ActivityFilter()
            activityFilter.activityTypeList = listOf(ActivityType.PaymentDueSoon)
            return activityFilter
        }

        fun PaymentOverdueFilter(): ActivityFilter {
            val activityFilter = ActivityFilter()
            activityFilter.activityTypeList = listOf(ActivityType.PaymentOverdue)
            return activityFilter
        }

        fun TrialDepositFilter(): ActivityFilter {
            val activityFilter = ActivityFilter()
            activityFilter.activityTypeList = listOf(ActivityType.TrialDeposit)
            return activityFilter
        }

        /**
         * Both bounds go into the start-date pair, not the due or creation fields, and are stored
         * exactly as passed.
         */
        fun AchTemplateFilter(startDateTime: String, endDateTime: String): ActivityFilter {
            val activityFilter = ActivityFilter()
            activityFilter.activityTypeList = listOf(ActivityType.AchTemplate)
            activityFilter.activityStartDateStartDateTime = startDateTime
            activityFilter.activityStartDateEndDateTime = endDateTime
            return activityFilter
        }

        fun EStatementFilter(): ActivityFilter {
            val activityFilter = ActivityFilter()
            // Unlike the other presets, this one also limits status, to New and InProgressActive.
            activityFilter.activityStatusList = listOf("New", "InProgressActive")
            activityFilter.activityTypeList = listOf(ActivityType.Estatement)
            return activityFilter
        }

        fun CreditScoreFilter(): ActivityFilter {
            val activityFilter = ActivityFilter()
            activityFilter.activityTypeList = listOf(ActivityType.CreditScore)
            return activityFilter
        }
    }
}
