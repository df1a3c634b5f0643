/*
 * Wraps the account_single_line layout: inflate builds the view tree and hands its root to bind,
 * which looks up the two child views by id and stores them with the root in a new immutable
 * binding. bind can also be called directly on a view already inflated from the same layout.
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
import com.nortaria.mobile.orb.R;

public final class AccountSingleLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View accountColor;

  @NonNull
  public final CustomFontTextView accountName;

  private AccountSingleLineBinding(@NonNull LinearLayout rootView, @NonNull View accountColor,
      @NonNull CustomFontTextView accountName) {
    this.rootView = rootView;
    this.accountColor = accountColor;
    this.accountName = accountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never given to the inflater, so bind always receives the layout's own
    // root; a non-null parent only supplies layout parameters. Passing attachToParent as true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.account_single_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSingleLineBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so a break leaves it naming the first view that was missing.
    missingId: {
      id = R.id.account_color;
      View accountColor = rootView.findViewById(id);
      if (accountColor == null) {
        break missingId;
      }

      id = R.id.account_name;
      CustomFontTextView accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and only after both
      // lookups have passed.
      return new AccountSingleLineBinding((LinearLayout) rootView, accountColor, accountName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
