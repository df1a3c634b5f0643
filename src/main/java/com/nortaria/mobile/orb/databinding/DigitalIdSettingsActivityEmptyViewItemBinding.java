/*
 * Wraps digital_id_settings_activity_empty_view_item, a FrameLayout row whose only required child
 * is its message text view. inflate creates the tree and defers to bind, which throws, naming the
 * id, if that text view is absent.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

/**
 * Binding for digital_id_settings_activity_empty_view_item, the row shown when there is no activity.
 */
public final class DigitalIdSettingsActivityEmptyViewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView digitalIdSettingsActivityEmptyViewMsg;

  private DigitalIdSettingsActivityEmptyViewItemBinding(@NonNull FrameLayout rootView, @NonNull TextView digitalIdSettingsActivityEmptyViewMsg) {
    this.rootView = rootView;
    this.digitalIdSettingsActivityEmptyViewMsg = digitalIdSettingsActivityEmptyViewMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalIdSettingsActivityEmptyViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalIdSettingsActivityEmptyViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root from that parent's layout
    // params, while adding it is left to the caller unless attachToParent is true.
    View root = inflater.inflate(R.layout.digital_id_settings_activity_empty_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalIdSettingsActivityEmptyViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so the only failure is this id missing from under the root.
      id = R.id.digital_id_settings_activity_empty_view_msg;
      TextView digitalIdSettingsActivityEmptyViewMsg = rootView.findViewById(id);
      if (digitalIdSettingsActivityEmptyViewMsg == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout.
      return new DigitalIdSettingsActivityEmptyViewItemBinding((FrameLayout) rootView, digitalIdSettingsActivityEmptyViewMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
