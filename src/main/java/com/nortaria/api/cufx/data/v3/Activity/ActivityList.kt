/*
 * Wraps a nullable ActivityCufx list; it has no default, so construction must supply it.
 */
package com.nortaria.api.cufx.data.v3.Activity

data class ActivityList(
        var mActivityList: List<ActivityCufx>?
)
