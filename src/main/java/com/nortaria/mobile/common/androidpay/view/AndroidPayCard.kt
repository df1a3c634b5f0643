/*
 * A card view that inflates the Android Pay layout into itself and, once given a view model, shows
 * either the Google Pay or the Samsung Pay button and sends button taps to that view model.
 * Assigning viewModel triggers setupObservers, which reads the payment type and lifecycleOwner at
 * that moment, so both must be set beforehand.
 */
package com.nortaria.mobile.common.androidpay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.nortaria.mobile.common.androidpay.viewmodel.AndroidPayViewModel
import com.nortaria.mobile.common.ui.toPx
import com.nortaria.mobile.orb.R

class AndroidPayCard : ConstraintLayout {
    enum class AndroidPayEnum {
        GOOGLE_PAY,
        SAMSUNG_PAY,
    }

    /**
     * Setting null leaves the existing buttons and listeners as they were, because setupObservers
     * does nothing when there is no view model.
     */
    var viewModel: AndroidPayViewModel? = null
        set(value) {
            field = value
            setupObservers()
        }

    lateinit var lifecycleOwner: LifecycleOwner

    lateinit var view: View

    private var androidPayEnum: AndroidPayEnum = AndroidPayEnum.GOOGLE_PAY

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    fun init(context: Context) {
        // Only a context that is itself a LifecycleOwner fills lifecycleOwner here. With any other
        // context it stays unset until a caller assigns it, and setupObservers throws if it is
        // still unset.
        if (context is LifecycleOwner) {
            lifecycleOwner = context as LifecycleOwner
        }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, inflate returns the root, so view is this card itself and
        // the background and elevation below apply to the whole card.
        view = inflater.inflate(R.layout.android_pay_card, this, true)

        view!!.background = getContext().getDrawable(R.drawable.card_background_with_ripple)
        view!!.elevation = toPx(2f)
    }

    private fun setupObservers() {
        viewModel?.let {
            // This removes every observer that lifecycleOwner registered on these three sources.
            // No new observers are added here, only click listeners.
            it.googlePayButtonAction.removeObservers(lifecycleOwner)
            it.samsungPayButtonAction.removeObservers(lifecycleOwner)
            it.noThanksButtonAction.removeObservers(lifecycleOwner)
            // The trailing let makes this when an expression, so the compiler demands a branch for
            // every enum value. Only the chosen button is made visible.
            when (androidPayEnum) {
                AndroidPayEnum.GOOGLE_PAY -> {
                    view!!.findViewById<View>(R.id.google_pay_button).visibility = VISIBLE
                    view!!.findViewById<View>(R.id.google_pay_button).setOnClickListener {
                        viewModel?.onGooglePayButtonClick()
                    }
                    view!!.findViewById<Button>(R.id.no_thanks_button).setOnClickListener {
                        viewModel?.onNoThanksButtonClick(SHOW_GOOGLE_PAY)
                    }
                }
                AndroidPayEnum.SAMSUNG_PAY -> {
                    view!!.findViewById<View>(R.id.samsung_pay_button).visibility = VISIBLE
                    view!!.findViewById<View>(R.id.samsung_pay_button).setOnClickListener {
                        viewModel?.onSamsungPayButtonClick()
                    }
                    view!!.findViewById<Button>(R.id.no_thanks_button).setOnClickListener {
                        viewModel?.onNoThanksButtonClick(SHOW_SAMSUNG_PAY)
                    }
                }
            }.let { }
        }
    }

    fun setAndroidPayEnum(androidPayEnum: AndroidPayEnum) {
        this.androidPayEnum = androidPayEnum
    }

    companion object {
        const val SHOW_GOOGLE_PAY = "SHOW_GOOGLE_PAY"
        const val SHOW_SAMSUNG_PAY = "SHOW_SAMSUNG_PAY"
        const val GOOGLE_PAY_APP_PACKAGE_NAME = "com.google.android.apps.walletnfcrel"
        const val SAMSUNG_PAY_APP_PACKAGE_NAME = "com.samsung.android.spay"
    }
}
