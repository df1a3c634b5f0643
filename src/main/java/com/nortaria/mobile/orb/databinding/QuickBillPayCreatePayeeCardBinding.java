/*
 * Binds the card's single button to a QuickBillPayActivityViewModel. Nothing is observed, so
 * setting the view model only changes where the next tap goes.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nortaria.mobile.common.quickbillpay.viewmodel.QuickBillPayActivityViewModel;
import com.nortaria.mobile.orb.R;

/**
 * Data binding of R.layout.quick_bill_pay_create_payee_card to a QuickBillPayActivityViewModel: its button opens the full bill-pay widget to add a payee.
 */
public class QuickBillPayCreatePayeeCardBinding extends ViewDataBinding {
    @NonNull public final Button createPayeeButton;
    @Nullable
    private QuickBillPayActivityViewModel mViewModel;

    protected QuickBillPayCreatePayeeCardBinding(@NonNull View root) {
        super(null, root, 0);
        createPayeeButton = root.findViewById(R.id.quick_bill_pay_create_payee_button);
        // The view model is read at tap time, so this listener is set once and follows later
        // setViewModel calls. With no view model the tap is ignored.
        createPayeeButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onCreatePayeeButtonClick(); });
    }

    public void setViewModel(@Nullable QuickBillPayActivityViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public QuickBillPayActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static QuickBillPayCreatePayeeCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent still supplies layout params. It is added only when
        // attachToParent is true and a parent exists; otherwise the caller attaches it.
        View root = inflater.inflate(R.layout.quick_bill_pay_create_payee_card, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickBillPayCreatePayeeCardBinding bind(@NonNull View view) {
        return new QuickBillPayCreatePayeeCardBinding(view);
    }
}
