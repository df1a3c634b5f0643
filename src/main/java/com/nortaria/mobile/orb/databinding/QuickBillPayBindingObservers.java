package com.nortaria.mobile.orb.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The LiveData observers that a quick-bill-pay binding holds for its current variables, removed
 * together when a recycled row is bound to other ones.
 */
final class QuickBillPayBindingObservers {
    private final List<Runnable> removals = new ArrayList<>();

    <T> void observe(LifecycleOwner owner, LiveData<T> data, Observer<T> observer) {
        data.observe(owner, observer);
        removals.add(() -> data.removeObserver(observer));
    }

    void clear() {
        for (Runnable removal : removals) {
            removal.run();
        }
        removals.clear();
    }

    static void show(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
}
