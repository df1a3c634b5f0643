/*
 * Four bottom sheets over QuickBillPayActivity, each binding its views to a view model and sending
 * clicks back to it. The sort sheet works on the activity's view model. The others work on the
 * view model held by the expanded payee card. Closing is driven by the view model: it fires a
 * close action, the sheet calls dismiss, and onDismiss calls the view model's onStop so the payee
 * learns the sheet is gone.
 */
package com.nortaria.mobile.common.quickbillpay.view

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.nortaria.iris.bottomsheet.IrisBottomSheetDialogFragment
import com.nortaria.mobile.common.quickbillpay.viewmodel.AmountBottomSheetViewModel
import com.nortaria.mobile.common.quickbillpay.viewmodel.PayeeViewModel
import com.nortaria.mobile.orb.R
import com.zennolor.android.iris.calendar.IrisCalendarView
import com.zennolor.android.iris.numpad.IrisNumpadView

/**
 * The sheets of the quick-bill-pay screen. Each takes its view model from the payee card that is
 * expanded (QuickBillPayActivityViewModel.selectedPayeeViewModel); one that comes back without it
 * (after the process was recreated) closes at once.
 */
abstract class QuickBillPayBottomSheetFragment(private val layoutId: Int) : IrisBottomSheetDialogFragment() {
    /**
     * A getter rather than a stored value, so each read fetches the payee selected at that moment.
     * It is null when the host is not QuickBillPayActivity or no payee is selected.
     */
    protected val payeeViewModel: PayeeViewModel?
        get() = (activity as? QuickBillPayActivity)?.viewModel?.selectedPayeeViewModel

    /**
     * Inflates without attaching, as onCreateView requires; subclasses only supply the layout id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    /**
     * Treats null like false, hiding the view.
     */
    protected fun show(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }
}

class SortBottomSheetFragment : QuickBillPayBottomSheetFragment(R.layout.quick_bill_pay_sort_bottom_sheet) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Casts with as rather than as?, so on any other host this sheet throws
        // ClassCastException. Unlike the other sheets, it needs no selected payee.
        val activityViewModel = (requireActivity() as QuickBillPayActivity).viewModel
        val chipGroup = view.findViewById<ChipGroup>(R.id.quick_bill_pay_sort_chip_group)
        // Checks the chip whose id the view model holds, so the sheet opens with the current sort
        // marked.
        activityViewModel.selectedPayeeSortOptionLiveData.observe(viewLifecycleOwner) { chipGroup.check(it) }
        // Passes the raw view id of the checked chip.
        chipGroup.setOnCheckedChangeListener { _, checkedId -> activityViewModel.onCheckChanged(checkedId) }
    }

    companion object {
        const val TAG = "QuickBillPaySort"
    }
}

class AmountBottomSheetFragment : QuickBillPayBottomSheetFragment(R.layout.quick_bill_pay_amount_bottom_sheet) {
    /**
     * Kept so onDismiss can reach the view model. It stays null when the sheet closed for lack of
     * a payee, and onStop is then skipped.
     */
    private var amountViewModel: AmountBottomSheetViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // dismiss returns Unit, so return dismiss() both closes the sheet and ends setup before
        // any view is bound.
        val vm = payeeViewModel?.amountBottomSheetViewModel ?: return dismiss()
        amountViewModel = vm
        val amountText = view.findViewById<TextView>(R.id.quick_bill_pay_amount_text)
        val errorText = view.findViewById<TextView>(R.id.quick_bill_pay_amount_error)
        val amountDue = view.findViewById<Chip>(R.id.quick_bill_pay_amount_chip_amount_due)
        val lastPaid = view.findViewById<Chip>(R.id.quick_bill_pay_amount_chip_last_paid)
        val twenty = view.findViewById<Chip>(R.id.quick_bill_pay_amount_chip_twenty)
        val fifty = view.findViewById<Chip>(R.id.quick_bill_pay_amount_chip_fifty)
        val hundred = view.findViewById<Chip>(R.id.quick_bill_pay_amount_chip_hundred)
        val confirm = view.findViewById<Button>(R.id.quick_bill_pay_amount_confirm_button)

        // All text and visibility come from the view model and the sheet computes nothing, so
        // changing what a chip shows means changing AmountBottomSheetViewModel.
        vm.amountTextLiveData.observe(viewLifecycleOwner) { amountText.text = it }
        vm.amountErrorMsgTextLiveData.observe(viewLifecycleOwner) { errorText.text = it }
        vm.showConfirmButtonLiveData.observe(viewLifecycleOwner) { show(confirm, it) }
        vm.chipAmountDueTextLiveData.observe(viewLifecycleOwner) { amountDue.text = it }
        vm.chipAmountDueVisibleLiveData.observe(viewLifecycleOwner) { show(amountDue, it) }
        vm.chipLastPaidAmountTextLiveData.observe(viewLifecycleOwner) { lastPaid.text = it }
        vm.chipLastPaidVisibleLiveData.observe(viewLifecycleOwner) { show(lastPaid, it) }
        vm.chipTwentyVisibleLiveData.observe(viewLifecycleOwner) { show(twenty, it) }
        vm.chipFiftyVisibleLiveData.observe(viewLifecycleOwner) { show(fifty, it) }
        vm.chipHundredVisibleLiveData.observe(viewLifecycleOwner) { show(hundred, it) }
        // The view model's close action dismisses the sheet, which then runs onDismiss and onStop.
        vm.closeBottomSheetLiveDataAction.observe(viewLifecycleOwner) { dismiss() }

        amountDue.setOnClickListener { vm.onChipClick(AmountBottomSheetViewModel.AmountChip.AMOUNT_DUE) }
        lastPaid.setOnClickListener { vm.onChipClick(AmountBottomSheetViewModel.AmountChip.LAST_PAID) }
        twenty.setOnClickListener { vm.onChipClick(AmountBottomSheetViewModel.AmountChip.TWENTY) }
        fifty.setOnClickListener { vm.onChipClick(AmountBottomSheetViewModel.AmountChip.FIFTY) }
        hundred.setOnClickListener { vm.onChipClick(AmountBottomSheetViewModel.AmountChip.HUNDRED) }
        // Forwards each numpad press unchanged; the amount shown comes back through
        // amountTextLiveData.
        view.findViewById<IrisNumpadView>(R.id.quick_bill_pay_amount_numpad).onNumpadPressListener = { vm.onNumPress(it) }
        confirm.setOnClickListener { vm.onConfirmAmountButtonClick() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every close, whether the sheet was dismissed by the close action or by the
        // member.
        amountViewModel?.onStop()
    }

    companion object {
        const val TAG = "QuickBillPayAmount"
    }
}

class MethodAndDateBottomSheetFragment : QuickBillPayBottomSheetFragment(R.layout.quick_bill_pay_method_and_date_bottom_sheet) {
    /**
     * Holds the view model's onStop once setup succeeds. It stays null when the sheet closed at
     * once, so onDismiss then does nothing.
     */
    private var dismissed: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = payeeViewModel?.methodAndDateBottomSheetViewModel ?: return dismiss()
        dismissed = vm::onStop
        val methodAdapter = PaymentMethodAdapter(context, viewLifecycleOwner)
        view.findViewById<RecyclerView>(R.id.quick_bill_pay_payment_method_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = methodAdapter
        }
        val dateHeader = view.findViewById<TextView>(R.id.quick_bill_pay_date_header)
        val calendar = view.findViewById<IrisCalendarView>(R.id.quick_bill_pay_calendar)

        // Replaces the whole method list and redraws it; selection changes arrive through each
        // item's own selectedLiveData.
        vm.paymentMethodItemViewModelListLiveData.observe(viewLifecycleOwner) {
            methodAdapter.paymentMethodItemViewModelList.clear()
            methodAdapter.paymentMethodItemViewModelList.addAll(it)
            methodAdapter.notifyDataSetChanged()
        }
        vm.dateHeaderTextLiveData.observe(viewLifecycleOwner) { dateHeader.text = it }
        // A new IrisCalendarViewModel arrives whenever the method changes, and setup rebinds the
        // calendar to it.
        vm.calendarViewModelLiveData.observe(viewLifecycleOwner) { calendar.setup(it, viewLifecycleOwner) }
        vm.closeBottomSheetLiveDataAction.observe(viewLifecycleOwner) { dismiss() }
        // Confirm stores the method and date on the payee and fires the close action, which
        // dismisses this sheet.
        view.findViewById<Button>(R.id.quick_bill_pay_method_and_date_confirm_button).setOnClickListener { vm.onConfirmButtonClick() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissed?.invoke()
    }

    companion object {
        const val TAG = "QuickBillPayMethodAndDate"
    }
}

class MFABottomSheetFragment : QuickBillPayBottomSheetFragment(R.layout.quick_bill_pay_mfa_bottom_sheet) {
    private var dismissed: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val payee = payeeViewModel ?: return dismiss()
        // Needs both the payee and its step-up view model; if either is missing, the sheet closes.
        val vm = payee.mfaBottomSheetViewModel ?: return dismiss()
        dismissed = vm::onStop
        val message = view.findViewById<TextView>(R.id.quick_bill_pay_mfa_message)
        val code = view.findViewById<EditText>(R.id.quick_bill_pay_mfa_code)
        val error = view.findViewById<TextView>(R.id.quick_bill_pay_mfa_error)

        vm.mfaMessageTextLiveData.observe(viewLifecycleOwner) { message.text = it }
        vm.showMfaCodeSubmitErrorLiveData.observe(viewLifecycleOwner) { show(error, it) }
        vm.mfaCodeSubmitErrorLiveData.observe(viewLifecycleOwner) { error.text = it }
        // The payee sets false before the sheet shows; only a later call() closes it
        payee.closeMfaBottomSheetLiveDataAction.observe(viewLifecycleOwner) { if (it != false) dismiss() }
        code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Pushes every edit into the view model, which trims the code only when it is
                // submitted.
                vm.mfaCodeTextLiveData.value = s?.toString() ?: ""
            }
        })
        // A blank code does nothing on submit, so no error shows either.
        view.findViewById<Button>(R.id.quick_bill_pay_mfa_submit_button).setOnClickListener { vm.onSubmitCodeButtonClick() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Calls the step-up view model's onStop, which tells the payee through
        // mfaBottomSheetDismissed(true).
        dismissed?.invoke()
    }

    companion object {
        const val TAG = "QuickBillPayMFA"
    }
}
