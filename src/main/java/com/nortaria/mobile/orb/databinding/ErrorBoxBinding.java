/*
 * Binds the error box layout whose root is a LinearLayout and keeps references to two
 * CustomFontTextView children. The root is exposed both as rootView and as the public errorBox
 * field. Each instance comes from bind, called either directly or from inflate, after every child
 * id has resolved.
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

public final class ErrorBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout errorBox;

  @NonNull
  public final CustomFontTextView errorBoxMessage;

  @NonNull
  public final CustomFontTextView errorBoxWingding;

  private ErrorBoxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorBox,
      @NonNull CustomFontTextView errorBoxMessage, @NonNull CustomFontTextView errorBoxWingding) {
    this.rootView = rootView;
    this.errorBox = errorBox;
    this.errorBoxMessage = errorBoxMessage;
    this.errorBoxWingding = errorBoxWingding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this returns the error box root itself; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.error_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorBoxBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      // The root cast runs first and throws ClassCastException if the root is not a LinearLayout.
      // The compiler allows id to stay unset here because each break follows an assignment.
      LinearLayout errorBox = (LinearLayout) rootView;

      // If the message view is absent, the block ends with this id and the wingding lookup is
      // never tried.
      id = R.id.error_box_message;
      CustomFontTextView errorBoxMessage = rootView.findViewById(id);
      if (errorBoxMessage == null) {
        break missingId;
      }

      id = R.id.error_box_wingding;
      CustomFontTextView errorBoxWingding = rootView.findViewById(id);
      if (errorBoxWingding == null) {
        break missingId;
      }

      return new ErrorBoxBinding((LinearLayout) rootView, errorBox, errorBoxMessage,
          errorBoxWingding);
    }
    // Reached only by a break. If just the wingding view is missing, id is R.id.error_box_wingding
    // and the message names it in package:id/error_box_wingding form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
