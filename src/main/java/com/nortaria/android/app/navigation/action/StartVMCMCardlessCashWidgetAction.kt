package com.nortaria.android.app.navigation.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Start the VMCM Cardless Cash Widget.
 */
@Parcelize
data class StartVMCMCardlessCashWidgetAction(
    val accountId: String,
) : Parcelable
