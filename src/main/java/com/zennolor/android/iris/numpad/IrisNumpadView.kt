package com.zennolor.android.iris.numpad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zennolor.android.iris.R

/**
 * This view is a self-sufficient package that wraps the xml file with the on press listeners.
 * No extra setup required, just place this where needed in the layout and listen
 * to button presses to do the appropriate action in the edit text or text view of your choice.
 */
class IrisNumpadView: ConstraintLayout {
    // TODO: Implement own custom input type

    // TODO: Consider removing default constructor
    constructor(context: Context) : super(context) {
        // The layout is inflated unattached and then added, so it sits as one child of this view.
        // Listeners are wired after it because findViewById needs the inflated views.
        addView(LayoutInflater.from(this.context).inflate(R.layout.numpad, this, false))
        setupOnPressListeners()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addView(LayoutInflater.from(this.context).inflate(R.layout.numpad, this, false))
        setupOnPressListeners()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(LayoutInflater.from(this.context).inflate(R.layout.numpad, this, false))
        setupOnPressListeners()
    }

    /**
     * While null, presses are ignored. Assigning replaces the previous listener.
     */
    var onNumpadPressListener: NumpadOnPressListener? = null

    private fun setupOnPressListeners() {
        // The layout must contain every id used here. A missing one makes findViewById return null
        // and the call throws.
        findViewById<TextView>(R.id.numpad_0).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_0) }
        findViewById<TextView>(R.id.numpad_1).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_1) }
        findViewById<TextView>(R.id.numpad_2).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_2) }
        findViewById<TextView>(R.id.numpad_3).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_3) }
        findViewById<TextView>(R.id.numpad_4).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_4) }
        findViewById<TextView>(R.id.numpad_5).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_5) }
        findViewById<TextView>(R.id.numpad_6).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_6) }
        findViewById<TextView>(R.id.numpad_7).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_7) }
        findViewById<TextView>(R.id.numpad_8).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_8) }
        findViewById<TextView>(R.id.numpad_9).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_9) }
        findViewById<TextView>(R.id.numpad_00).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_00) }
        // Back is an ImageView, not a TextView, and maps to the button with no string.
        findViewById<ImageView>(R.id.numpad_back).setOnClickListener { onNumpadPressListener?.invoke(NumpadButton.BUTTON_BACK) }
    }
}
