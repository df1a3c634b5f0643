/*
 * Draws an alert card whose title, subtitle, icon, account row, credit score row and two buttons
 * are driven by the LiveData fields of an ActionableAlertViewModel. Building the card inflates its
 * layout into itself and takes the lifecycle owner from the Context, so that owner must exist
 * before any view model is assigned. Assigning a view model detaches the old one, blanks the card
 * through resetView and then registers one observer per LiveData field in setupObservers. Each
 * observer writes only its own views, and clicks on the card and the buttons are passed back to
 * whichever model is current at click time.
 */
package com.nortaria.mobile.common.actionablealerts.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.nortaria.mobile.common.actionablealerts.viewmodel.ActionableAlertViewModel
import com.nortaria.mobile.common.ui.toPx
import com.nortaria.mobile.orb.R

/**
 * Card layout that binds itself to an ActionableAlertViewModel; fields with no value in the model
 * keep the defaults set in resetView.
 */
class ActionableAlertCard : ConstraintLayout {


    /**
     * Set in init only when the Context is a LifecycleOwner. Otherwise it stays uninitialized, and
     * assigning a non-null viewModel throws UninitializedPropertyAccessException on the first
     * observe or removeObservers call.
     */
    lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Because inflate is called with attachToRoot true, it returns the root it attached to, so
     * this holds the card itself and not a separate child.
     */
    lateinit var view: View

    /**
     * Every constructor defers to init, so inflation and the lifecycle lookup happen the same way
     * however the view is created.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Assigning a view model first clears everything the previous one showed and drops its
     * observers, then binds the new one. LiveData delivers its current value on observe, so fields
     * with a value are redrawn right away. Fields with no value keep the defaults from resetView.
     */
    var viewModel: ActionableAlertViewModel? = null
        set(value) {
            // The old model's observers are dropped only when a different instance, or null, is
            // assigned; reassigning the same instance skips this list.
            field?.takeIf { it !== value }?.apply {
                listOf(cardClickableLiveData, alertTitleLiveData, alertTitleColorLiveData, alertSubtitleLiveData,
                    alertSubtitleMaxLinesLiveData, alertIconSrcLiveData, alertIconColorLiveData, accountNameLiveData,
                    accountNumberLiveData, accountColorLiveData, buttonLeftTextLiveData, buttonRightTextLiveData,
                    creditScoreTextLiveData, creditScoreIconSrcLiveData, creditScoreIconColorLiveData,
                    creditScoreViewsVisibleLiveData).forEach { it.removeObservers(lifecycleOwner) }
            }
            field = value
            // resetView must run before setupObservers, because values delivered during observe
            // would otherwise be wiped back to the defaults.
            resetView()
            // With a null value setupObservers does nothing, leaving the card blank and
            // unclickable.
            setupObservers()
        }

    fun init(context: Context) {
        if (context is LifecycleOwner) {
            lifecycleOwner = context
        }

        // The layout's children become direct children of this ConstraintLayout, and every later
        // findViewById searches that tree.
        view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.actionable_alert_card, this, true)

        view.background = context.getDrawable(R.drawable.card_background_with_ripple)
        // Elevation is 2.toPx() converted to Float.
        view.elevation = 2.toPx().toFloat()
    }

    /**
     * Restores each field to its empty state: no text, dark gray title, two subtitle lines,
     * default icon and tint, and the account group, both buttons and the credit score row gone.
     * Only the subtitle stays visible.
     */
    private fun resetView() {
        view.isClickable = false
        view.findViewById<TextView>(R.id.actionable_alert_title).text = ""
        view.findViewById<TextView>(R.id.actionable_alert_title)
            .setTextColor(ContextCompat.getColor(context, R.color.darkGray))
        view.findViewById<TextView>(R.id.actionable_alert_subtitle).maxLines = 2
        view.findViewById<TextView>(R.id.actionable_alert_subtitle).text = ""
        view.findViewById<TextView>(R.id.actionable_alert_subtitle).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.actionable_alert_icon)
            .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_payment_due_soon))
        view.findViewById<ImageView>(R.id.actionable_alert_icon).setColorFilter(ContextCompat.getColor(context, R.color.actionable_alert_icon_color), PorterDuff.Mode.SRC_IN)
        view.findViewById<TextView>(R.id.actionable_alert_account_name).text = ""
        view.findViewById<Group>(R.id.actionable_alert_account_group).visibility = View.GONE
        // mutate() gives this view its own drawable state, so recoloring it does not change other
        // views that share the same background resource. The cast throws if the layout's
        // background is not a GradientDrawable.
        val colorDrawable = view.findViewById<View>(R.id.actionable_alert_account_color).background.mutate() as GradientDrawable
        colorDrawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent)))
        view.findViewById<View>(R.id.actionable_alert_account_color).background = colorDrawable
        view.findViewById<Button>(R.id.actionable_alert_button_left).text = ""
        view.findViewById<Button>(R.id.actionable_alert_button_left).visibility = View.GONE
        view.findViewById<Button>(R.id.actionable_alert_button_right).text = ""
        view.findViewById<Button>(R.id.actionable_alert_button_right).visibility = View.GONE
        view.findViewById<Space>(R.id.actionable_alert_credit_score_spacer).visibility = View.GONE
        view.findViewById<ImageView>(R.id.actionable_alert_credit_score_arrow_icon).visibility = View.GONE
        view.findViewById<TextView>(R.id.actionable_alert_credit_score_value).visibility = View.GONE
    }

    /**
     * Removing observers first keeps a reassignment from stacking a second observer on the same
     * LiveData and owner.
     */
    private fun setupObservers() {
        viewModel?.apply {
            alertTitleLiveData.removeObservers(lifecycleOwner)
            alertTitleColorLiveData.removeObservers(lifecycleOwner)
            alertSubtitleLiveData.removeObservers(lifecycleOwner)
            alertSubtitleMaxLinesLiveData.removeObservers(lifecycleOwner)
            alertIconSrcLiveData.removeObservers(lifecycleOwner)
            alertIconColorLiveData.removeObservers(lifecycleOwner)
            accountNameLiveData.removeObservers(lifecycleOwner)
            accountNumberLiveData.removeObservers(lifecycleOwner)
            accountColorLiveData.removeObservers(lifecycleOwner)
            buttonLeftTextLiveData.removeObservers(lifecycleOwner)
            buttonRightTextLiveData.removeObservers(lifecycleOwner)
            creditScoreTextLiveData.removeObservers(lifecycleOwner)
            creditScoreIconSrcLiveData.removeObservers(lifecycleOwner)
            creditScoreIconColorLiveData.removeObservers(lifecycleOwner)

            // Each click is sent to the model's clickCard.
            cardClickableLiveData.observe(lifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(isClickable: Boolean) {
                    // Setting a click listener forces the view clickable, so apply the flag afterwards
                    view.setOnClickListener { clickCard() }
                    view.isClickable = isClickable
                }
            })

            alertTitleLiveData.observe(lifecycleOwner, object : Observer<String> {
                override fun onChanged(title: String?) {
                    view.findViewById<TextView>(R.id.actionable_alert_title).text = title
                }
            })

            // The value is a color resource id, resolved through ContextCompat.getColor, not a raw
            // ARGB int.
            alertTitleColorLiveData.observe(lifecycleOwner, object : Observer<Int> {
                override fun onChanged(titleColor: Int) {
                    view.findViewById<TextView>(R.id.actionable_alert_title)
                        .setTextColor(ContextCompat.getColor(context, titleColor))
                }
            })

            alertSubtitleLiveData.observe(lifecycleOwner, object : Observer<String?> {
                override fun onChanged(subtitle: String?) {
                    view.findViewById<TextView>(R.id.actionable_alert_subtitle).text = subtitle
                }
            })

            alertSubtitleMaxLinesLiveData.observe(lifecycleOwner, object : Observer<Int> {
                override fun onChanged(lines: Int) {
                    view.findViewById<TextView>(R.id.actionable_alert_subtitle).maxLines = lines
                }
            })

            // imgId is a drawable resource id, loaded fresh on each change.
            alertIconSrcLiveData.observe(lifecycleOwner, object : Observer<Int> {
                override fun onChanged(imgId: Int) {
                    view.findViewById<ImageView>(R.id.actionable_alert_icon)
                        .setImageDrawable(ContextCompat.getDrawable(context, imgId))
                }
            })

            alertIconColorLiveData.observe(lifecycleOwner, object : Observer<Int> {
                override fun onChanged(color: Int) {
                    view.findViewById<ImageView>(R.id.actionable_alert_icon)
                        .setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
                }
            })

            accountNameLiveData.observe(lifecycleOwner, object : Observer<String?> {
                override fun onChanged(accountName: String?) {
                    view.findViewById<TextView>(R.id.actionable_alert_account_name).text = accountName
                }
            })

            // The account number alone decides whether the account row or the subtitle is shown.
            // For example, "1234" shows the account group and hides the subtitle, while null or ""
            // hides the group and shows the subtitle again. accountNameLiveData only sets text.
            accountNumberLiveData.observe(lifecycleOwner, object : Observer<String?> {
                override fun onChanged(accountNumber: String?) {
                    view.findViewById<TextView>(R.id.actionable_alert_account_number).text = accountNumber
                    view.findViewById<Group>(R.id.actionable_alert_account_group).visibility = if (!accountNumber.isNullOrEmpty()) View.VISIBLE else View.GONE
                    view.findViewById<TextView>(R.id.actionable_alert_subtitle).visibility = if (!accountNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })

            // Unlike the other color fields, accountColor is used directly as an ARGB int and is
            // not treated as a resource id.
            accountColorLiveData.observe(lifecycleOwner, object : Observer<Int> {
                override fun onChanged(accountColor: Int) {
                    val colorDrawable = view.findViewById<View>(R.id.actionable_alert_account_color).background.mutate() as GradientDrawable
                    colorDrawable.setColor(ColorStateList.valueOf(accountColor))
                    view.findViewById<View>(R.id.actionable_alert_account_color).background = colorDrawable
                }
            })

            creditScoreTextLiveData.observe(lifecycleOwner, object : Observer<String?> {
                override fun onChanged(creditScoreText: String?) {
                    view.findViewById<TextView>(R.id.actionable_alert_credit_score_value).text = creditScoreText
                }
            })

            creditScoreIconSrcLiveData.observe(lifecycleOwner, object : Observer<Int> {
                override fun onChanged(imgId: Int) {
                    view.findViewById<ImageView>(R.id.actionable_alert_credit_score_arrow_icon)
                        .setImageDrawable(ContextCompat.getDrawable(context, imgId))
                }
            })

            // One color resource tints both the arrow icon and the score text, so they always
            // match.
            creditScoreIconColorLiveData.observe(lifecycleOwner, object : Observer<Int> {
                override fun onChanged(creditScoreIconColor: Int) {
                    view.findViewById<ImageView>(R.id.actionable_alert_credit_score_arrow_icon)
                        .setColorFilter(ContextCompat.getColor(context, creditScoreIconColor), PorterDuff.Mode.SRC_IN)
                    view.findViewById<TextView>(R.id.actionable_alert_credit_score_value)
                        .setTextColor(ContextCompat.getColor(context, creditScoreIconColor))
                }
            })

            // This is the only observer that shows or hides the credit score row, and it switches
            // the spacer, arrow and value together. The text and icon observers leave visibility
            // alone.
            creditScoreViewsVisibleLiveData.observe(lifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(viewsVisible: Boolean) {
                    val visibility = if (viewsVisible) View.VISIBLE else View.GONE
                    view.findViewById<Space>(R.id.actionable_alert_credit_score_spacer).visibility = visibility
                    view.findViewById<ImageView>(R.id.actionable_alert_credit_score_arrow_icon).visibility = visibility
                    view.findViewById<TextView>(R.id.actionable_alert_credit_score_value).visibility = visibility
                }
            })

            // Any delivered value, including null, makes the button visible. Only resetView hides
            // it again.
            buttonLeftTextLiveData.observe(lifecycleOwner, object : Observer<String?> {
                override fun onChanged(leftButton: String?) {
                    view.findViewById<Button>(R.id.actionable_alert_button_left).text = leftButton
                    view.findViewById<Button>(R.id.actionable_alert_button_left).visibility = View.VISIBLE
                    view.findViewById<Button>(R.id.actionable_alert_button_left).setOnClickListener {
                        // viewModel is read at click time, so the click goes to the model assigned
                        // then.
                        viewModel?.clickLeftButton()
                    }
                }
            })

            buttonRightTextLiveData.observe(lifecycleOwner, object : Observer<String?> {
                override fun onChanged(rightButton: String?) {
                    view.findViewById<Button>(R.id.actionable_alert_button_right).text = rightButton
                    // Like the left button, this is shown on every emission, and its listener is
                    // replaced each time the text changes.
                    view.findViewById<Button>(R.id.actionable_alert_button_right).visibility = View.VISIBLE
                    view.findViewById<Button>(R.id.actionable_alert_button_right).setOnClickListener {
                        // Reads the current viewModel when clicked, so a card whose model was set
                        // to null ignores the tap.
                        viewModel?.clickRightButton()
                    }
                }
            })
        }
    }
}
