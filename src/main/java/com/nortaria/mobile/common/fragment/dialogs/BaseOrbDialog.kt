package com.nortaria.mobile.common.fragment.dialogs

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs.
 */
open class BaseOrbDialog : DialogFragment()
