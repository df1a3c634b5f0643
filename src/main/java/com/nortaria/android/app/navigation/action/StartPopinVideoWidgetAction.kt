package com.nortaria.android.app.navigation.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Start the Popin Video Widget.
 */
@Parcelize
data class StartPopinVideoWidgetAction(
    val firstName: String?,
    val lastName: String?,
    val username: String?,
) : Parcelable
