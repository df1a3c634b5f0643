/*
 * Stand-in for androidx.percentlayout (not served by the registry): the one class a layout names,
 * a FrameLayout. Percentage attributes are not read; children are laid out as in a FrameLayout.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {
    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
