/*
 * Wraps the widget_remotedeposit_blank_slate_card layout, whose LinearLayout root must contain a
 * CustomFontTextView with ID deposit_check_button. inflate builds the tree and calls bind. bind
 * checks for that single view and returns a binding or throws with the ID's resource name.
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

public final class WidgetRemotedepositBlankSlateCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView depositCheckButton;

  private WidgetRemotedepositBlankSlateCardBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView depositCheckButton) {
    this.rootView = rootView;
    this.depositCheckButton = depositCheckButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRemotedepositBlankSlateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRemotedepositBlankSlateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens in addView. The parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_remotedeposit_blank_slate_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRemotedepositBlankSlateCardBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    missingId: {
      id = R.id.deposit_check_button;
      // With one required view, a failed lookup here is the only path to the exception below.
      CustomFontTextView depositCheckButton = rootView.findViewById(id);
      if (depositCheckButton == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown before any binding exists.
      return new WidgetRemotedepositBlankSlateCardBinding((LinearLayout) rootView,
          depositCheckButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
