/*
 * Binds the widget_remotedeposit_camera layout, a RelativeLayout root with nine required children.
 * These are two plain padding Views, a camera frame, a PercentFrameLayout overlay, a
 * RelativeLayout button row, the capture ImageButton, a SwitchCompat and two TextViews. inflate
 * creates the tree and passes it to bind. bind checks every ID in the order the fields are
 * declared before calling the private constructor, so a binding is built only when all nine
 * children exist. Callers reach the children through the public final fields and the root through
 * getRoot.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class WidgetRemotedepositCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so any view type carrying this ID satisfies bind.
   */
  @NonNull
  public final View bottomOverlayPadding;

  @NonNull
  public final RelativeLayout cameraButtons;

  @NonNull
  public final FrameLayout cameraFrame;

  @NonNull
  public final PercentFrameLayout cameraOverlay;

  @NonNull
  public final ImageButton captureButton;

  /**
   * Like bottomOverlayPadding, this is typed only as View, so bind places no type requirement on
   * it.
   */
  @NonNull
  public final View leftOverlayPadding;

  @NonNull
  public final SwitchCompat previewSwitch;

  @NonNull
  public final TextView textCheckSide;

  @NonNull
  public final TextView textInstructions;

  private WidgetRemotedepositCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomOverlayPadding, @NonNull RelativeLayout cameraButtons,
      @NonNull FrameLayout cameraFrame, @NonNull PercentFrameLayout cameraOverlay,
      @NonNull ImageButton captureButton, @NonNull View leftOverlayPadding,
      @NonNull SwitchCompat previewSwitch, @NonNull TextView textCheckSide,
      @NonNull TextView textInstructions) {
    this.rootView = rootView;
    this.bottomOverlayPadding = bottomOverlayPadding;
    this.cameraButtons = cameraButtons;
    this.cameraFrame = cameraFrame;
    this.cameraOverlay = cameraOverlay;
    this.captureButton = captureButton;
    this.leftOverlayPadding = leftOverlayPadding;
    this.previewSwitch = previewSwitch;
    this.textCheckSide = textCheckSide;
    this.textInstructions = textInstructions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRemotedepositCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is returned unattached and without LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRemotedepositCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams for the root. Attaching is done by addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_remotedeposit_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRemotedepositCameraBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // Checks run in a fixed order, and the first failure ends the block. For example, if
    // capture_button is missing, the four earlier lookups have passed, id is R.id.capture_button,
    // and the message names it even if text_instructions is also missing.
    missingId: {
      id = R.id.bottom_overlay_padding;
      View bottomOverlayPadding = rootView.findViewById(id);
      if (bottomOverlayPadding == null) {
        break missingId;
      }

      id = R.id.camera_buttons;
      RelativeLayout cameraButtons = rootView.findViewById(id);
      if (cameraButtons == null) {
        break missingId;
      }

      id = R.id.camera_frame;
      FrameLayout cameraFrame = rootView.findViewById(id);
      if (cameraFrame == null) {
        break missingId;
      }

      id = R.id.camera_overlay;
      // A view with this ID that is not a PercentFrameLayout fails the implicit cast with
      // ClassCastException rather than taking the missing-view path.
      PercentFrameLayout cameraOverlay = rootView.findViewById(id);
      if (cameraOverlay == null) {
        break missingId;
      }

      id = R.id.capture_button;
      ImageButton captureButton = rootView.findViewById(id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.left_overlay_padding;
      View leftOverlayPadding = rootView.findViewById(id);
      if (leftOverlayPadding == null) {
        break missingId;
      }

      id = R.id.preview_switch;
      SwitchCompat previewSwitch = rootView.findViewById(id);
      if (previewSwitch == null) {
        break missingId;
      }

      id = R.id.text_check_side;
      TextView textCheckSide = rootView.findViewById(id);
      if (textCheckSide == null) {
        break missingId;
      }

      id = R.id.text_instructions;
      TextView textInstructions = rootView.findViewById(id);
      if (textInstructions == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast throws ClassCastException for any other root
      // type.
      return new WidgetRemotedepositCameraBinding((RelativeLayout) rootView, bottomOverlayPadding,
          cameraButtons, cameraFrame, cameraOverlay, captureButton, leftOverlayPadding,
          previewSwitch, textCheckSide, textInstructions);
    }
    // This point is reached only through a break, so id is the ID whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
