/*
 * Binds the digital_id_settings_activity_loading_item layout, a FrameLayout root with a single
 * ImageView. Both inflate overloads defer to bind, which looks the image up by id and throws a
 * NullPointerException naming that id when it is absent, so the returned binding never carries a
 * null view.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class DigitalIdSettingsActivityLoadingItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView digitalIdSettingsActivityLoadingImage;

  private DigitalIdSettingsActivityLoadingItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView digitalIdSettingsActivityLoadingImage) {
    this.rootView = rootView;
    this.digitalIdSettingsActivityLoadingImage = digitalIdSettingsActivityLoadingImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalIdSettingsActivityLoadingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalIdSettingsActivityLoadingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView separately keeps the inflate result
    // the item root rather than the parent.
    View root = inflater.inflate(R.layout.digital_id_settings_activity_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalIdSettingsActivityLoadingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.digital_id_settings_activity_loading_image;
      ImageView digitalIdSettingsActivityLoadingImage = rootView.findViewById(id);
      if (digitalIdSettingsActivityLoadingImage == null) {
        break missingId;
      }

      // Cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new DigitalIdSettingsActivityLoadingItemBinding((FrameLayout) rootView,
          digitalIdSettingsActivityLoadingImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the image id, the only view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
