/*
 * Binds the drawer header layout whose root is a ConstraintLayout and keeps references to five
 * children: the circleView image and four CustomFontTextView views, the last of them name. inflate
 * creates the tree and delegates to bind. bind resolves each id in order, throws on the first one
 * it cannot find, and otherwise builds the immutable instance.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.common.ui.CustomFontTextView;
import com.nortaria.mobile.orb.R;

public final class DrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleView;

  @NonNull
  public final CustomFontTextView lastLoginDate;

  @NonNull
  public final CustomFontTextView lastLoginLabel;

  @NonNull
  public final CustomFontTextView membershipLevel;

  @NonNull
  public final CustomFontTextView name;

  /**
   * Private so that only bind, after every lookup succeeded, can create an instance.
   */
  private DrawerHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circleView,
      @NonNull CustomFontTextView lastLoginDate, @NonNull CustomFontTextView lastLoginLabel,
      @NonNull CustomFontTextView membershipLevel, @NonNull CustomFontTextView name) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.lastLoginDate = lastLoginDate;
    this.lastLoginLabel = lastLoginLabel;
    this.membershipLevel = membershipLevel;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the header comes back detached and its root layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the header root; a non-null parent is
    // required when the flag asks for attachment.
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      // Lookups follow this order and the first absent id ends the block, so only that id appears
      // in the exception.
      id = R.id.circleView;
      ImageView circleView = rootView.findViewById(id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.lastLoginDate;
      // The cast to CustomFontTextView is set by this variable's type, so a view of another class
      // with this id throws ClassCastException.
      CustomFontTextView lastLoginDate = rootView.findViewById(id);
      if (lastLoginDate == null) {
        break missingId;
      }

      id = R.id.lastLoginLabel;
      CustomFontTextView lastLoginLabel = rootView.findViewById(id);
      if (lastLoginLabel == null) {
        break missingId;
      }

      id = R.id.membershipLevel;
      CustomFontTextView membershipLevel = rootView.findViewById(id);
      if (membershipLevel == null) {
        break missingId;
      }

      id = R.id.name;
      CustomFontTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other root class throws ClassCastException after all
      // five lookups pass.
      return new DrawerHeaderBinding((ConstraintLayout) rootView, circleView, lastLoginDate,
          lastLoginLabel, membershipLevel, name);
    }
    // Only a break reaches this line. For example, if circleView and lastLoginDate are found but
    // lastLoginLabel is not, id is R.id.lastLoginLabel and the message names it in
    // package:id/lastLoginLabel form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
