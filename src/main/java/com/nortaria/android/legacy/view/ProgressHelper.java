/*
 * createLoader only builds the dialog; the caller must show it and later dismiss it.
 */
package com.nortaria.android.legacy.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * Builds the app's modal loading indicator: a spinner on a see-through, non-cancelable dialog.
 */
public final class ProgressHelper {
    private ProgressHelper() {
    }

    public static Dialog createLoader(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        // Back presses and outside taps cannot close the dialog, so only the caller's dismiss ends
        // it.
        dialog.setCancelable(false);
        // getWindow may return null, hence the check.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
