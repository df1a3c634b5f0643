package com.nortaria.mobile.common.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.nortaria.mobile.common.fragment.dialogs.BaseOrbDialog
import java.util.Calendar

class DatePickerDialogFragment: BaseOrbDialog() {
    /**
     * Must be assigned before the dialog is created; onCreateDialog reads it, and an unset
     * lateinit throws.
     */
    lateinit var onDateSetListener: DatePickerDialog.OnDateSetListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar months are zero-based, which matches what DatePickerDialog expects.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and return it
        val dialog = DatePickerDialog(activity as Context, onDateSetListener, year, month, day)
        // The current moment is the minimum, so earlier days cannot be picked.
        dialog.datePicker.minDate = calendar.timeInMillis
        return dialog
    }
}
