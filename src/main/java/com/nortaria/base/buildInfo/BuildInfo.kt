/*
 * Maps the flavor_type string resource to FlavorType; unrecognized values fall back to QA.
 */
package com.nortaria.base.buildInfo

import android.content.Context

fun getFlavorType(context: Context): FlavorType {
    return when (context.getString(R.string.flavor_type)) {
        "Production" -> FlavorType.Production
        "Staging" -> FlavorType.Staging
        else -> FlavorType.QA // Default to QA
    }
}
