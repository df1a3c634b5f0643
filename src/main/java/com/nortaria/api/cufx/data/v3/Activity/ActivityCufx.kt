/*
 * Holds one activity record as a data class whose properties are all mutable and, except
 * futureActivity (false by default), nullable and null by default, so an empty instance can be
 * built and filled in step by step. Several values sit beside a separate Boolean ...Specified
 * property that nothing here keeps in step with the value. Nested data classes wrap the
 * identifier, related account ids, impacted fields and name-value pairs.
 */
package com.nortaria.api.cufx.data.v3.Activity

import com.nortaria.api.cufx.data.v3.Generic.CustomData
import com.nortaria.api.cufx.data.v3.MoneyMovement.Money
import java.util.Date

/**
 * A recorded event relating to the consumer.
 */
data class ActivityCufx(
    var activityId: ActivityId? = null,
    var externalActivityId: String? = null,
    var activityRelatedTo: ActivityRelation? = null,
    var activityStatus: String? = null,
    var activityStatusSpecified: Boolean? = null,
    var activityType: ActivityType? = null,
    var activityName: String? = null,
    var getActivityShortDescription: String? = null,
    var activityAmount: Money? = null,
    var activityDateTime: String? = null,
    var activityDueDateTime: String? = null,
    var customData: CustomData? = null,

    var activityCreationDateTime: Date? = null,
    var activityCreationDateTimeSpecified: Boolean? = null,
    var activityRequestedDateTime: Date? = null,
    var activityRequestedDateTimeSpecified: Boolean? = null,
    var activityStartDateTime: Date? = null,
    var activityStartDateTimeSpecified: Boolean? = null,
    var activityDeletedDateTime: Date? = null,
    var activityDeletedDateTimeSpecified: Boolean? = null,
    var activityScheduled: Boolean? = null,
    var activityScheduledSpecified: Boolean? = null,


    var activityFieldImpactedList: List<ActivityFieldImpacted>? = null,

    var futureActivity: Boolean = false,

    var accountId: String? = null,

    var activityShortDescription: String? = null,
    var activityDescription: String? = null,
    var activityIpAddress: String? = null,

    var activityCustomData: List<ActivityCustomDataValuePair>? = null,
) {
    /**
     * Wraps the identifier in one nullable item, so two ids are equal when their item strings
     * match.
     */
    data class ActivityId(
        var item: String? = null
    )

    /**
     * The new value is typed Int, so only whole-number field values fit here.
     */
    data class ActivityFieldImpacted(
        var activityFieldName: String? = null,
        var activityFieldNewValue: Int? = null
    )

    data class ActivityRelation(
        var accountIdList: List<String>? = null
    )

    /**
     * As with impacted fields, the value is an Int, not text.
     */
    data class ActivityCustomDataValuePair(
        var name: String? = null,
        var value: Int? = null
    )
}
