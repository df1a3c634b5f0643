/*
 * Binds the digital_id_settings_activity_load_more_item layout, a FrameLayout root holding one
 * button found by id. Both inflate overloads end in bind, which returns a binding only when the
 * button is present and otherwise throws a NullPointerException naming the missing id.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.iris.button.IrisButton;
import com.nortaria.mobile.orb.R;

public final class DigitalIdSettingsActivityLoadMoreItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Never null in a returned binding, since bind throws before construction if the lookup fails.
   */
  @NonNull
  public final IrisButton digitalIdSettingsLoadMoreButton;

  private DigitalIdSettingsActivityLoadMoreItemBinding(@NonNull FrameLayout rootView,
      @NonNull IrisButton digitalIdSettingsLoadMoreButton) {
    this.rootView = rootView;
    this.digitalIdSettingsLoadMoreButton = digitalIdSettingsLoadMoreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalIdSettingsActivityLoadMoreItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalIdSettingsActivityLoadMoreItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so the parent only supplies layout
    // parameters; a true attachToParent then attaches via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_id_settings_activity_load_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalIdSettingsActivityLoadMoreItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.digital_id_settings_load_more_button;
      IrisButton digitalIdSettingsLoadMoreButton = rootView.findViewById(id);
      if (digitalIdSettingsLoadMoreButton == null) {
        break missingId;
      }

      // Cast assumes the layout root is a FrameLayout.
      return new DigitalIdSettingsActivityLoadMoreItemBinding((FrameLayout) rootView,
          digitalIdSettingsLoadMoreButton);
    }
    // getResourceName yields the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
