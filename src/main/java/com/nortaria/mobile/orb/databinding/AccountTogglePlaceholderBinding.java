/*
 * Binds the account_toggle_placeholder layout, whose four children (bar, checkbox, name, number)
 * follow the same naming as the toggle binding but are held only as plain View. inflate builds the
 * tree and hands its root to bind. bind casts the root to ConstraintLayout, finds each child by id
 * and returns an immutable binding, or throws NullPointerException naming the first child not
 * found.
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

public final class AccountTogglePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not a separate child; bind assigns the cast root to both this field
   * and rootView.
   */
  @NonNull
  public final ConstraintLayout accountToggle;

  @NonNull
  public final View accountTogglePlaceholderBar;

  /**
   * Declared as plain View, so callers get only View methods through this field, whatever widget
   * the layout uses.
   */
  @NonNull
  public final View accountTogglePlaceholderCheckbox;

  @NonNull
  public final View accountTogglePlaceholderName;

  @NonNull
  public final View accountTogglePlaceholderNumber;

  private AccountTogglePlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountToggle, @NonNull View accountTogglePlaceholderBar,
      @NonNull View accountTogglePlaceholderCheckbox, @NonNull View accountTogglePlaceholderName,
      @NonNull View accountTogglePlaceholderNumber) {
    this.rootView = rootView;
    this.accountToggle = accountToggle;
    this.accountTogglePlaceholderBar = accountTogglePlaceholderBar;
    this.accountTogglePlaceholderCheckbox = accountTogglePlaceholderCheckbox;
    this.accountTogglePlaceholderName = accountTogglePlaceholderName;
    this.accountTogglePlaceholderNumber = accountTogglePlaceholderNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTogglePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTogglePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's root rather than the parent; attaching
    // happens by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.account_toggle_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTogglePlaceholderBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of the wrong type fails with ClassCastException rather
    // than the missing-id error.
    ConstraintLayout accountToggle = (ConstraintLayout) rootView;
    int id;
    // If only account_toggle_placeholder_number is absent, the first three lookups pass, id ends
    // as R.id.account_toggle_placeholder_number, and the break skips the constructor.
    missingId: {
      id = R.id.account_toggle_placeholder_bar;
      View accountTogglePlaceholderBar = rootView.findViewById(id);
      if (accountTogglePlaceholderBar == null) {
        break missingId;
      }

      id = R.id.account_toggle_placeholder_checkbox;
      View accountTogglePlaceholderCheckbox = rootView.findViewById(id);
      if (accountTogglePlaceholderCheckbox == null) {
        break missingId;
      }

      id = R.id.account_toggle_placeholder_name;
      View accountTogglePlaceholderName = rootView.findViewById(id);
      if (accountTogglePlaceholderName == null) {
        break missingId;
      }

      id = R.id.account_toggle_placeholder_number;
      View accountTogglePlaceholderNumber = rootView.findViewById(id);
      if (accountTogglePlaceholderNumber == null) {
        break missingId;
      }

      return new AccountTogglePlaceholderBinding((ConstraintLayout) rootView, accountToggle,
          accountTogglePlaceholderBar, accountTogglePlaceholderCheckbox,
          accountTogglePlaceholderName, accountTogglePlaceholderNumber);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
