/*
 * Drives one payee card in the quick bill pay list from a PayeeViewModel: the name, account,
 * amount and status line, the expanded payment form, a loading view, a result view and the memo
 * field. The constructor wires every tap and the memo watcher once, and each reads mViewModel when
 * the event happens, so they follow later setViewModel calls. setViewModel and setLifecycleOwner
 * both call rebind, which drops the previous observers and, once both values are set, observes the
 * new view model. The memo text runs both ways: typing writes the view model's LiveData, the
 * LiveData writes the field, and each side skips equal values.
 */
package com.nortaria.mobile.orb.databinding;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.nortaria.mobile.common.quickbillpay.viewmodel.PayeeViewModel;
import com.nortaria.mobile.orb.R;

/**
 * Data binding of R.layout.quick_bill_pay_payee_card to a PayeeViewModel: its LiveData fill the
 * views while the lifecycle owner is active, and taps go to the view model's handlers.
 */
public class QuickBillPayPayeeCardBinding extends ViewDataBinding {
    @NonNull public final TextView payeeName;
    @NonNull public final TextView payeeAccountNumber;
    @NonNull public final TextView paymentAmount;
    @NonNull public final ImageView paymentSubTextIcon;
    @NonNull public final TextView paymentSubText;
    @NonNull public final TextView noPaymentMethods;
    @NonNull public final View scheduledOptions;
    @NonNull public final Button viewActivityButton;
    @NonNull public final Button scheduleAnotherButton;
    @NonNull public final View expanded;
    @NonNull public final View loading;
    @NonNull public final View result;
    @NonNull public final ImageView resultIcon;
    @NonNull public final TextView resultTitle;
    @NonNull public final TextView resultMessage;
    @NonNull public final View form;
    @NonNull public final View amountAction;
    @NonNull public final TextView amountActionText;
    @NonNull public final TextView amountActionSubText;
    @NonNull public final View methodAction;
    @NonNull public final TextView methodActionText;
    @NonNull public final TextView methodActionFee;
    @NonNull public final View dateAction;
    @NonNull public final TextView dateActionHeader;
    @NonNull public final TextView dateActionText;
    @NonNull public final TextView dateActionSubText;
    @NonNull public final EditText memo;
    @NonNull public final TextView memoCharCount;
    @NonNull public final Button submitButton;

    @Nullable
    private PayeeViewModel mViewModel;
    /**
     * Undo actions for the observers of the current bind; rebind runs them before observing
     * anything new.
     */
    private final QuickBillPayBindingObservers observers = new QuickBillPayBindingObservers();

    protected QuickBillPayPayeeCardBinding(@NonNull View root) {
        super(null, root, 0);
        payeeName = root.findViewById(R.id.quick_bill_pay_payee_name);
        payeeAccountNumber = root.findViewById(R.id.quick_bill_pay_payee_account_number);
        paymentAmount = root.findViewById(R.id.quick_bill_pay_payee_payment_amount);
        paymentSubTextIcon = root.findViewById(R.id.quick_bill_pay_payee_payment_sub_text_icon);
        paymentSubText = root.findViewById(R.id.quick_bill_pay_payee_payment_sub_text);
        noPaymentMethods = root.findViewById(R.id.quick_bill_pay_payee_no_payment_methods);
        scheduledOptions = root.findViewById(R.id.quick_bill_pay_payee_scheduled_options);
        viewActivityButton = root.findViewById(R.id.quick_bill_pay_payee_view_activity_button);
        scheduleAnotherButton = root.findViewById(R.id.quick_bill_pay_payee_schedule_another_button);
        expanded = root.findViewById(R.id.quick_bill_pay_payee_expanded);
        loading = root.findViewById(R.id.quick_bill_pay_payee_loading);
        result = root.findViewById(R.id.quick_bill_pay_payee_result);
        resultIcon = root.findViewById(R.id.quick_bill_pay_payee_result_icon);
        resultTitle = root.findViewById(R.id.quick_bill_pay_payee_result_title);
        resultMessage = root.findViewById(R.id.quick_bill_pay_payee_result_message);
        form = root.findViewById(R.id.quick_bill_pay_payee_form);
        amountAction = root.findViewById(R.id.quick_bill_pay_payee_amount_action);
        amountActionText = root.findViewById(R.id.quick_bill_pay_payee_amount_action_text);
        amountActionSubText = root.findViewById(R.id.quick_bill_pay_payee_amount_action_sub_text);
        methodAction = root.findViewById(R.id.quick_bill_pay_payee_method_action);
        methodActionText = root.findViewById(R.id.quick_bill_pay_payee_method_action_text);
        methodActionFee = root.findViewById(R.id.quick_bill_pay_payee_method_action_fee);
        dateAction = root.findViewById(R.id.quick_bill_pay_payee_date_action);
        dateActionHeader = root.findViewById(R.id.quick_bill_pay_payee_date_action_header);
        dateActionText = root.findViewById(R.id.quick_bill_pay_payee_date_action_text);
        dateActionSubText = root.findViewById(R.id.quick_bill_pay_payee_date_action_sub_text);
        memo = root.findViewById(R.id.quick_bill_pay_payee_memo);
        memoCharCount = root.findViewById(R.id.quick_bill_pay_payee_memo_char_count);
        submitButton = root.findViewById(R.id.quick_bill_pay_payee_submit_button);

        // Every listener checks mViewModel at tap time, so a card without a view model ignores
        // taps.
        root.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onCardClick(); });
        result.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onSuccessViewClick(); });
        amountAction.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onEditAmountButtonClick(); });
        // The method row and the date row open the same editor.
        methodAction.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onEditMethodAndDateButtonClick(); });
        dateAction.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onEditMethodAndDateButtonClick(); });
        submitButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onSubmitPaymentButtonClick(); });
        viewActivityButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onViewActivityClick(); });
        scheduleAnotherButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onScheduleAnotherPaymentClick(); });
        // Added once here, not in rebind, so it stays attached across view model changes.
        memo.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Skipping a value equal to the stored one stops a loop with the memo observer.
                // For example, when the view model sets the memo to rent, setText fires this
                // watcher, which finds rent already stored and does not set it again.
                if (mViewModel != null && !s.toString().equals(mViewModel.getPayeePaymentActionMemoTextLiveData().getValue())) {
                    mViewModel.getPayeePaymentActionMemoTextLiveData().setValue(s.toString());
                }
            }
        });
    }

    /**
     * Null is accepted: rebind then only clears the observers, and the views keep their last
     * values.
     */
    public void setViewModel(@Nullable PayeeViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Nullable
    public PayeeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rebind();
    }

    private void rebind() {
        // Removes the previous bind's observers first, so a recycled card stops following the
        // PayeeViewModel it showed before.
        observers.clear();
        PayeeViewModel vm = mViewModel;
        LifecycleOwner owner = getLifecycleOwner();
        if (vm == null || owner == null) {
            return;
        }
        // Text bindings go through now. If the text LiveData has no value, the view is cleared at
        // once instead of keeping the previous payee's text.
        text(owner, vm.getPayeeNameTextLiveData(), payeeName);
        text(owner, vm.getPayeeAccountNumberTextLiveData(), payeeAccountNumber);
        text(owner, vm.getPayeePaymentAmountTextLiveData(), paymentAmount);
        // Colours, icons and tints are only observed, so they change when their LiveData delivers
        // a value to an active owner.
        color(owner, vm.getPayeePaymentAmountTextColorResIdLiveData(), paymentAmount);
        text(owner, vm.getPayeePaymentSubTextLiveData(), paymentSubText);
        color(owner, vm.getPayeePaymentSubTextColorResIdLiveData(), paymentSubText);
        // The icon shows only when the flag is TRUE; false and null give GONE.
        now(owner, vm.getPaymentSubTextIconVisibleLiveData(), v -> QuickBillPayBindingObservers.show(paymentSubTextIcon, v));
        observers.observe(owner, vm.getPayeePaymentSubTextIconResIdLiveData(), paymentSubTextIcon::setImageResource);
        observers.observe(owner, vm.getPayeePaymentSubTextIconTintResIdLiveData(), res -> tint(paymentSubTextIcon, res));

        now(owner, vm.getPayeeCardShowNoPaymentMethodsViewLiveData(), v -> QuickBillPayBindingObservers.show(noPaymentMethods, v));
        // The same view takes its visibility from one LiveData and its text from another.
        text(owner, vm.getPayeePaymentMethodsErrorViewMessageLiveData(), noPaymentMethods);
        now(owner, vm.getPayeeCardExpandedScheduledPaymentOptionsLiveData(), v -> QuickBillPayBindingObservers.show(scheduledOptions, v));
        now(owner, vm.getPayeeCardExpandedLiveData(), v -> QuickBillPayBindingObservers.show(expanded, v));
        // The loading and success flags both call showForm, which reads the current value of each,
        // so a change in either recomputes all three views.
        observers.observe(owner, vm.getPayeeCardShowLoadingViewLiveData(), v -> showForm(vm));
        observers.observe(owner, vm.getPayeeCardShowSuccessViewLiveData(), v -> showForm(vm));
        // The result icon and its tint follow their own LiveData, separate from the result view's
        // visibility.
        observers.observe(owner, vm.getPayeeCardSuccessViewIconResIdLiveData(), resultIcon::setImageResource);
        observers.observe(owner, vm.getPayeeCardSuccessViewIconColorResIdLiveData(), res -> tint(resultIcon, res));
        text(owner, vm.getPayeeCardSuccessViewTitleLiveData(), resultTitle);
        text(owner, vm.getPayeeCardSuccessViewMessageLiveData(), resultMessage);

        text(owner, vm.getPayeePaymentActionAmountTextLiveData(), amountActionText);
        text(owner, vm.getPayeePaymentActionAmountSubTextLiveData(), amountActionSubText);
        text(owner, vm.getPayeePaymentActionMethodTextLiveData(), methodActionText);
        text(owner, vm.getPayeePaymentActionMethodSubTextFeeLiveData(), methodActionFee);
        text(owner, vm.getPayeePaymentActionDateHeaderLiveData(), dateActionHeader);
        text(owner, vm.getPayeePaymentActionDateTextLiveData(), dateActionText);
        text(owner, vm.getPayeePaymentActionDateSubTextLiveData(), dateActionSubText);
        color(owner, vm.getPayeePaymentActionDateSubTextColorResIdLiveData(), dateActionSubText);
        // setFilters replaces any filters on the field. A null limit leaves none, and a limit such
        // as 140 caps the memo at 140 characters.
        observers.observe(owner, vm.getPayeePaymentActionMemoCharLimit(), limit -> memo.setFilters(
                limit == null ? new InputFilter[0] : new InputFilter[]{new InputFilter.LengthFilter(limit)}));
        observers.observe(owner, vm.getPayeePaymentActionMemoTextLiveData(), value -> {
            // A null value leaves the field as it is. An equal value is skipped so that setText
            // does not run again while the user types.
            if (value != null && !value.equals(memo.getText().toString())) memo.setText(value);
        });
        // The character count is a ready-made string from the view model, not worked out from the
        // field here.
        text(owner, vm.getPayeePaymentActionMemoCharCountLiveData(), memoCharCount);
        // This one holds a colour value, not a resource id
        observers.observe(owner, vm.getPayeePaymentMemoCharLimitTextColorResIdLiveData(), memoCharCount::setTextColor);
        // Submit is enabled only for TRUE. Because now pushes the current value first, a view
        // model with no value yet disables it at once.
        now(owner, vm.getSubmitPaymentButtonEnabledLiveData(), enabled -> submitButton.setEnabled(Boolean.TRUE.equals(enabled)));
    }

    /**
     * The loading view and the result view each take the place of the payment form.
     */
    private void showForm(PayeeViewModel vm) {
        // Each flag counts only when TRUE; null counts as false.
        boolean loadingShown = Boolean.TRUE.equals(vm.getPayeeCardShowLoadingViewLiveData().getValue());
        boolean resultShown = Boolean.TRUE.equals(vm.getPayeeCardShowSuccessViewLiveData().getValue());
        QuickBillPayBindingObservers.show(loading, loadingShown);
        // Loading takes precedence over the result: with both true only the loading view shows.
        // With neither true only the form shows; for example, false and null leave the form
        // visible.
        QuickBillPayBindingObservers.show(result, resultShown && !loadingShown);
        QuickBillPayBindingObservers.show(form, !loadingShown && !resultShown);
    }

    private void text(LifecycleOwner owner, LiveData<String> data, TextView view) {
        now(owner, data, view::setText);
    }

    /** The value as it is now, null included (one never set too), as data binding shows it, then each change. */
    private <T> void now(LifecycleOwner owner, LiveData<T> data, Observer<T> observer) {
        // If a value is already set, the observer is called again when observe delivers it to an
        // active owner, so every observer must accept the same value twice.
        observer.onChanged(data.getValue());
        observers.observe(owner, data, observer);
    }

    private void color(LifecycleOwner owner, MutableLiveData<Integer> data, TextView view) {
        // The LiveData holds a colour resource id, which is resolved against the view's context on
        // each change.
        observers.observe(owner, data, res -> view.setTextColor(ContextCompat.getColor(view.getContext(), res)));
    }

    private static void tint(ImageView view, Integer res) {
        // Resolves the colour resource id and applies it as a single-colour tint over the image.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), res)));
    }

    @NonNull
    public static QuickBillPayPayeeCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent supplies layout params. It is added only when
        // attachToParent is true and the parent is not null.
        View root = inflater.inflate(R.layout.quick_bill_pay_payee_card, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickBillPayPayeeCardBinding bind(@NonNull View view) {
        return new QuickBillPayPayeeCardBinding(view);
    }
}
