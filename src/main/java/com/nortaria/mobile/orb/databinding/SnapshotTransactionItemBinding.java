/*
 * Holds typed references to the views of one transaction row from snapshot_transaction_item: a
 * confirmed amount and description with their Group, and a pending amount and description with
 * theirs. bind looks up the six children, reuses the root itself as transactionLayout, and passes
 * everything to the private constructor, so any instance has all seven public fields set. The
 * inflate overloads are the usual way in and both finish in bind. A missing child makes bind
 * throw.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.common.ui.CustomFontTextView;
import com.nortaria.mobile.orb.R;

public final class SnapshotTransactionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout object as rootView, since bind passes the root in both
   * positions. It is public, while rootView is reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout transactionLayout;

  @NonNull
  public final CustomFontTextView snapshotConfirmedTransactionAmount;

  @NonNull
  public final CustomFontTextView snapshotConfirmedTransactionDescription;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to all the views it references
   * together. The confirmed and pending rows each have their own group.
   */
  @NonNull
  public final Group snapshotConfirmedTransactionGroup;

  @NonNull
  public final CustomFontTextView snapshotPendingTransactionAmount;

  @NonNull
  public final CustomFontTextView snapshotPendingTransactionDescription;

  @NonNull
  public final Group snapshotPendingTransactionGroup;

  /**
   * Parameter order differs from the field declaration order, with transactionLayout last.
   * Arguments are matched by position, so any reordering here must be mirrored in the call in
   * bind.
   */
  private SnapshotTransactionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontTextView snapshotConfirmedTransactionAmount,
      @NonNull CustomFontTextView snapshotConfirmedTransactionDescription,
      @NonNull Group snapshotConfirmedTransactionGroup,
      @NonNull CustomFontTextView snapshotPendingTransactionAmount,
      @NonNull CustomFontTextView snapshotPendingTransactionDescription,
      @NonNull Group snapshotPendingTransactionGroup, @NonNull ConstraintLayout transactionLayout) {
    this.rootView = rootView;
    this.snapshotConfirmedTransactionAmount = snapshotConfirmedTransactionAmount;
    this.snapshotConfirmedTransactionDescription = snapshotConfirmedTransactionDescription;
    this.snapshotConfirmedTransactionGroup = snapshotConfirmedTransactionGroup;
    this.snapshotPendingTransactionAmount = snapshotPendingTransactionAmount;
    this.snapshotPendingTransactionDescription = snapshotPendingTransactionDescription;
    this.snapshotPendingTransactionGroup = snapshotPendingTransactionGroup;
    this.transactionLayout = transactionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapshotTransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnapshotTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the row root, and false keeps the inflater from
    // attaching it. With attachToParent false, the caller is responsible for attaching getRoot.
    View root = inflater.inflate(R.layout.snapshot_transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapshotTransactionItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The first child found missing ends the search. Later children are not looked up, so the
    // message names only one of them.
    missingId: {
      id = R.id.snapshot_confirmed_transaction_amount;
      CustomFontTextView snapshotConfirmedTransactionAmount = rootView.findViewById(id);
      if (snapshotConfirmedTransactionAmount == null) {
        break missingId;
      }

      id = R.id.snapshot_confirmed_transaction_description;
      CustomFontTextView snapshotConfirmedTransactionDescription = rootView.findViewById(id);
      if (snapshotConfirmedTransactionDescription == null) {
        break missingId;
      }

      id = R.id.snapshot_confirmed_transaction_group;
      Group snapshotConfirmedTransactionGroup = rootView.findViewById(id);
      if (snapshotConfirmedTransactionGroup == null) {
        break missingId;
      }

      id = R.id.snapshot_pending_transaction_amount;
      CustomFontTextView snapshotPendingTransactionAmount = rootView.findViewById(id);
      if (snapshotPendingTransactionAmount == null) {
        break missingId;
      }

      id = R.id.snapshot_pending_transaction_description;
      CustomFontTextView snapshotPendingTransactionDescription = rootView.findViewById(id);
      if (snapshotPendingTransactionDescription == null) {
        break missingId;
      }

      id = R.id.snapshot_pending_transaction_group;
      Group snapshotPendingTransactionGroup = rootView.findViewById(id);
      if (snapshotPendingTransactionGroup == null) {
        break missingId;
      }

      // No lookup is needed for transactionLayout because it is the root. The cast requires the
      // row root to be a ConstraintLayout, or ClassCastException is thrown.
      ConstraintLayout transactionLayout = (ConstraintLayout) rootView;

      return new SnapshotTransactionItemBinding((ConstraintLayout) rootView,
          snapshotConfirmedTransactionAmount, snapshotConfirmedTransactionDescription,
          snapshotConfirmedTransactionGroup, snapshotPendingTransactionAmount,
          snapshotPendingTransactionDescription, snapshotPendingTransactionGroup, transactionLayout
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
