/*
 * Gives typed access to the two plain placeholder Views in snapshot_transaction_placeholder, which
 * sit under a ConstraintLayout root. Either inflate overload inflates the layout and hands its
 * root to bind. bind finds both placeholders and builds the binding, or throws naming the first
 * one missing.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class SnapshotTransactionPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so no widget-specific methods are available without a cast.
   */
  @NonNull
  public final View transactionAmountPlaceholder;

  @NonNull
  public final View transactionDescriptionPlaceholder;

  private SnapshotTransactionPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View transactionAmountPlaceholder,
      @NonNull View transactionDescriptionPlaceholder) {
    this.rootView = rootView;
    this.transactionAmountPlaceholder = transactionAmountPlaceholder;
    this.transactionDescriptionPlaceholder = transactionDescriptionPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapshotTransactionPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnapshotTransactionPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the null parent from the one-argument overload, the root is inflated without layout
    // params from a container.
    View root = inflater.inflate(R.layout.snapshot_transaction_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapshotTransactionPlaceholderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The amount placeholder is looked up before the description, so if both are absent the error
    // names the amount one.
    missingId: {
      id = R.id.transaction_amount_placeholder;
      View transactionAmountPlaceholder = rootView.findViewById(id);
      if (transactionAmountPlaceholder == null) {
        break missingId;
      }

      id = R.id.transaction_description_placeholder;
      View transactionDescriptionPlaceholder = rootView.findViewById(id);
      if (transactionDescriptionPlaceholder == null) {
        break missingId;
      }

      return new SnapshotTransactionPlaceholderBinding((ConstraintLayout) rootView,
          transactionAmountPlaceholder, transactionDescriptionPlaceholder);
    }
    // Reached only when a break left the block. The exception type is NullPointerException even
    // though it reports a missing layout child, so callers that catch it must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
