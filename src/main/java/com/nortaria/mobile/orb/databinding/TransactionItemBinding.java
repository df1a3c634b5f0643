/*
 * Holds typed references to one transaction row in transaction_item: running balance, amount,
 * date, description, an icon text view and a separator, under a LinearLayout root. The two inflate
 * overloads both funnel into bind. bind searches for each of the six children in field order and
 * builds the instance through the private constructor only when all are found. When one is
 * missing, bind throws a NullPointerException naming it, so no binding is ever returned with empty
 * fields.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.common.ui.CustomFontTextView;
import com.nortaria.mobile.common.ui.FontIconTextView;
import com.nortaria.mobile.orb.R;

public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView runningBalance;

  @NonNull
  public final CustomFontTextView transactionAmount;

  @NonNull
  public final CustomFontTextView transactionDate;

  @NonNull
  public final CustomFontTextView transactionDescription;

  /**
   * Declared as FontIconTextView. bind assigns the findViewById result to this type, so a layout
   * view of another class with this id throws ClassCastException there.
   */
  @NonNull
  public final FontIconTextView transactionIcons;

  /**
   * A plain View, so only generic View operations such as visibility changes are available.
   */
  @NonNull
  public final View transactionItemSeparator;

  private TransactionItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView runningBalance, @NonNull CustomFontTextView transactionAmount,
      @NonNull CustomFontTextView transactionDate,
      @NonNull CustomFontTextView transactionDescription, @NonNull FontIconTextView transactionIcons,
      @NonNull View transactionItemSeparator) {
    this.rootView = rootView;
    this.runningBalance = runningBalance;
    this.transactionAmount = transactionAmount;
    this.transactionDate = transactionDate;
    this.transactionDescription = transactionDescription;
    this.transactionIcons = transactionIcons;
    this.transactionItemSeparator = transactionItemSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stops short of attaching so that bind receives the row root itself. attachToParent
    // true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Six lookups run in a row and the first null aborts the block. With both date and icons
    // missing, only transaction_date is reported.
    missingId: {
      id = R.id.running_balance;
      CustomFontTextView runningBalance = rootView.findViewById(id);
      if (runningBalance == null) {
        break missingId;
      }

      id = R.id.transaction_amount;
      CustomFontTextView transactionAmount = rootView.findViewById(id);
      if (transactionAmount == null) {
        break missingId;
      }

      id = R.id.transaction_date;
      CustomFontTextView transactionDate = rootView.findViewById(id);
      if (transactionDate == null) {
        break missingId;
      }

      id = R.id.transaction_description;
      CustomFontTextView transactionDescription = rootView.findViewById(id);
      if (transactionDescription == null) {
        break missingId;
      }

      id = R.id.transaction_icons;
      FontIconTextView transactionIcons = rootView.findViewById(id);
      if (transactionIcons == null) {
        break missingId;
      }

      id = R.id.transaction_item_separator;
      View transactionItemSeparator = rootView.findViewById(id);
      if (transactionItemSeparator == null) {
        break missingId;
      }

      return new TransactionItemBinding((LinearLayout) rootView, runningBalance, transactionAmount,
          transactionDate, transactionDescription, transactionIcons, transactionItemSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
