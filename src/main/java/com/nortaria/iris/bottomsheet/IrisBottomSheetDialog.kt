package com.nortaria.iris.bottomsheet

import android.content.Context
import android.util.TypedValue
import androidx.annotation.StyleRes
import com.nortaria.iris.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class IrisBottomSheetDialog @JvmOverloads constructor(
    context: Context,
    @StyleRes theme: Int = 0,
) : BottomSheetDialog(context, getThemeResId(context, theme)) {

    /**
     * This sits in the companion because it runs inside the superclass constructor call, before
     * this instance exists.
     */
    companion object {
        @StyleRes
        fun getThemeResId(context: Context, @StyleRes themeId: Int): Int {
            // A theme of 0 means none was given, so the theme comes from
            // irisBottomSheetDialogTheme; if that attribute is missing, this throws
            // UnsupportedOperationException.
            return if (themeId == 0) {
                // If the provided theme is 0, then retrieve irisBottomSheetDialogTheme from our theme
                val outValue = TypedValue()
                if (context.theme.resolveAttribute(R.attr.irisBottomSheetDialogTheme, outValue, true)) {
                    outValue.resourceId
                } else {
                    // If irisBottomSheetDialogTheme is not defined, throw exception
                    throw UnsupportedOperationException("Must provide irisBottomSheetDialogTheme theme!")
                }
            } else {
                // Else, we will use the provided theme
                themeId
            }
        }
    }
}
