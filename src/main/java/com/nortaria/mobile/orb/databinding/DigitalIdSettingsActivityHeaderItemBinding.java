/*
 * Wraps digital_id_settings_activity_header_item by holding only its FrameLayout root. Nothing
 * inside it is looked up, so bind cannot fail on a missing id.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

/**
 * Binding for digital_id_settings_activity_header_item, a static header row; no view in it is looked up.
 */
public final class DigitalIdSettingsActivityHeaderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DigitalIdSettingsActivityHeaderItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalIdSettingsActivityHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalIdSettingsActivityHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.digital_id_settings_activity_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalIdSettingsActivityHeaderItemBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this check is the only guard. It turns a null root into a
    // NullPointerException labelled rootView instead of producing a binding with no root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a FrameLayout throws ClassCastException here.
    return new DigitalIdSettingsActivityHeaderItemBinding((FrameLayout) rootView);
  }
}
