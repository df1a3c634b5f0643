/*
 * Wraps the inflated misnap_arrow_help_screen root, which must be a LinearLayout, and gives it
 * back through getRoot.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

/**
 * Binding for misnap_arrow_help_screen, which the tutorial layouts include; no view in it is
 * looked up.
 */
public final class MisnapArrowHelpScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MisnapArrowHelpScreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MisnapArrowHelpScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisnapArrowHelpScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params, and attaches
    // below. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.misnap_arrow_help_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MisnapArrowHelpScreenBinding bind(@NonNull View rootView) {
    // Checked despite the annotation, so a null view fails here with the message rootView rather
    // than inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout throws ClassCastException.
    return new MisnapArrowHelpScreenBinding((LinearLayout) rootView);
  }
}
