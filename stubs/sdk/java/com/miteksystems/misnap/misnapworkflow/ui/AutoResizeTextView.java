/*
 * Stand-in for MiSnap's AutoResizeTextView (the MiSnap SDK is not served): a plain TextView that a
 * layout can name. Text is not resized.
 */
package com.miteksystems.misnap.misnapworkflow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {
    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
