package com.nortaria.android.app.navigation.action

import android.os.Parcelable

/**
 * Starts widget [widgetAction] in widget activity with [title].
 */
data class StartWidgetAction(
    val title: String,
    val widgetAction: Parcelable,
)
