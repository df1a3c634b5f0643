/*
 * Supplies an IrisBottomSheetDialog as this fragment's dialog.
 */
package com.nortaria.iris.bottomsheet

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class IrisBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A theme of 0 makes the dialog resolve irisBottomSheetDialogTheme, throwing if unset.
        return IrisBottomSheetDialog(requireContext(), theme)
    }
}
