/*
 * Drives one payee card on the quick bill pay screen. It turns a PayeeModel into LiveData the card
 * binds to, and it builds and submits a new payment for that payee. At construction it creates
 * every LiveData, injects three use cases, attaches a memo observer, makes sure
 * payeeModel.newPayment exists and fills all views. Expanding the card loads the payment calendar
 * on the activity view model's coroutine scope, which picks a default method and date. The amount
 * and method/date sheets write back through the setters here, and newPaymentButtonsEnabled lets
 * only one of them open at a time. submitPayment either records the new occurrence, sends a
 * step-up challenge to the MFA sheet, or shows an error.
 */
package com.nortaria.mobile.common.quickbillpay.viewmodel

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.api.DataResult
import com.nortaria.mobile.common.quickbillpay.model.BillPaymentModel
import com.nortaria.mobile.common.quickbillpay.model.BillPaymentOccurrenceModel
import com.nortaria.mobile.common.quickbillpay.model.CalendarPaymentModel
import com.nortaria.mobile.common.quickbillpay.model.ContactModel
import com.nortaria.mobile.common.quickbillpay.model.MoneyModel
import com.nortaria.mobile.common.quickbillpay.model.NewPaymentModel
import com.nortaria.mobile.common.quickbillpay.model.PayeeModel
import com.nortaria.mobile.common.quickbillpay.model.PaymentCalendarDateModel
import com.nortaria.mobile.common.quickbillpay.model.PaymentMethodDisplayNameModel
import com.nortaria.mobile.common.quickbillpay.model.PaymentMethodModel
import com.nortaria.mobile.common.quickbillpay.model.PostPaymentErrorModel
import com.nortaria.mobile.common.quickbillpay.model.StepUpMessageModel
import com.nortaria.mobile.common.quickbillpay.model.formattedValue
import com.nortaria.mobile.common.quickbillpay.usecase.GetBillPayMFAPartyListUseCase
import com.nortaria.mobile.common.quickbillpay.usecase.GetPaymentCalendarUseCase
import com.nortaria.mobile.common.quickbillpay.usecase.SubmitPaymentUseCase
import com.nortaria.mobile.common.util.DrawerUtils
import com.nortaria.mobile.common.util.SingleLiveEvent
import com.nortaria.mobile.common.util.WidgetRouteHelper
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A plain class, not an androidx ViewModel, so nothing clears it automatically. Its owner has to
 * call onCleared to detach the observer that init registers with observeForever.
 */
class PayeeViewModel(
    val payeeModel: PayeeModel,
    val activityViewModel: QuickBillPayActivityViewModel

) {
    /**
     * Used to resolve strings and colors, and cast to MainApplication in init to reach the
     * injection component.
     */
    val app: Application = activityViewModel.app

    /**
     * The three use cases are set by component.inject(this) in init. Only the calendar fetch and
     * payment submission read them, and both run later from user actions.
     */
    @Inject
    lateinit var getPaymentCalendarUseCase: GetPaymentCalendarUseCase

    @Inject
    lateinit var submitPaymentUseCase: SubmitPaymentUseCase

    @Inject
    lateinit var getBillPayMFAPartyListUseCase: GetBillPayMFAPartyListUseCase

    val payeeNameTextLiveData: MutableLiveData<String>
    val payeeAccountNumberTextLiveData: MutableLiveData<String>
    val payeePaymentAmountTextLiveData: MutableLiveData<String>
    /**
     * Color fields here hold resource IDs, not resolved colors. The memo limit color further down
     * is the exception: it holds a color int from ContextCompat.getColor.
     */
    val payeePaymentAmountTextColorResIdLiveData: MutableLiveData<Int>
    val payeePaymentSubTextLiveData: MutableLiveData<String>
    val payeePaymentSubTextColorResIdLiveData: MutableLiveData<Int>
    val paymentSubTextIconVisibleLiveData: MutableLiveData<Boolean>
    val payeePaymentSubTextIconResIdLiveData: MutableLiveData<Int>
    val payeePaymentSubTextIconTintResIdLiveData: MutableLiveData<Int>


    /**
     * Card state flags. Expanded shows the new-payment form; scheduled options shows existing
     * scheduled payments; the other flags show the no-methods error, a loading overlay and a
     * result view. The result view is used for both success and failure.
     */
    val payeeCardExpandedLiveData: MutableLiveData<Boolean>

    val payeeCardExpandedScheduledPaymentOptionsLiveData: MutableLiveData<Boolean>
    val payeeCardShowNoPaymentMethodsViewLiveData: MutableLiveData<Boolean>
    val payeeCardShowLoadingViewLiveData: MutableLiveData<Boolean>
    val payeeCardShowSuccessViewLiveData: MutableLiveData<Boolean>
    val payeeCardSuccessViewIconResIdLiveData: MutableLiveData<Int>
    val payeeCardSuccessViewIconColorResIdLiveData: MutableLiveData<Int>
    val payeeCardSuccessViewTitleLiveData: MutableLiveData<String>
    val payeeCardSuccessViewMessageLiveData: MutableLiveData<String>
    /**
     * One-shot event that submission success and MFA dismissal fire to close the MFA sheet.
     */
    val closeMfaBottomSheetLiveDataAction: SingleLiveEvent<Boolean>


    val payeePaymentMethodsErrorViewMessageLiveData: MutableLiveData<String>

    val payeePaymentActionAmountTextLiveData: MutableLiveData<String>
    val payeePaymentActionAmountSubTextLiveData: MutableLiveData<String>
    val payeePaymentActionMethodTextLiveData: MutableLiveData<String>
    val payeePaymentActionMethodSubTextFeeLiveData: MutableLiveData<String>
    val payeePaymentActionDateHeaderLiveData: MutableLiveData<String>
    val payeePaymentActionDateTextLiveData: MutableLiveData<String>
    val payeePaymentActionDateSubTextLiveData: MutableLiveData<String>
    val payeePaymentActionDateSubTextColorResIdLiveData: MutableLiveData<Int>

    val payeePaymentActionMemoTextLiveData: MutableLiveData<String>
    /**
     * True only when the selected method is a standard or expedited check; set in
     * refreshNewPaymentMethodAndDate.
     */
    val payeePaymentActionShowMemoSubText: MutableLiveData<Boolean>
    val payeePaymentActionMemoCharCountLiveData: LiveData<String>
    val payeePaymentMemoCharLimitTextColorResIdLiveData: LiveData<Int>
    /**
     * The limit and the electronic flag are read once at construction and never updated
     * afterwards.
     */
    val payeePaymentActionMemoCharLimit: LiveData<Int?>
    val payeePaymentActionIsElectronic: LiveData<Boolean?>

    val submitPaymentButtonEnabledLiveData: MutableLiveData<Boolean>

    /**
     * Each sheet's view model is created when its sheet opens and set back to null when it is
     * dismissed. While it exists, it is reused on the next show.
     */
    var amountBottomSheetViewModel: AmountBottomSheetViewModel? = null
    var methodAndDateBottomSheetViewModel: MethodAndDateBottomSheetViewModel? = null
    var mfaBottomSheetViewModel: MFABottomSheetViewModel? = null

    /**
     * Copy of payeeModel.billPayeeId, fixed at construction.
     */
    val payeeId: String
    private val memoLiveDataObserver:Observer<String>
    /**
     * Compared as strings with errorModel.code and errorModel.type to detect a step-up challenge
     * in a payment response.
     */
    private val PAYMENT_MFA_CODE = "411"
    private val PAYMENT_MFA_TYPE = "320"



    /**
     * Lock for the amount and method/date sheets. An edit button sets it to false, and the
     * matching dismissal or MFA dismissal sets it back to true.
     */
    private var newPaymentButtonsEnabled = true

    init {
        payeeNameTextLiveData = MutableLiveData()
        payeeAccountNumberTextLiveData = MutableLiveData()
        payeePaymentAmountTextLiveData = MutableLiveData()
        payeePaymentAmountTextColorResIdLiveData = MutableLiveData(R.color.black)
        payeePaymentSubTextLiveData = MutableLiveData("")
        payeePaymentSubTextColorResIdLiveData = MutableLiveData(R.color.black)
        paymentSubTextIconVisibleLiveData = MutableLiveData()
        payeePaymentSubTextIconResIdLiveData = MutableLiveData(R.drawable.ic_sync)
        payeePaymentSubTextIconTintResIdLiveData = MutableLiveData(R.color.black)

        payeeCardExpandedLiveData = MutableLiveData(false)
        payeeCardExpandedScheduledPaymentOptionsLiveData = MutableLiveData(false)
        payeeCardShowNoPaymentMethodsViewLiveData = MutableLiveData(false)
        // Loading starts as true. The card keeps showing it until a calendar load, an error or
        // result view, or the scheduled options list clears it.
        payeeCardShowLoadingViewLiveData = MutableLiveData(true)
        payeeCardShowSuccessViewLiveData = MutableLiveData(false)
        payeeCardSuccessViewIconResIdLiveData = MutableLiveData(R.drawable.ic_circle_check_line)
        payeeCardSuccessViewIconColorResIdLiveData =
            MutableLiveData(R.color.irisSuccessGreen)
        payeeCardSuccessViewTitleLiveData = MutableLiveData()
        payeeCardSuccessViewMessageLiveData = MutableLiveData()
        closeMfaBottomSheetLiveDataAction = SingleLiveEvent<Boolean>()



        payeePaymentActionAmountTextLiveData = MutableLiveData("")
        payeePaymentActionAmountSubTextLiveData = MutableLiveData("")
        payeePaymentActionMethodTextLiveData = MutableLiveData("")
        payeePaymentActionMethodSubTextFeeLiveData = MutableLiveData("")
        payeePaymentActionDateHeaderLiveData = MutableLiveData("")
        payeePaymentActionDateTextLiveData = MutableLiveData("")
        payeePaymentActionDateSubTextLiveData = MutableLiveData("")
        payeePaymentActionDateSubTextColorResIdLiveData = MutableLiveData(R.color.black)


        submitPaymentButtonEnabledLiveData = MutableLiveData(false)

        payeePaymentMethodsErrorViewMessageLiveData= MutableLiveData("")

        // Payement Action Memo init:
        payeePaymentActionMemoTextLiveData = MutableLiveData(payeeModel.newPayment?.occurrenceMemo ?: "")
        payeePaymentActionShowMemoSubText = MutableLiveData(false)
        // An empty memo gives an empty counter, so nothing is shown. Otherwise it shows length
        // over the settings limit, for example "Rent" with a limit of 32 gives "4/32".
        payeePaymentActionMemoCharCountLiveData =
            Transformations.map(payeePaymentActionMemoTextLiveData) {
                if (it.isEmpty()) {
                    ""
                } else {
                    val charCountFormat = "${it.length}/${activityViewModel.settingsModel.paymentMaxMemoLength}"
                    charCountFormat
                }
            }

        payeePaymentMemoCharLimitTextColorResIdLiveData =
            Transformations.map(payeePaymentActionMemoTextLiveData) {
                // Uses exact equality, so only a memo whose length equals the limit turns
                // thunderbird. With a limit of 32, a length of 32 is thunderbird and 31 is
                // grayOne.
                if (it.length == activityViewModel.settingsModel.paymentMaxMemoLength) {
                    ContextCompat.getColor(app, R.color.thunderbird)
                } else {
                    ContextCompat.getColor(app, R.color.grayOne)
                }
            }

        payeePaymentActionMemoCharLimit = MutableLiveData(activityViewModel.settingsModel.paymentMaxMemoLength)
        payeePaymentActionIsElectronic = MutableLiveData(payeeModel.isElectronic)

        payeeId = payeeModel.billPayeeId

        // Copies memo edits into the new payment
        memoLiveDataObserver = Observer<String>{
            // The guard skips writing back a value the model already holds. Nothing is written
            // while newPayment is null.
            if (it != payeeModel.newPayment?.occurrenceMemo) {
                payeeModel.newPayment?.occurrenceMemo = it
            }
        }

        (app as MainApplication).component.inject(this)

        // Registered before newPayment can be created below. If newPayment was null, the first
        // value delivered, an empty string, is dropped by the null-safe write.
        payeePaymentActionMemoTextLiveData.observeForever(memoLiveDataObserver)

        // A fresh payment takes its amount from the due amount, when there is one, and falls back
        // to an empty source account id.
        if (payeeModel.newPayment == null) {
            // Instantiate a newPayment
            payeeModel.newPayment = NewPaymentModel(
                billPayeeId = payeeModel.billPayeeId,
                occurrenceFromAccountId = activityViewModel.accountId ?: "",
                occurrenceAmount = payeeModel.paymentDue?.dueAmount
            )
        }
        // Runs on every construction, so an existing newPayment also gets the billId of the
        // current due bill.
        if (payeeModel.paymentDue != null && payeeModel.newPayment != null) {
            payeeModel.newPayment?.billId = payeeModel.paymentDue?.billId
        }
        // The method and date fields stay empty here unless paymentCalendar was already loaded,
        // because their refresh needs the calendar.
        refreshAllViews()
    }


    /**
     * Resets only the form, the scheduled list and the no-methods error. The loading and result
     * views keep their state.
     */
    fun collapseAllViews() {
        payeeCardExpandedLiveData.value = false
        payeeCardExpandedScheduledPaymentOptionsLiveData.value = false
        payeeCardShowNoPaymentMethodsViewLiveData.value = false
    }

    /**
     * The result view is hidden first, so a tap after a payment goes back to the form. Loading is
     * shown only when the calendar still has to be fetched. A fetch starts on every expansion
     * while the calendar is null. Collapsing leaves loading unchanged.
     */
    private fun expandCard(expand: Boolean) {
        payeeCardShowSuccessViewLiveData.value = false
        if (expand) {
            // check if we have the payment calendar
            payeeCardShowLoadingViewLiveData.value = (payeeModel.paymentCalendar == null)
            if (payeeModel.paymentCalendar == null) {
                getPaymentCalendar()
            }

            activityViewModel.onPayeeCardExpand(payeeModel.billPayeeId)
        }
        payeeCardExpandedLiveData.value = expand
    }

    /**
     * Clears loading, because the scheduled list needs no calendar.
     */
    private fun expandScheduledPaymentOptions(expand: Boolean) {
        payeeCardShowLoadingViewLiveData.value = false
        if (expand) {
            activityViewModel.onPayeeCardExpand(payeeModel.billPayeeId)
        }
        payeeCardExpandedScheduledPaymentOptionsLiveData.value = expand
    }

    /**
     * Hides the form and puts the bank name into the message. When DrawerUtils has no bank name, a
     * generic string is used instead.
     */
    private fun showNoPaymentMethodsErrorView() {
        payeeCardShowLoadingViewLiveData.value = false
        payeeCardExpandedLiveData.value = false

        val payeePaymentMethodsErrorViewMissingFiName =
            DrawerUtils.getBankName().let {
                if (it.isNullOrEmpty()) {
                    app.getString(R.string.quick_bill_pay_payment_methods_error_missing_fi_name)
                } else {
                    it
                }
            }
        payeePaymentMethodsErrorViewMessageLiveData.value = app.getString(R.string.quick_bill_pay_payment_methods_error_view_message, payeePaymentMethodsErrorViewMissingFiName)
        payeeCardShowNoPaymentMethodsViewLiveData.value = true
    }

    /**
     * If the no-methods error is showing, a tap only hides it. With no scheduled payments, or with
     * the form already open, a tap toggles the form. Otherwise it toggles the scheduled list. For
     * example, a collapsed card with one one-time payment opens the list on the first tap, not the
     * form.
     */
    fun onCardClick() {
        if (payeeCardShowNoPaymentMethodsViewLiveData.value == true) {
            payeeCardShowNoPaymentMethodsViewLiveData.value = false
        } else if ((payeeModel.oneTimePayments.isEmpty() && payeeModel.recurringPayment == null) ||
            payeeCardExpandedLiveData.value == true) {
            expandCard(payeeCardExpandedLiveData.value != true)
        } else {
            expandScheduledPaymentOptions(payeeCardExpandedScheduledPaymentOptionsLiveData.value != true)
        }
    }

    /**
     * expandCard(false) also hides the result view.
     */
    fun onSuccessViewClick() {
        expandCard(false)
    }

    /**
     * Order matters here. Closing the list clears loading, and expandCard then sets loading again
     * if the calendar still has to be fetched. Reversed, a pending fetch would have no loading
     * overlay.
     */
    fun onScheduleAnotherPaymentClick() {
        expandScheduledPaymentOptions(false)
        expandCard(true)
    }

    /**
     * Builds the path as route/Payees/id, for example route R and payee 7 give "R/Payees/7".
     * Nothing happens if the route, the payee id or the fragment path is empty.
     */
    fun onViewActivityClick() {
        val payeeId = payeeModel.billPayeeId
        if (payeeId.isNotEmpty()) {
            DrawerUtils.getRouteByKeyword("BillPayV2")?.takeIf { it.isNotEmpty() }?.let { route ->
                val widgetPath = "$route/Payees/$payeeId"

                val fragmentPath =
                    WidgetRouteHelper.getInstance(app).getFragmentPath(widgetPath)

                if (fragmentPath.isNotEmpty()) {
                    Navigator.showWidget(app, widgetPath, fragmentPath)
                }
            }
        }
    }

    /**
     * The lock is taken before the sheet opens. Repeated taps therefore open only one sheet until
     * amountBottomSheetDismissed releases it.
     */
    fun onEditAmountButtonClick() {
        if (newPaymentButtonsEnabled) {
            newPaymentButtonsEnabled = false
            showAmountBottomSheet()
        }
    }

    /**
     * If the calendar is null the tap does nothing.
     */
    fun onEditMethodAndDateButtonClick() {
        // The sheet opens only once the calendar has loaded, so the buttons are not locked before
        if (newPaymentButtonsEnabled && payeeModel.paymentCalendar != null) {
            newPaymentButtonsEnabled = false
            showMethodAndDateBottomSheet()
        }
    }

    fun onSubmitPaymentButtonClick() {
        submitPayment()
    }

    /**
     * An existing MFA view model is kept, so the error and contact from the first challenge stay
     * in place. The close event is reset to false before the activity is asked to show the sheet.
     */
    private fun showMFABottomSheet(
        error: PostPaymentErrorModel,
        contactModel: ContactModel
    ){
        if (mfaBottomSheetViewModel == null) {
            mfaBottomSheetViewModel =
                MFABottomSheetViewModel(
                    this,
                    error,
                    contactModel
                )
        }
        closeMfaBottomSheetLiveDataAction.value = false
        activityViewModel.showMFABottomSheet()
    }

    /**
     * The caller passes true when the card's loading overlay has to be cleared. Submission left it
     * on while waiting for the code.
     */
    fun mfaBottomSheetDismissed(hideCardLoadingView: Boolean){
        mfaBottomSheetViewModel = null
        if(hideCardLoadingView){
            payeeCardShowLoadingViewLiveData.value = false
        }
        newPaymentButtonsEnabled = true
        closeMfaBottomSheetLiveDataAction.call()
    }


    /**
     * The sheet's view model gets this instance, so it can write the amount back through
     * setNewPaymentAmount.
     */
    private fun showAmountBottomSheet() {
        if (amountBottomSheetViewModel == null) {
            amountBottomSheetViewModel = AmountBottomSheetViewModel(this)
        }

        activityViewModel.showAmountBottomSheet()
    }

    /**
     * Releases the edit lock so either edit button works again.
     */
    fun amountBottomSheetDismissed() {
        amountBottomSheetViewModel = null
        newPaymentButtonsEnabled = true
    }

    /**
     * Does nothing without a calendar. The method/date view model gets the loaded calendar to
     * choose from.
     */
    private fun showMethodAndDateBottomSheet() {
        payeeModel.paymentCalendar?.let { paymentCalendar ->
            if (methodAndDateBottomSheetViewModel == null) {
                methodAndDateBottomSheetViewModel = MethodAndDateBottomSheetViewModel(this, paymentCalendar)
            }

            activityViewModel.showMethodAndDateBottomSheet()
        }
    }

    /**
     * Releases the edit lock.
     */
    fun onMethodAndDateBottomSheetDismissed() {
        methodAndDateBottomSheetViewModel = null
        newPaymentButtonsEnabled = true
    }

    /**
     * Loading is shown while the request runs. If newPayment is null, no request is made.
     */
    private fun submitPayment() {
        payeeCardShowLoadingViewLiveData.value = true

        payeeModel.newPayment?.let { newPayment ->
            activityViewModel.viewModelScope.launch {
                // The result has three outcomes. Success carrying a PostPaymentErrorModel goes to
                // error handling. Success carrying a BillPaymentOccurrenceModel means the payment
                // was booked. Any other result shows the default error.
                val paymentSubmitResult = submitPaymentUseCase(newPayment)
                // The step-up code is used for one attempt only. A retry needs a new code through
                // setNewPaymentMFACode.
                payeeModel.newPayment?.stepUpCode = null // Set code to null regardless if it worked or not
                if (paymentSubmitResult is DataResult.Success && paymentSubmitResult.data is PostPaymentErrorModel) { //Server returned an error response
                    handlePaymentSubmissionError(paymentSubmitResult.data as PostPaymentErrorModel, paymentSubmitResult)

                }else if (paymentSubmitResult is DataResult.Success && paymentSubmitResult.data is BillPaymentOccurrenceModel){
                    //Success
                    payeeModel.oneTimePayments.add(paymentSubmitResult.data as BillPaymentOccurrenceModel)
                    // Clear out the new payment amount
                    payeeModel.newPayment?.occurrenceAmount = null
                    // The new occurrence is already added and the amount cleared at this point.
                    // The refresh therefore updates the subtext, for example from none to one
                    // scheduled, and disables submit until a new amount is chosen.
                    refreshAllViews()
                    showSubmitPaymentSuccessView()
                }else{
                    showSubmitPaymentErrorView()
                }
            }
        }
    }

    /**
     * Asks for MFA only when code and type match the two constants and the message is not an
     * error. Then the first contact list of the first returned party must hold a contact whose
     * contactId equals subCode. Any miss along this path shows the default error. Non-MFA
     * responses show the server's own message. It is suspend because it calls the MFA party use
     * case.
     */
    suspend fun handlePaymentSubmissionError(errorModel: PostPaymentErrorModel, paymentSubmitResult: DataResult.Success<*>){
        if(errorModel.code == PAYMENT_MFA_CODE && errorModel.type == PAYMENT_MFA_TYPE && !errorModel.message.isError()){
            //Ask for MFA
            val getBillPayMFAPartyListResult = getBillPayMFAPartyListUseCase()
            if(getBillPayMFAPartyListResult is DataResult.Success){
                val contactList = getBillPayMFAPartyListResult.data.firstOrNull()?.contactList
                val specifiedContact = contactList?.firstOrNull {  // Pull the contact specified by the sub code
                    it.contactId == errorModel.subCode
                }
                if(specifiedContact != null){
                    showMFABottomSheet(errorModel, specifiedContact)
                }else{
                    showSubmitPaymentErrorView()
                }
            }else{
                showSubmitPaymentErrorView()
            }
        }else { //Not specifically asking for MFA
            showSubmitPaymentErrorView(errorModel)
        }
    }

    /**
     * Resets the result view to the success icon and title, hides any MFA error, and fires the
     * close event so an open MFA sheet closes after a correct code.
     */
    fun showSubmitPaymentSuccessView() {
        payeeCardSuccessViewIconResIdLiveData.value = R.drawable.ic_circle_check_line
        payeeCardSuccessViewIconColorResIdLiveData.value = R.color.irisSuccessGreen
        payeeCardSuccessViewTitleLiveData.value = app.getString(R.string.quick_bill_pay_submit_payment_success_message_title)
        payeeCardSuccessViewMessageLiveData.value = ""
        payeeCardShowLoadingViewLiveData.value = false
        payeeCardShowSuccessViewLiveData.value = true
        mfaBottomSheetViewModel?.showMfaCodeSubmitErrorLiveData?.value = false
        closeMfaBottomSheetLiveDataAction.call()

    }

    /**
     * Maps known step-up messages to local strings. Any other message shows its own value. A null
     * argument gets the default message, because a null subject matches none of the named cases.
     */
    private fun showSubmitPaymentErrorView( paymentError:PostPaymentErrorModel? = null) {
        val paymentErrorValue = paymentError?.message
        val payeeMessage = when(paymentErrorValue){
            StepUpMessageModel.STEP_UP_INVALID_TOKEN ->{
                app.getString(R.string.quick_bill_pay_payment_mfa_error_invalid_code)
            }
            StepUpMessageModel.STEP_UP_TOO_MANY_FAILED_ATTEMPTS ->{
                app.getString(R.string.quick_bill_pay_payment_mfa_error_too_many_failed_attempts)
            }
            StepUpMessageModel.STEP_UP_NO_VALID_CONTACTS_FOUND ->{
                app.getString(R.string.quick_bill_pay_payment_mfa_error_invalid_contact)
            }
            StepUpMessageModel.STEP_UP_SECURITY_QUESTIONS_NOT_SUPPORTED ->{
                app.getString(R.string.quick_bill_pay_payment_mfa_error_questions_not_supported)
            }
            StepUpMessageModel.STEP_UP_UNABLE_TO_FIND_REQUEST ->{
                app.getString(R.string.quick_bill_pay_payment_mfa_error_unable_to_find_request)
            }
            StepUpMessageModel.STEP_UP_NOT_REQUESTED ->{
                app.getString(R.string.quick_bill_pay_payment_mfa_error_not_requested)
            }
            StepUpMessageModel.STEP_UP_NO_SUPPORTED_TYPES_FOUND ->{
                app.getString(R.string.quick_bill_pay_payment_mfa_error_no_supported_types)
            }
            StepUpMessageModel.STEP_UP_NO_USER_ENABLED_TYPES ->{
                app.getString(R.string.quick_bill_pay_payment_mfa_error_no_user_enabled_types)
            }
            else ->{
               paymentErrorValue?.value ?: app.getString(R.string.quick_bill_pay_default_payment_error_message)
            }
        }


        // These writes happen only when an MFA sheet is open. The error then shows both in the
        // sheet and in the card's result view.
        mfaBottomSheetViewModel?.mfaCodeSubmitErrorLiveData?.value = payeeMessage
        mfaBottomSheetViewModel?.showMfaCodeSubmitErrorLiveData?.value = true


        payeeCardSuccessViewIconResIdLiveData.value = R.drawable.ic_outline_error_outline
        payeeCardSuccessViewIconColorResIdLiveData.value = R.color.irisErrorRed
        payeeCardSuccessViewTitleLiveData.value = app.getString(R.string.quick_bill_pay_submit_payment_error_message_title)
        payeeCardSuccessViewMessageLiveData.value = payeeMessage
        payeeCardShowLoadingViewLiveData.value = false
        payeeCardShowSuccessViewLiveData.value = true
    }

    /**
     * Called with this instance by the amount sheet's view model. Only the amount views and the
     * submit button are refreshed.
     */
    fun setNewPaymentAmount(amount: MoneyModel) {
        payeeModel.newPayment?.occurrenceAmount = amount
        refreshNewPaymentAmount()
    }

    /**
     * Refreshes only the method and date views and the submit button.
     */
    fun setNewPaymentMethodAndDate(
        method: PaymentMethodModel,
        date: PaymentCalendarDateModel
    ) {
        payeeModel.newPayment?.paymentMethod = method
        payeeModel.newPayment?.paymentDate = date
        refreshNewPaymentMethodAndDate()
    }

    /**
     * Submits again at once with the code. submitPayment clears the code once the response
     * arrives.
     */
    fun setNewPaymentMFACode(code: String) {
        payeeModel.newPayment?.stepUpCode = code
        submitPayment()
    }


    /**
     * Formats as a two-digit day, an upper-cased English month abbreviation and a four-digit year.
     * It uses UTC, so the day shown does not depend on the device time zone. Null gives "N/A".
     */
    private fun getFormattedDate(date: Date?): String {
        val simpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return date?.let { simpleDateFormat.format(it).uppercase(Locale.US) } ?: "N/A"
    }

    /**
     * A null payment gives an empty string. Otherwise the string combines the formatted amount and
     * date of that payment.
     */
    private fun getPaymentSubText(payment: BillPaymentModel?): String {
        if (payment != null) {
            val formattedDate = getFormattedDate(payment.date)
            val formattedAmount = payment.amount.formattedValue
            return app.getString(R.string.quick_bill_pay_payee_payment_sub_text_last_paid_payment, formattedAmount, formattedDate)
        }

        return ""
    }

    /**
     * Formats in US currency style, for example 1.5 becomes "$1.50". Null gives an empty string.
     */
    private fun getFormattedCurrencyString(fee: Double?): String {
        return fee?.let { NumberFormat.getCurrencyInstance(Locale.US).format(fee) } ?: ""
    }

    /**
     * Resolves the display name through its string resource. A missing method or name gives an
     * empty string.
     */
    private fun getDisplayNameString(paymentMethod: PaymentMethodModel?): String {
        return paymentMethod?.displayName?.let {
            app.getString(it.stringResId)
        } ?: ""
    }

    /**
     * A missing method or fee gives an empty string.
     */
    private fun getFeeString(paymentMethod: PaymentMethodModel?): String {
        return paymentMethod?.fee?.let {
            app.getString(R.string.quick_bill_pay_payment_method_fee, getFormattedCurrencyString(it))
        } ?: ""
    }

    /**
     * Detaches the forever-observer added in init. After this, memo edits no longer reach
     * newPayment.
     */
    fun onCleared(){
        payeePaymentActionMemoTextLiveData.removeObserver(memoLiveDataObserver)
    }

    /**
     * The memo is pushed last. This updates the counter and color mappings, and the observer's
     * guard skips an unchanged value.
     */
    fun refreshAllViews() {
        refreshPayeeName()
        refreshPayeeBillAmount()
        refreshPayeeSubtext()
        refreshNewPaymentAmount()
        refreshNewPaymentMethodAndDate()
        payeeModel.newPayment?.let {
            payeePaymentActionMemoTextLiveData.value = it.occurrenceMemo
        }
    }

    /**
     * A user-defined name replaces the payee name and hides the account number.
     */
    private fun refreshPayeeName() {
        if (payeeModel.userDefinedName.isNotEmpty()) {
            payeeNameTextLiveData.value = payeeModel.userDefinedName
            payeeAccountNumberTextLiveData.value = ""
        } else {
            payeeNameTextLiveData.value = payeeModel.payeeName
            payeeAccountNumberTextLiveData.value = payeeModel.accountId
        }
    }

    /**
     * Needs both a due bill and a due date. Overdue turns the amount red; otherwise the color
     * stays as it was.
     */
    private fun refreshPayeeBillAmount() {
        payeeModel.paymentDue?.let { paymentDue ->
            paymentDue.dueDateTime?.let {
                payeePaymentAmountTextLiveData.value = paymentDue.dueAmount.formattedValue
                if (paymentDue.isOverdue) {
                    payeePaymentAmountTextColorResIdLiveData.value = R.color.irisErrorRed
                }
            }
        }
    }

    /**
     * With no scheduled payments, shows the due or past-due date, or without a due bill the last
     * payment. Both or more than one one-time payment count as multiple. A single one-time payment
     * shows its date; a recurring payment alone shows its next date. For example, one one-time
     * payment plus a recurring one shows the multiple-payments text.
     */
    private fun refreshPayeeSubtext() {
        val hasOneTimePayment = payeeModel.oneTimePayments.isNotEmpty()
        val hasRecurringPayment = payeeModel.recurringPayment != null

        if (!hasOneTimePayment && !hasRecurringPayment) {
            payeeModel.paymentDue?.let { paymentDue ->
                paymentDue.dueDateTime?.let {
                    if (paymentDue.isOverdue) {
                        payeePaymentSubTextLiveData.value = app.getString(R.string.quick_bill_pay_payee_payment_sub_text_payment_past_due, getFormattedDate(it))
                        payeePaymentSubTextColorResIdLiveData.value = R.color.irisErrorRed
                    } else {
                        payeePaymentSubTextLiveData.value = app.getString(R.string.quick_bill_pay_payee_payment_sub_text_payment_due, getFormattedDate(it))
                        payeePaymentSubTextColorResIdLiveData.value = R.color.black
                    }
                }
                // The icon is hidden whenever a due bill exists, even if it has no due date.
                paymentSubTextIconVisibleLiveData.value = false
            }

            if (payeeModel.paymentDue == null) {
                payeeModel.mostRecentPayment?.let {
                    payeePaymentSubTextLiveData.value = getPaymentSubText(it)
                    payeePaymentSubTextColorResIdLiveData.value = R.color.black
                    paymentSubTextIconVisibleLiveData.value = false
                }
            }
        } else {
            if ((hasOneTimePayment && hasRecurringPayment) || payeeModel.oneTimePayments.size > 1) {
                payeePaymentSubTextLiveData.value = app.getString(R.string.quick_bill_pay_payee_payment_sub_text_multiple_payments_scheduled)
                payeePaymentSubTextColorResIdLiveData.value = R.color.irisSuccessGreen
                payeePaymentSubTextIconResIdLiveData.value = R.drawable.ic_circle_check_line
                payeePaymentSubTextIconTintResIdLiveData.value =
                    R.color.irisSuccessGreen
            } else if (payeeModel.oneTimePayments.size == 1) {
                val billPaymentOccurrence = payeeModel.oneTimePayments[0]
                // If the occurrence has no date, the subtext becomes null, and the visibility line
                // below then hides the icon.
                payeePaymentSubTextLiveData.value =
                    billPaymentOccurrence.date?.let { app.getString(R.string.quick_bill_pay_payee_payment_sub_text_one_time_payment_scheduled, getFormattedDate(it)) }
                payeePaymentSubTextColorResIdLiveData.value = R.color.irisSuccessGreen
                payeePaymentSubTextIconResIdLiveData.value = R.drawable.ic_circle_check_line
                payeePaymentSubTextIconTintResIdLiveData.value =
                    R.color.irisSuccessGreen
            } else {
                payeeModel.recurringPayment?.let {
                    payeePaymentSubTextLiveData.value = app.getString(R.string.quick_bill_pay_payee_payment_sub_text_recurring_payment_scheduled, getFormattedDate(it.nextScheduledDateTime))
                    payeePaymentSubTextColorResIdLiveData.value = R.color.black
                    payeePaymentSubTextIconResIdLiveData.value = R.drawable.ic_sync
                    payeePaymentSubTextIconTintResIdLiveData.value = R.color.black
                }
            }
            // In the scheduled branches, the icon is visible exactly when the subtext is not null.
            paymentSubTextIconVisibleLiveData.value = (payeePaymentSubTextLiveData.value != null)
        }
    }

    /**
     * Without an amount, the action text shows a prompt string. The last-paid subtext is set only
     * when there is a most recent payment.
     */
    private fun refreshNewPaymentAmount() {
        payeePaymentActionAmountTextLiveData.value = payeeModel.newPayment?.occurrenceAmount?.let {
            it.formattedValue
        } ?: app.getString(R.string.quick_bill_pay_payment_amount_action_text)

        payeeModel.mostRecentPayment?.let {
            payeePaymentActionAmountSubTextLiveData.value = getPaymentSubText(it)
        }

        refreshSubmitPaymentButton()
    }

    /**
     * The whole method and date block waits for the calendar. The submit button is refreshed in
     * either case.
     */
    private fun refreshNewPaymentMethodAndDate() {
        payeeModel.paymentCalendar?.let { paymentCalendar ->
            var dateToCompare = Date()

            // A fee is shown only when it is above zero. A null fee counts as 0.0 and hides it.
            payeeModel.newPayment?.paymentMethod?.let {
                payeePaymentActionMethodTextLiveData.value = getDisplayNameString(it)
                payeePaymentActionShowMemoSubText.value = (it.displayName == PaymentMethodDisplayNameModel.STANDARD_CHECK ||
                    it.displayName == PaymentMethodDisplayNameModel.EXPEDITED_CHECK)
                if ((it.fee ?: 0.0) > 0.0) {
                    payeePaymentActionMethodSubTextFeeLiveData.value = getFeeString(it)
                } else {
                    payeePaymentActionMethodSubTextFeeLiveData.value = ""
                }
            }

            // The calendar's payment model decides which date is shown. dateToCompare always takes
            // deliverBy, or the current time when that is null.
            payeeModel.newPayment?.paymentDate?.let {
                if (paymentCalendar.paymentModel == CalendarPaymentModel.DELIVER_BY) {
                    payeePaymentActionDateTextLiveData.value = getFormattedDate(it.deliverBy)
                } else {
                    payeePaymentActionDateTextLiveData.value = getFormattedDate(it.sendOn)
                }
                dateToCompare = it.deliverBy ?: Date()
            }

            payeePaymentActionDateHeaderLiveData.value = if (paymentCalendar.paymentModel == CalendarPaymentModel.DELIVER_BY) {
                app.getString(R.string.quick_bill_pay_payment_model_deliver_by)
            } else {
                app.getString(R.string.quick_bill_pay_payment_model_send_on)
            }

            // A due date before dateToCompare turns the subtext thunderbird. For example, due on
            // the 10th and delivered by the 12th is thunderbird. A null due date compares as
            // Long.MAX_VALUE, so the text stays black.
            payeeModel.paymentDue?.let { paymentDue ->
                if ((paymentDue.dueDateTime?.time ?: Long.MAX_VALUE) < dateToCompare.time) {
                    payeePaymentActionDateSubTextColorResIdLiveData.value = R.color.thunderbird
                } else {
                    payeePaymentActionDateSubTextColorResIdLiveData.value = R.color.black
                }

                payeePaymentActionDateSubTextLiveData.value = app.getString(R.string.quick_bill_pay_payment_date_action_sub_text, getFormattedDate(paymentDue.dueDateTime))
            }
        }

        refreshSubmitPaymentButton()
    }

    /**
     * Enabled only when amount, method and date are all set. A null newPayment disables it.
     */
    private fun refreshSubmitPaymentButton() {
        if (payeeModel.newPayment?.occurrenceAmount != null &&
            payeeModel.newPayment?.paymentMethod != null &&
            payeeModel.newPayment?.paymentDate != null
        ) {
            submitPaymentButtonEnabledLiveData.value = true
        } else {
            submitPaymentButtonEnabledLiveData.value = false
        }
    }

    /**
     * Success needs at least one method whose first entry has at least one date. It then stores
     * the calendar and overwrites newPayment's method and date with the first of each. Failed
     * results and empty calendars both show the no-methods view.
     */
    private fun getPaymentCalendar() {
        activityViewModel.viewModelScope.launch {
            val paymentCalendarResult = getPaymentCalendarUseCase(payeeModel.billPayeeId)

            if (paymentCalendarResult is DataResult.Success &&
                paymentCalendarResult.data.paymentMethods.isNotEmpty() &&
                paymentCalendarResult.data.paymentMethods[0].calendarDates.isNotEmpty()
            ) {
                payeeModel.paymentCalendar = paymentCalendarResult.data
                payeeModel.newPayment?.calendarPayementModel = paymentCalendarResult.data.paymentModel
                payeeModel.newPayment?.paymentMethod = paymentCalendarResult.data.paymentMethods[0]
                payeeModel.newPayment?.paymentDate = payeeModel.newPayment?.paymentMethod?.calendarDates?.get(0)

                refreshAllViews()

                payeeCardShowLoadingViewLiveData.value = false
            } else {
                showNoPaymentMethodsErrorView()
            }
        }
    }
}
