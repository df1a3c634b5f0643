/*
 * Connects the layout R.layout.misnap_your_camera_overlay to typed fields for its camera overlay
 * widgets, including buttons, images, text and an error area. inflate builds the view tree and
 * passes its root to bind. bind looks up fifteen children by id in a fixed order, reuses the root
 * itself as a sixteenth field, and passes them all to the private constructor. The fields are
 * final references captured at bind time. If any child is absent, bind throws with that child's
 * resource name instead of returning a partial binding.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;
import com.miteksystems.misnap.misnapworkflow.ui.AutoResizeTextView;

/**
 * Fields are assigned once in the constructor, in the same order bind looks them up.
 */
public final class MisnapYourCameraOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout error;

  /**
   * Typed as AutoResizeTextView, so the view with id error_msg in the layout must be that class or
   * findViewById's result fails the cast on assignment.
   */
  @NonNull
  public final AutoResizeTextView errorMsg;

  /**
   * Not looked up by id: bind stores the root view itself here.
   */
  @NonNull
  public final RelativeLayout layoutMisnapYourCameraOverlay;

  @NonNull
  public final ImageView misnapBalloon;

  @NonNull
  public final ImageView misnapBug;

  @NonNull
  public final TextView misnapCheckText;

  @NonNull
  public final ImageView misnapGhostImage;

  @NonNull
  public final AutoResizeTextView misnapGhostText;

  /**
   * Several controls are ImageButtons rather than Buttons, so they carry images rather than text
   * labels.
   */
  @NonNull
  public final ImageButton misnapOverlayCaptureButton;

  @NonNull
  public final ImageView misnapOverlayGauge;

  @NonNull
  public final ImageButton misnapOverlayHelpButton;

  @NonNull
  public final ImageButton misnapOverlayMitekLogo;

  @NonNull
  public final TextView misnapOverlayTestText;

  @NonNull
  public final ImageView misnapVignette;

  @NonNull
  public final ImageButton overlayCancelButton;

  @NonNull
  public final ImageButton overlayFlashToggle;

  private MisnapYourCameraOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout error, @NonNull AutoResizeTextView errorMsg,
      @NonNull RelativeLayout layoutMisnapYourCameraOverlay, @NonNull ImageView misnapBalloon,
      @NonNull ImageView misnapBug, @NonNull TextView misnapCheckText,
      @NonNull ImageView misnapGhostImage, @NonNull AutoResizeTextView misnapGhostText,
      @NonNull ImageButton misnapOverlayCaptureButton, @NonNull ImageView misnapOverlayGauge,
      @NonNull ImageButton misnapOverlayHelpButton, @NonNull ImageButton misnapOverlayMitekLogo,
      @NonNull TextView misnapOverlayTestText, @NonNull ImageView misnapVignette,
      @NonNull ImageButton overlayCancelButton, @NonNull ImageButton overlayFlashToggle) {
    this.rootView = rootView;
    this.error = error;
    this.errorMsg = errorMsg;
    this.layoutMisnapYourCameraOverlay = layoutMisnapYourCameraOverlay;
    this.misnapBalloon = misnapBalloon;
    this.misnapBug = misnapBug;
    this.misnapCheckText = misnapCheckText;
    this.misnapGhostImage = misnapGhostImage;
    this.misnapGhostText = misnapGhostText;
    this.misnapOverlayCaptureButton = misnapOverlayCaptureButton;
    this.misnapOverlayGauge = misnapOverlayGauge;
    this.misnapOverlayHelpButton = misnapOverlayHelpButton;
    this.misnapOverlayMitekLogo = misnapOverlayMitekLogo;
    this.misnapOverlayTestText = misnapOverlayTestText;
    this.misnapVignette = misnapVignette;
    this.overlayCancelButton = overlayCancelButton;
    this.overlayFlashToggle = overlayFlashToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MisnapYourCameraOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisnapYourCameraOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the overlay's own root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.misnap_your_camera_overlay, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, and then the same root is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MisnapYourCameraOverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the id about to be checked, so a break leaves the first missing one. For
    // example, if error and error_msg are found but misnap_balloon is not, the message names
    // misnap_balloon and the remaining twelve lookups are skipped.
    missingId: {
      id = R.id.error;
      LinearLayout error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.error_msg;
      // The generic findViewById infers AutoResizeTextView from the variable type; a view of
      // another class at this id throws ClassCastException here rather than breaking out.
      AutoResizeTextView errorMsg = rootView.findViewById(id);
      if (errorMsg == null) {
        break missingId;
      }

      // The root doubles as this field, so it needs no lookup or null check; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutMisnapYourCameraOverlay = (RelativeLayout) rootView;

      id = R.id.misnap_balloon;
      ImageView misnapBalloon = rootView.findViewById(id);
      if (misnapBalloon == null) {
        break missingId;
      }

      id = R.id.misnap_bug;
      ImageView misnapBug = rootView.findViewById(id);
      if (misnapBug == null) {
        break missingId;
      }

      id = R.id.misnap_check_text;
      TextView misnapCheckText = rootView.findViewById(id);
      if (misnapCheckText == null) {
        break missingId;
      }

      id = R.id.misnap_ghost_image;
      ImageView misnapGhostImage = rootView.findViewById(id);
      if (misnapGhostImage == null) {
        break missingId;
      }

      id = R.id.misnap_ghost_text;
      AutoResizeTextView misnapGhostText = rootView.findViewById(id);
      if (misnapGhostText == null) {
        break missingId;
      }

      id = R.id.misnap_overlay_capture_button;
      ImageButton misnapOverlayCaptureButton = rootView.findViewById(id);
      if (misnapOverlayCaptureButton == null) {
        break missingId;
      }

      id = R.id.misnap_overlay_gauge;
      ImageView misnapOverlayGauge = rootView.findViewById(id);
      if (misnapOverlayGauge == null) {
        break missingId;
      }

      id = R.id.misnap_overlay_help_button;
      ImageButton misnapOverlayHelpButton = rootView.findViewById(id);
      if (misnapOverlayHelpButton == null) {
        break missingId;
      }

      id = R.id.misnap_overlay_mitek_logo;
      ImageButton misnapOverlayMitekLogo = rootView.findViewById(id);
      if (misnapOverlayMitekLogo == null) {
        break missingId;
      }

      id = R.id.misnap_overlay_test_text;
      TextView misnapOverlayTestText = rootView.findViewById(id);
      if (misnapOverlayTestText == null) {
        break missingId;
      }

      id = R.id.misnap_vignette;
      ImageView misnapVignette = rootView.findViewById(id);
      if (misnapVignette == null) {
        break missingId;
      }

      id = R.id.overlay_cancel_button;
      ImageButton overlayCancelButton = rootView.findViewById(id);
      if (overlayCancelButton == null) {
        break missingId;
      }

      id = R.id.overlay_flash_toggle;
      ImageButton overlayFlashToggle = rootView.findViewById(id);
      if (overlayFlashToggle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, so every constructor argument is
      // non-null.
      return new MisnapYourCameraOverlayBinding((RelativeLayout) rootView, error, errorMsg,
          layoutMisnapYourCameraOverlay, misnapBalloon, misnapBug, misnapCheckText,
          misnapGhostImage, misnapGhostText, misnapOverlayCaptureButton, misnapOverlayGauge,
          misnapOverlayHelpButton, misnapOverlayMitekLogo, misnapOverlayTestText, misnapVignette,
          overlayCancelButton, overlayFlashToggle);
    }
    // Converts the failing numeric id into its full package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
