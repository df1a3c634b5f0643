/*
 * Wraps the widget_remotedeposit_camera_preview layout, a FrameLayout root holding one required
 * ImageView with ID check_image_preview. inflate creates the tree and hands it to bind. bind
 * returns a binding when that view is found and otherwise throws with the ID's resource name.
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

public final class WidgetRemotedepositCameraPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkImagePreview;

  private WidgetRemotedepositCameraPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkImagePreview) {
    this.rootView = rootView;
    this.checkImagePreview = checkImagePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRemotedepositCameraPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and its XML layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRemotedepositCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the addView call below, so bind always receives the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.widget_remotedeposit_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRemotedepositCameraPreviewBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    missingId: {
      id = R.id.check_image_preview;
      // findViewById matches the root itself and descendants at any depth, not just direct
      // children of the FrameLayout.
      ImageView checkImagePreview = rootView.findViewById(id);
      if (checkImagePreview == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new WidgetRemotedepositCameraPreviewBinding((FrameLayout) rootView, checkImagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
