/*
 * Drives the digital ID settings screen. It turns each presenter model into visibility changes on
 * a loading view, an error view and a RecyclerView, and it turns taps into presenter events
 * through send. The list is one ConcatAdapter of ten adapters whose rows appear in a fixed order.
 * render changes each adapter's displayEnabled flag or data and calls notifyDataSetChanged, while
 * setupAdapters installs the callbacks that fill rows from fields of this class such as
 * digitalIdName, fiName and activityAdapter.fraudReportingMethod. A ReportingFraud state opens a
 * bottom sheet, and its phone number link and its dismissal also go back to the presenter as
 * events.
 */
package com.nortaria.mobile.common.settings.digitalid

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import com.nortaria.android.app.configuration.FraudReportingMethod
import com.nortaria.android.presentation.AbstractUiBinder
import com.nortaria.api.digitalid.model.DigitalIdVerificationStatusModel
import com.nortaria.iris.bottomsheet.IrisBottomSheetDialog
import com.nortaria.iris.notification.Notification
import com.nortaria.iris.textview.IrisTextView
import com.nortaria.mobile.common.util.DrawerUtils
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.databinding.DigitalIdReportFraudFragmentBinding
import com.nortaria.mobile.orb.databinding.DigitalIdSettingsActivityBinding
import com.nortaria.mobile.orb.databinding.DigitalIdSettingsEnableSwitchItemBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Locale

import org.threeten.bp.format.DateTimeFormatter

/**
 * Binds DigitalIdSettingsPresenter.Model to the views in binding. context supplies the window, the
 * inflater and colours, and lifecycleOwner decides when Foregrounded is sent.
 */
class DigitalIdSettingsUiBinder(
    private val binding: DigitalIdSettingsActivityBinding,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) :
    AbstractUiBinder<DigitalIdSettingsPresenter.Model, DigitalIdSettingsPresenter.Event>() {

    /**
     * Shared by init, render and the row callbacks for string lookups that do not go through a
     * row's own binding.
     */
    val resources: Resources = binding.root.resources
    /**
     * Product name inserted into most messages on this screen, resolved once at construction.
     */
    val digitalIdName: String = resources.getString(R.string.digital_id_name)
    /**
     * Row holding the enable switch. render writes isSwitchChecked, showEnableLoading and
     * isSwitchEnabled here, and the switchListener set in setupAdapters receives them on bind.
     */
    val switchAdapter = DigitalIdSettingsEnableSwitchAdapter(binding.root.context)
    /**
     * enableErrorAdapter, pushNotEnabledErrorAdapter and activityErrorAdapter are separate
     * instances of one adapter type. Each has its own listener and displayEnabled flag, so each
     * can be toggled without touching the others.
     */
    private val enableErrorAdapter = InlineErrorLightNotificationAdapter()
    private val disabledDigitalIdCautionAdapter = InlineCautionLightNotificationAdapter()
    private val pushNotEnabledErrorAdapter = InlineErrorLightNotificationAdapter()
    /**
     * Holds the activity requests. render sets its items and fraudReportingMethod, and the Expired
     * branch of its listener reads fraudReportingMethod when a row binds.
     */
    val activityAdapter = DigitalIdSettingsPreviousActivityAdapter()
    private val activityHeaderAdapter = DigitalIdSettingsActivityHeaderAdapter()
    private val activityErrorAdapter = InlineErrorLightNotificationAdapter()
    private val activityEmptyViewAdapter = DigitalIdSettingsActivityEmptyViewAdapter()
    /**
     * loadMoreAdapter and activityLoadingAdapter are toggled as a pair. While more activity loads
     * with rows already on screen, the loading row takes the place of the load-more button.
     */
    private val loadMoreAdapter = DigitalIdSettingsActivityLoadMoreAdapter()
    private val activityLoadingAdapter = DigitalIdSettingsActivityLoadingAdapter()
    /**
     * Mutable because init replaces a null or empty bank name with a fallback string. After init
     * it is not null unless it is reassigned, and the status error, caution, activity error and
     * empty-view messages read it when they are built.
     */
    var fiName: String? = DrawerUtils.getBankName()

    init {
        // The toolbar logo and status bar colour apply only when the resource flag is set and the
        // context is an Activity, because the window written to here belongs to the Activity. The
        // is-check also smart-casts context for context.window below.
        if (resources.getBoolean(R.bool.has_toolbar_background_image) &&
            context is Activity
        ) {
            binding.digitalIdSettingsToolbar.background =
                ContextCompat.getDrawable(context, R.drawable.logo_toolbar)
            with(context.window) {
                statusBarColor = ContextCompat.getColor(context, R.color.customStatusBarBackground)
            }
        }

        with(binding) {
            // Navigation icon taps are passed on as UpArrowClick.
            digitalIdSettingsToolbar.setNavigationOnClickListener {
                send(DigitalIdSettingsPresenter.Event.UpArrowClick)
            }
        }

        // ON_RESUME sends Foregrounded each time the owner resumes. ON_DESTROY removes the
        // observer so the lifecycle no longer holds a reference to it.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                send(DigitalIdSettingsPresenter.Event.Foregrounded)
            }

            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })

        // Runs before the ConcatAdapter is attached, so every adapter has its callback before the
        // RecyclerView can bind any row.
        setupAdapters()

        // The argument order is the on-screen order: the switch, three banners, then the activity
        // header, activity error, empty view, activity rows, load-more button and loading row.
        val adapter = ConcatAdapter(
            switchAdapter,
            enableErrorAdapter,
            disabledDigitalIdCautionAdapter,
            pushNotEnabledErrorAdapter,
            activityHeaderAdapter,
            activityErrorAdapter,
            activityEmptyViewAdapter,
            activityAdapter,
            loadMoreAdapter,
            activityLoadingAdapter
        )

        binding.digitalIdSettingsRecyclerView.layoutManager =
            LinearLayoutManager(binding.root.context)
        binding.digitalIdSettingsRecyclerView.adapter = adapter
        // Must run before the status error text below is formatted, because that text inserts
        // fiName.
        if (fiName.isNullOrEmpty()) {
            fiName = resources.getString(R.string.quick_bill_pay_payment_methods_error_missing_fi_name)
        }
        // Formatted once here rather than in render because its inputs do not change after init.
        // render only toggles the container's visibility.
        binding.digitalIdSettingsStatusErrorMsg.text = binding.root.resources.getString(
            R.string.digital_id_settings_status_error_msg, digitalIdName, fiName
        )
        // The loading image gets a spoken description because it has no text of its own.
        binding.digitalIdSettingsLoadingImage.contentDescription = binding.root.resources.getString(
            R.string.digital_id_settings_enrollment_status_loading_content_description, digitalIdName
        )
    }

    /**
     * Shows exactly one of three top-level views. A loading error takes priority over everything.
     * Otherwise, a loading enrollment or activity state shows the full-screen loader only when no
     * activity rows exist yet; when rows exist, it keeps the list and swaps load-more for the
     * inline loading row. Only the non-loading path updates the switch, banners and activity
     * sections, so they keep their last state while loading. previousModel is not read.
     */
    override fun render(
        model: DigitalIdSettingsPresenter.Model,
        previousModel: DigitalIdSettingsPresenter.Model?
    ) {
        if (model.loadingError is DigitalIdSettingsPresenter.Model.LoadingError.Error) {
            binding.digitalIdSettingsLoadingContainer.visibility = View.GONE
            binding.digitalIdSettingsStatusErrorContainer.visibility = View.VISIBLE
            binding.digitalIdSettingsRecyclerView.visibility = View.GONE
        } else {
            val isEnrollmentLoading =
                model.enrollmentModel.state == DigitalIdSettingsPresenter.Model.EnrollmentModel.State.Loading
            val isActivityLoading =
                model.activityModel.state == DigitalIdSettingsPresenter.Model.ActivityModel.State.Loading
            if (isEnrollmentLoading || isActivityLoading) {
                // Example: on the first load, requests is empty, so the full-screen loader shows.
                // After tapping load more with ten rows on screen, requests is not empty, so the
                // list stays and only the bottom row changes.
                if (model.activityModel.requests.isEmpty()) {
                    binding.digitalIdSettingsLoadingContainer.visibility = View.VISIBLE
                    binding.digitalIdSettingsStatusErrorContainer.visibility = View.GONE
                    binding.digitalIdSettingsRecyclerView.visibility = View.GONE
                    (binding.digitalIdSettingsLoadingImage.drawable as? AnimatedVectorDrawable)?.apply {
                        // Loop the loading animation
                        registerAnimationCallback(object : Animatable2.AnimationCallback() {
                            // Restarts the drawable each time a pass ends, which turns the
                            // one-shot animated vector into a loop.
                            override fun onAnimationEnd(drawable: Drawable?) {
                                this@apply.start()
                            }
                        })
                        start()
                    }
                } else {
                    // The list stays visible as the previous render left it; only the two footer
                    // rows swap.
                    loadMoreAdapter.displayEnabled = false
                    loadMoreAdapter.notifyDataSetChanged()
                    activityLoadingAdapter.displayEnabled = true
                    activityLoadingAdapter.notifyDataSetChanged()
                }
            } else {
                binding.digitalIdSettingsLoadingContainer.visibility = View.GONE
                binding.digitalIdSettingsStatusErrorContainer.visibility = View.GONE
                binding.digitalIdSettingsRecyclerView.visibility = View.VISIBLE
                (binding.digitalIdSettingsLoadingImage.drawable as? AnimatedVectorDrawable)?.apply {
                    // Clearing the looping callback before stop keeps onAnimationEnd from
                    // restarting the animation.
                    clearAnimationCallbacks()
                    stop()
                }
                val enrollStatus =
                    model.enrollmentModel.state == DigitalIdSettingsPresenter.Model.EnrollmentModel.State.Enrolled
                // Compares the model with the values the adapter already holds and skips this
                // update when both match.
                if (switchAdapter.isSwitchChecked != enrollStatus || switchAdapter.showEnableLoading != model.enrollmentModel.isEnrolling) {
                    switchAdapter.isSwitchChecked = enrollStatus
                    switchAdapter.showEnableLoading = model.enrollmentModel.isEnrolling
                    switchAdapter.notifyDataSetChanged()
                }

                // Enabling Digital ID requires push notifications to be enabled
                if (
                    !enrollStatus && !model.areNotificationsEnabled
                ) {
                    // When not enrolled and notifications are off, the switch is greyed out and
                    // the push banner shows, so enrollment cannot be started from the switch.
                    switchAdapter.isSwitchEnabled = false
                    switchAdapter.notifyDataSetChanged()
                    pushNotEnabledErrorAdapter.displayEnabled = true
                    pushNotEnabledErrorAdapter.notifyDataSetChanged()
                } else {
                    switchAdapter.isSwitchEnabled = true
                    switchAdapter.notifyDataSetChanged()
                    // Example: enrolled, notifications off and not enrolling gives true, so the
                    // banner still shows. The same case while a request is running gives false.
                    // Notifications on always gives false.
                    pushNotEnabledErrorAdapter.displayEnabled =
                        !model.areNotificationsEnabled && enrollStatus && !model.enrollmentModel.isEnrolling
                    pushNotEnabledErrorAdapter.notifyDataSetChanged()
                }
                // The listener is replaced on every render so that it captures the current error.
                // EnrollingError picks the enable message, and any other non-None error picks the
                // disable message.
                if (model.enrollmentModel.error != DigitalIdSettingsPresenter.Model.EnrollmentModel.Error.None) {
                    enableErrorAdapter.listener = { binding ->
                        with(binding.inlineErrorLightNotification) {
                            setLeadingIcon(R.drawable.ic_outline_error_outline)

                            when (model.enrollmentModel.error) {
                                DigitalIdSettingsPresenter.Model.EnrollmentModel.Error.EnrollingError -> {
                                    val enrollErrorMsg = binding.root.resources.getString(
                                        R.string.digital_id_settings_enable_error_message,
                                        digitalIdName
                                    )
                                    setMessage(enrollErrorMsg)
                                }
                                else -> {
                                    val disableErrorMsg = binding.root.resources.getString(
                                        R.string.digital_id_settings_disable_error_message,
                                        digitalIdName
                                    )
                                    setMessage(disableErrorMsg)
                                }
                            }
                            setCloseAffordanceIcon(R.drawable.ic_close_black_24dp)
                            show()
                        }
                    }
                    enableErrorAdapter.displayEnabled = true
                } else {
                    enableErrorAdapter.displayEnabled = false
                }
                enableErrorAdapter.notifyDataSetChanged()

                // Always visible section header
                activityHeaderAdapter.displayEnabled = true
                activityHeaderAdapter.notifyDataSetChanged()

                // Only Idle fills the activity section. ReportingFraud opens the bottom sheet and
                // leaves the rows untouched, and any other state changes nothing here.
                when (val state = model.activityModel.state) {
                    is DigitalIdSettingsPresenter.Model.ActivityModel.State.Idle -> {
                        // Items and fraudReportingMethod are both set before the notify, because
                        // the row callback reads fraudReportingMethod while binding Expired rows.
                        activityAdapter.setItems(model.activityModel.requests)
                        activityAdapter.fraudReportingMethod = model.activityModel.fraudReportingMethod
                        activityAdapter.notifyDataSetChanged()
                        activityErrorAdapter.displayEnabled = false
                        activityErrorAdapter.notifyDataSetChanged()
                        activityEmptyViewAdapter.displayEnabled = false
                        activityEmptyViewAdapter.notifyDataSetChanged()
                        // Error display only
                        if (model.activityModel.error !is DigitalIdSettingsPresenter.Model.ActivityModel.Error.None) {
                            // An activity error overrides the defaults set just above. The rows
                            // assigned a moment ago are cleared, and only the header and the error
                            // banner with its refresh button remain.
                            activityAdapter.setItems(emptyList())
                            activityAdapter.notifyDataSetChanged()
                            activityHeaderAdapter.displayEnabled = true
                            activityHeaderAdapter.notifyDataSetChanged()
                            activityErrorAdapter.displayEnabled = true
                            activityErrorAdapter.notifyDataSetChanged()
                            loadMoreAdapter.displayEnabled = false
                            loadMoreAdapter.notifyDataSetChanged()
                            activityLoadingAdapter.displayEnabled = false
                            activityLoadingAdapter.notifyDataSetChanged()
                        } else if (model.activityModel.requests.isEmpty()) {
                            // Digital ID enabled, no activity items display empty view
                            if (enrollStatus) {
                                activityHeaderAdapter.displayEnabled = true
                                activityHeaderAdapter.notifyDataSetChanged()
                                activityEmptyViewAdapter.displayEnabled = true
                                activityEmptyViewAdapter.notifyDataSetChanged()
                            } else {
                                // Digital ID disabled, no activity items hide activity header
                                activityHeaderAdapter.displayEnabled = false
                                activityHeaderAdapter.notifyDataSetChanged()
                                activityEmptyViewAdapter.displayEnabled = false
                                activityEmptyViewAdapter.notifyDataSetChanged()
                            }
                            // Shared by both empty cases: no rows and neither footer row.
                            activityAdapter.setItems(emptyList())
                            activityAdapter.notifyDataSetChanged()
                            loadMoreAdapter.displayEnabled = false
                            loadMoreAdapter.notifyDataSetChanged()
                            activityLoadingAdapter.displayEnabled = false
                            activityLoadingAdapter.notifyDataSetChanged()
                        } else {
                            // Load more shows only while the model reports further items
                            // available.
                            loadMoreAdapter.displayEnabled = model.activityModel.areMoreAvailable
                            loadMoreAdapter.notifyDataSetChanged()
                            activityLoadingAdapter.displayEnabled = false
                            activityLoadingAdapter.notifyDataSetChanged()
                            // Digital ID disabled, display caution message
                            if (!enrollStatus && model.areNotificationsEnabled) {
                                // The only place the caution banner is toggled. It needs rows
                                // present, enrollment off and notifications on; with notifications
                                // off, the push banner covers that case instead.
                                disabledDigitalIdCautionAdapter.listener = { binding ->
                                    with(binding.inlineCautionLightNotification) {
                                        setLeadingIcon(R.drawable.ic_outline_info_24px)

                                        val disabledAlertMsg = binding.root.resources.getString(
                                            R.string.digital_id_settings_disabled_digital_id_caution_message,
                                            digitalIdName,
                                            fiName
                                        )
                                        setMessage(disabledAlertMsg)

                                        show()
                                    }
                                }
                                disabledDigitalIdCautionAdapter.displayEnabled = true
                            } else {
                                disabledDigitalIdCautionAdapter.displayEnabled = false
                            }
                            disabledDigitalIdCautionAdapter.notifyDataSetChanged()
                        }
                    }
                    is DigitalIdSettingsPresenter.Model.ActivityModel.State.ReportingFraud -> {
                        // Builds and shows a new sheet on each render that carries ReportingFraud.
                        showReportFraud(model)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Inflates the report-fraud layout into a bottom sheet dialog, fills its body with the model's
     * phone number, makes that number tappable, then opens the sheet fully expanded.
     */
    private fun showReportFraud(model: DigitalIdSettingsPresenter.Model) {
        val reportFraudBinding = DigitalIdReportFraudFragmentBinding.inflate(LayoutInflater.from(context))
        val bottomSheetDialog = IrisBottomSheetDialog(reportFraudBinding.root.context).apply {
            setContentView(reportFraudBinding.root)
        }
        // Must be set before setClickablePhoneNumber, which scans this formatted text.
        reportFraudBinding.reportFraudBody.text = resources.getString(R.string.digital_id_declined_body_phone_number, model.activityModel.phoneNumber)

        setClickablePhoneNumber(reportFraudBinding.reportFraudBody, bottomSheetDialog)

        // design_bottom_sheet is the container that the material bottom sheet dialog wraps the
        // content in. Its behavior is set to expanded before show, so the sheet does not open at
        // its peek height.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.nortaria.api.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.show()
        // Every dismissal, including the one triggered by tapping the phone number, sends
        // DismissReportFraud.
        bottomSheetDialog.setOnDismissListener {
            send(DigitalIdSettingsPresenter.Event.DismissReportFraud)
        }
    }

    /**
     * Finds the first digit or '(' in the text and makes everything from there to the end a link.
     * If the text has neither, first throws NoSuchElementException and the text stays plain.
     * Example: for "Dial 12" the match is '1' at index 5, so the span covers indices 5 to 7.
     */
    private fun setClickablePhoneNumber(textView: IrisTextView, bottomSheetDialog: Dialog) {
        val textViewText = textView.text.toString()

        val startIndex: Int
        try {
            // indexOf returns the first occurrence of the found character, which is the same
            // position where first stopped.
            startIndex = textViewText.indexOf(
                textViewText.first {
                    it.isDigit() || it == '('
                }
            )
        } catch (e: NoSuchElementException) {
            return
        }

        // The span runs from startIndex to the end of the text, which assumes the number is at
        // the end of the body string.
        val endIndex = textViewText.length

        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(binding.root.context, R.color.affordance_accessible)
                ds.isUnderlineText = false
            }

            // Closes the sheet before asking the presenter to act on the number.
            override fun onClick(view: View) {
                bottomSheetDialog.dismiss()
                send(DigitalIdSettingsPresenter.Event.PhoneNumberClick)
            }
        }

        textView.movementMethod = LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not be clickable
        // BufferType.SPANNABLE makes the TextView hold a Spannable copy, which the cast on the
        // next line relies on. The span must go on that copy, not on textViewText.
        textView.setText(textViewText, TextView.BufferType.SPANNABLE)
        val spannableText = textView.text as Spannable
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the link and text
        // added after its end does not.
        spannableText.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) // make phone number span clickable
    } // end function setClickablePhoneNumber

    /**
     * Installs the callbacks that fill each row. They read digitalIdName, fiName and
     * activityAdapter.fraudReportingMethod when they run, not when they are installed.
     */
    private fun setupAdapters() {
        // Each status branch sets the icon, tint, status text and chip visibility, so a recycled
        // row keeps none of those from the request it showed before.
        activityAdapter.listener = { binding, model ->
            val statusImgTint = binding.digitalIdSettingsActivityIcon

            when (model.verificationStatus) {
                // A pending request gets a chip that sends ViewRequestClick with this row's
                // requestId.
                DigitalIdVerificationStatusModel.Sent -> {
                    binding.digitalIdSettingsActivityIcon.setImageResource(R.drawable.ic_info_serif)
                    statusImgTint.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding.root.context,
                                com.nortaria.iris.R.color.iris_default_info
                            )
                        )
                    binding.digitalIdSettingsActivityStatus.text =
                        resources.getString(R.string.digital_id_verification_status_pending)
                    binding.digitalIdSettingsActivityCtaChip.text =
                        resources.getString(R.string.digital_id_settings_activity_view_request_cta)
                    binding.digitalIdSettingsActivityCtaChip.setOnClickListener {
                        send(
                            DigitalIdSettingsPresenter.Event.ViewRequestClick(model.requestId)
                        )
                    }
                    binding.digitalIdSettingsActivityCtaChip.visibility = View.VISIBLE
                }
                // Verified requests get no action chip.
                DigitalIdVerificationStatusModel.Approved -> {
                    binding.digitalIdSettingsActivityIcon.setImageResource(R.drawable.ic_checkmark_circle)
                    statusImgTint.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding.root.context,
                                com.nortaria.iris.R.color.iris_default_success
                            )
                        )
                    binding.digitalIdSettingsActivityStatus.text =
                        resources.getString(R.string.digital_id_verification_status_verified)
                    binding.digitalIdSettingsActivityCtaChip.visibility = View.GONE
                }
                DigitalIdVerificationStatusModel.Expired -> {
                    binding.digitalIdSettingsActivityIcon.setImageResource(R.drawable.ic_pending)
                    statusImgTint.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding.root.context,
                                com.nortaria.iris.R.color.iris_default_caution
                            )
                        )
                    binding.digitalIdSettingsActivityStatus.text =
                        resources.getString(R.string.digital_id_verification_status_expired)

                    // Expired rows offer the wasn't-me chip only when a fraud reporting method
                    // other than None is set, using the value render assigned before notifying.
                    if(activityAdapter.fraudReportingMethod !is FraudReportingMethod.None) {
                        binding.digitalIdSettingsActivityCtaChip.text =
                            resources.getString(R.string.digital_id_settings_activity_wasnt_me_cta)
                        binding.digitalIdSettingsActivityCtaChip.setOnClickListener {
                            send(
                                DigitalIdSettingsPresenter.Event.RequestWasntMeClick
                            )
                        }
                        binding.digitalIdSettingsActivityCtaChip.visibility = View.VISIBLE
                    }
                    else{
                        binding.digitalIdSettingsActivityCtaChip.visibility = View.GONE
                    }
                }
                // Declined rows use the same icon as pending ones and are told apart by the error
                // tint and the status text.
                DigitalIdVerificationStatusModel.Denied -> {
                    binding.digitalIdSettingsActivityIcon.setImageResource(R.drawable.ic_info_serif)
                    statusImgTint.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding.root.context,
                                com.nortaria.iris.R.color.iris_default_error
                            )
                        )
                    binding.digitalIdSettingsActivityStatus.text =
                        resources.getString(R.string.digital_id_verification_status_declined)
                    binding.digitalIdSettingsActivityCtaChip.visibility = View.GONE
                }
            } // end when

            binding.digitalIdSettingsActivityDate.text =
                DateTimeFormatter.ofPattern("MMMM dd, yyyy h:mma", Locale.US).format(model.dateCreated)

            val requestorFormatString = resources.getString(
                R.string.digital_id_settings_activity_request_from, model.requesterFirstName
            )
            binding.digitalIdSettingsActivityRequestor.text = requestorFormatString
        } // end activityAdapter.setListener

        // Receives the adapter's three flags as arguments on each bind instead of reading them
        // from the adapter.
        switchAdapter.switchListener = (object : DigitalIdSettingsEnableSwitchAdapter.EnableSwitchBindListener {
            override fun onBind(
                binding: DigitalIdSettingsEnableSwitchItemBinding,
                isSwitchChecked: Boolean,
                showEnableLoading: Boolean,
                isSwitchEnabled: Boolean
            ) {
                with(binding.digitalIdSettingsEnableSwitch) {
                    // The old listener is removed before isChecked is set, so restoring the state
                    // from the model sends neither EnableEnrollmentClick nor
                    // DisableEnrollmentClick. The listener is reattached only in the not-loading
                    // branch.
                    setOnCheckedChangeListener(null)
                    isChecked = isSwitchChecked
                }
                binding.digitalIdSettingsEnableSwitchTitle.text = binding.root.resources.getString(R.string.digital_id_settings_switch_label, digitalIdName)
                binding.digitalIdSettingsEnableSwitchHelpButton.text = binding.root.resources.getString(R.string.digital_id_settings_switch_help_button, digitalIdName)

                // While a request runs, the switch is locked and the spinner loops. Otherwise the
                // spinner stops and hides, and user toggles reach the presenter.
                if (showEnableLoading) {
                    with(binding.digitalIdSettingsEnableSwitch) {
                        isEnabled = false
                    }
                    (binding.digitalIdSettingsEnableLoadingImg.drawable as? AnimatedVectorDrawable)?.apply {
                        // Loop the loading animation
                        registerAnimationCallback(object : Animatable2.AnimationCallback() {
                            override fun onAnimationEnd(drawable: Drawable?) {
                                this@apply.start()
                            }
                        })
                        start()
                    }
                    binding.digitalIdSettingsEnableLoadingImg.visibility = View.VISIBLE
                } else {
                    (binding.digitalIdSettingsEnableLoadingImg.drawable as? AnimatedVectorDrawable)?.apply {
                        clearAnimationCallbacks()
                        stop()
                    }
                    binding.digitalIdSettingsEnableLoadingImg.visibility = View.GONE
                    with(binding.digitalIdSettingsEnableSwitch) {
                        // Stores the new state in the adapter before sending, so a rebind keeps
                        // showing the user's choice until render writes the model's value.
                        setOnCheckedChangeListener { _, isChecked ->
                            switchAdapter.isSwitchChecked = isChecked
                            if (isChecked) {
                                send(DigitalIdSettingsPresenter.Event.EnableEnrollmentClick)
                            } else {
                                send(DigitalIdSettingsPresenter.Event.DisableEnrollmentClick)
                            }
                        }
                        isEnabled = true
                    }
                }
                // This assignment runs last, so it decides whether the switch is enabled. The
                // switch stays disabled while a request runs, whatever isSwitchEnabled says.
                binding.digitalIdSettingsEnableSwitch.isEnabled = isSwitchEnabled && !showEnableLoading
                // The help button hides only when the switch is checked and no request is running.
                // Example: checked and idle gives GONE; checked while loading, or unchecked, gives
                // VISIBLE.
                binding.digitalIdSettingsEnableSwitchHelpButton.visibility = if(isSwitchChecked && !showEnableLoading) View.GONE else View.VISIBLE
                binding.digitalIdSettingsEnableSwitchHelpButton.setOnClickListener {
                    send(DigitalIdSettingsPresenter.Event.HelpButtonClick)
                } // end help button onclick
            } // end fun
        } // end object
        ) // end switchAdapter
        // The push banner's button sends EnablePushNotificationsClick; render decides when the
        // banner shows.
        pushNotEnabledErrorAdapter.listener = { binding ->
            with(binding.inlineErrorLightNotification) {
                setLeadingIcon(R.drawable.ic_outline_info_24px)
                val enablePushNotificationsMsg =
                    binding.root.resources.getString(R.string.digital_id_settings_enable_push_notification_message, digitalIdName)
                setMessage(enablePushNotificationsMsg)
                setCTAButtonText(R.string.digital_id_settings_enable_push_notification_button, Notification.CTA_BUTTON_1)
                setOnButtonClickListener { _, _ ->
                    send(DigitalIdSettingsPresenter.Event.EnablePushNotificationsClick)
                }
                show()
            }
        }
        // The refresh button sends RefreshClick, and the message names the bank through fiName.
        activityErrorAdapter.listener = { binding ->
            with(binding.inlineErrorLightNotification) {
                setLeadingIcon(R.drawable.ic_outline_info_24px)
                val activityErrorMsg =
                    binding.root.resources.getString(R.string.digital_id_settings_activity_error_message, fiName)
                setMessage(activityErrorMsg)
                setCTAButtonText(R.string.digital_id_settings_activity_error_button, Notification.CTA_BUTTON_1)
                setOnButtonClickListener { _, _ ->
                    send(DigitalIdSettingsPresenter.Event.RefreshClick)
                }
                show()
            }
        }
        // The empty-state text includes both the bank name and the product name; render shows it
        // only for an enrolled user with no activity.
        activityEmptyViewAdapter.listener = { binding ->
            val emptyMsg =
                binding.digitalIdSettingsActivityEmptyViewMsg
            emptyMsg.text =
                resources.getString(R.string.digital_id_settings_activity_empty_msg, fiName, digitalIdName)
        }
        // Button visibility follows the isEnabled value the adapter passes in, and the click
        // listener is set again on every bind.
        loadMoreAdapter.listener = { binding, isEnabled ->
            binding.digitalIdSettingsLoadMoreButton.visibility = if (isEnabled) View.VISIBLE else View.GONE
            binding.digitalIdSettingsLoadMoreButton.setOnClickListener {
                send(DigitalIdSettingsPresenter.Event.LoadMoreButtonClick)
            }
        }
    }
}
