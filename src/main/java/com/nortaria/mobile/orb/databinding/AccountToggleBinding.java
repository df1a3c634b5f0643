/*
 * Binds the account_toggle layout: inflate creates the view tree and passes its root to bind,
 * which casts it to ConstraintLayout and resolves four child views by id before building the
 * immutable binding. A view inflated elsewhere from the same layout can be passed to bind
 * directly. Any missing child ends in a NullPointerException naming the first id not found.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class AccountToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind stores the cast root in both fields.
   */
  @NonNull
  public final ConstraintLayout accountToggle;

  @NonNull
  public final ImageView accountToggleBar;

  @NonNull
  public final CheckBox accountToggleCheckbox;

  @NonNull
  public final TextView accountToggleName;

  @NonNull
  public final TextView accountToggleNumber;

  private AccountToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountToggle, @NonNull ImageView accountToggleBar,
      @NonNull CheckBox accountToggleCheckbox, @NonNull TextView accountToggleName,
      @NonNull TextView accountToggleNumber) {
    this.rootView = rootView;
    this.accountToggle = accountToggle;
    this.accountToggleBar = accountToggleBar;
    this.accountToggleCheckbox = accountToggleCheckbox;
    this.accountToggleName = accountToggleName;
    this.accountToggleNumber = accountToggleNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees the layout's own root; a non-null parent only lends
    // layout parameters. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.account_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountToggleBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of another type fails with ClassCastException before any id
    // is checked.
    ConstraintLayout accountToggle = (ConstraintLayout) rootView;
    int id;
    // Checks run in field order and stop at the first null, with id still holding that view's id;
    // a missing account_toggle_name leaves id at R.id.account_toggle_name, and the lookup for the
    // number is never made.
    missingId: {
      id = R.id.account_toggle_bar;
      ImageView accountToggleBar = rootView.findViewById(id);
      if (accountToggleBar == null) {
        break missingId;
      }

      id = R.id.account_toggle_checkbox;
      CheckBox accountToggleCheckbox = rootView.findViewById(id);
      if (accountToggleCheckbox == null) {
        break missingId;
      }

      id = R.id.account_toggle_name;
      TextView accountToggleName = rootView.findViewById(id);
      if (accountToggleName == null) {
        break missingId;
      }

      id = R.id.account_toggle_number;
      TextView accountToggleNumber = rootView.findViewById(id);
      if (accountToggleNumber == null) {
        break missingId;
      }

      return new AccountToggleBinding((ConstraintLayout) rootView, accountToggle, accountToggleBar,
          accountToggleCheckbox, accountToggleName, accountToggleNumber);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
