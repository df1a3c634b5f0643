/*
 * Shows or hides the payee error card from a QuickBillPayActivityViewModel flag, and sends taps
 * anywhere on the card to the view model. setViewModel and setLifecycleOwner both call rebind.
 * rebind clears the observers from the previous pair and observes again only when both values are
 * set.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nortaria.mobile.common.quickbillpay.viewmodel.QuickBillPayActivityViewModel;
import com.nortaria.mobile.orb.R;

/**
 * Data binding of R.layout.quick_bill_pay_error_card to a QuickBillPayActivityViewModel: the card shows while the screen reports payees that it could not load, and a tap dismisses it.
 */
public class QuickBillPayErrorCardBinding extends ViewDataBinding {
    @Nullable
    private QuickBillPayActivityViewModel mViewModel;
    /**
     * Holds the undo action for the observer that rebind adds, so a recycled card stops following
     * its old view model.
     */
    private final QuickBillPayBindingObservers observers = new QuickBillPayBindingObservers();

    protected QuickBillPayErrorCardBinding(@NonNull View root) {
        super(null, root, 0);
        // Reads mViewModel at tap time, so the listener never needs resetting. With no view model
        // the tap does nothing.
        root.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onPayeeErrorViewClick(); });
    }

    public void setViewModel(@Nullable QuickBillPayActivityViewModel viewModel) {
        mViewModel = viewModel;
        rebind();
    }

    @Nullable
    public QuickBillPayActivityViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rebind();
    }

    private void rebind() {
        observers.clear();
        QuickBillPayActivityViewModel vm = mViewModel;
        LifecycleOwner owner = getLifecycleOwner();
        if (vm == null || owner == null) {
            return;
        }
        // TRUE shows the root; false or null gives GONE. Nothing changes until the LiveData
        // delivers a value to an active owner.
        observers.observe(owner, vm.getShowPayeeErrorCardLiveDataAction(), v -> QuickBillPayBindingObservers.show(getRoot(), v));
    }

    @NonNull
    public static QuickBillPayErrorCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quick_bill_pay_error_card, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickBillPayErrorCardBinding bind(@NonNull View view) {
        return new QuickBillPayErrorCardBinding(view);
    }
}
