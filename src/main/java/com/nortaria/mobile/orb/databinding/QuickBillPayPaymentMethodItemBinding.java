/*
 * Shows one payment method row from a PaymentMethodItemViewModel, with the name, the fee and a
 * radio button, and sends taps on the row to its onClick. setItemViewModel and setLifecycleOwner
 * both call rebind. rebind removes the previous row's observers and observes again once both
 * values are set, so a recycled row follows only its current item.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nortaria.mobile.common.quickbillpay.viewmodel.PaymentMethodItemViewModel;
import com.nortaria.mobile.orb.R;

/**
 * Data binding of R.layout.quick_bill_pay_payment_method_item to a PaymentMethodItemViewModel: the method's name, its fee and whether it is chosen; a tap chooses it.
 */
public class QuickBillPayPaymentMethodItemBinding extends ViewDataBinding {
    @NonNull public final RadioButton paymentMethodSelected;
    @NonNull public final TextView paymentMethodName;
    @NonNull public final TextView paymentMethodFee;
    @Nullable
    private PaymentMethodItemViewModel mItemViewModel;
    /**
     * Undo actions for the three observers of the current bind.
     */
    private final QuickBillPayBindingObservers observers = new QuickBillPayBindingObservers();

    protected QuickBillPayPaymentMethodItemBinding(@NonNull View root) {
        super(null, root, 0);
        paymentMethodSelected = root.findViewById(R.id.quick_bill_pay_payment_method_selected);
        paymentMethodName = root.findViewById(R.id.quick_bill_pay_payment_method_name);
        paymentMethodFee = root.findViewById(R.id.quick_bill_pay_payment_method_fee);
        // The item is read at tap time, so taps follow later setItemViewModel calls and do nothing
        // while no item is set.
        root.setOnClickListener(v -> { if (mItemViewModel != null) mItemViewModel.onClick(); });
    }

    public void setItemViewModel(@Nullable PaymentMethodItemViewModel itemViewModel) {
        mItemViewModel = itemViewModel;
        rebind();
    }

    @Nullable
    public PaymentMethodItemViewModel getItemViewModel() {
        return mItemViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rebind();
    }

    private void rebind() {
        observers.clear();
        PaymentMethodItemViewModel vm = mItemViewModel;
        LifecycleOwner owner = getLifecycleOwner();
        if (vm == null || owner == null) {
            return;
        }
        // These values are only observed, never pushed up front. A value reaches the views once
        // the LiveData has one and the owner is started; until then the views keep what they
        // showed.
        observers.observe(owner, vm.getMethodNameTextLiveData(), paymentMethodName::setText);
        observers.observe(owner, vm.getMethodFeeTextLiveData(), paymentMethodFee::setText);
        // The radio button is checked only for TRUE; false and null uncheck it.
        observers.observe(owner, vm.getSelectedLiveData(), selected -> paymentMethodSelected.setChecked(Boolean.TRUE.equals(selected)));
    }

    @NonNull
    public static QuickBillPayPaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent supplies layout params. It is added only when
        // attachToParent is true and the parent is not null.
        View root = inflater.inflate(R.layout.quick_bill_pay_payment_method_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickBillPayPaymentMethodItemBinding bind(@NonNull View view) {
        return new QuickBillPayPaymentMethodItemBinding(view);
    }
}
