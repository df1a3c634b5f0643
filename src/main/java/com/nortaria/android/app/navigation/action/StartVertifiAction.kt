package com.nortaria.android.app.navigation.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Start the Vertifi SDK.
 */
@Parcelize
class StartVertifiAction : Parcelable
