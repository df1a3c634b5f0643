/*
 * Binds the activity_camera layout: inflate creates the view tree with a RelativeLayout root and
 * passes it to bind, which finds eighteen child views by id, including a CameraPreview view, and
 * returns an immutable binding. layoutView is not looked up but is the root itself, cast midway
 * through the checks. A view inflated from the same layout elsewhere can be bound by calling bind
 * directly, and the first missing id aborts with a NullPointerException naming it.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.views.CameraPreview;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Same object as layoutView; both point at the inflated root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonAccept;

  @NonNull
  public final ImageButton buttonFlash;

  @NonNull
  public final ImageButton buttonInfo;

  @NonNull
  public final ImageButton buttonReject;

  @NonNull
  public final CameraPreview cameraPreview;

  @NonNull
  public final ImageView imageBrightness;

  @NonNull
  public final ImageView imageDarkness;

  @NonNull
  public final ImageView imageZoom;

  @NonNull
  public final RelativeLayout layoutSlider;

  @NonNull
  public final RelativeLayout layoutToolbarCamera;

  @NonNull
  public final RelativeLayout layoutToolbarPreview;

  /**
   * Not a child view: bind fills it by casting the root, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout layoutView;

  @NonNull
  public final View limitLeft;

  @NonNull
  public final View limitRight;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar sliderBrightness;

  @NonNull
  public final ToggleButton switchCameraMode;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textLabelInfo;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonAccept, @NonNull ImageButton buttonFlash,
      @NonNull ImageButton buttonInfo, @NonNull ImageButton buttonReject,
      @NonNull CameraPreview cameraPreview, @NonNull ImageView imageBrightness,
      @NonNull ImageView imageDarkness, @NonNull ImageView imageZoom,
      @NonNull RelativeLayout layoutSlider, @NonNull RelativeLayout layoutToolbarCamera,
      @NonNull RelativeLayout layoutToolbarPreview, @NonNull RelativeLayout layoutView,
      @NonNull View limitLeft, @NonNull View limitRight, @NonNull ProgressBar progressBar,
      @NonNull SeekBar sliderBrightness, @NonNull ToggleButton switchCameraMode,
      @NonNull TextView textLabel, @NonNull TextView textLabelInfo) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonFlash = buttonFlash;
    this.buttonInfo = buttonInfo;
    this.buttonReject = buttonReject;
    this.cameraPreview = cameraPreview;
    this.imageBrightness = imageBrightness;
    this.imageDarkness = imageDarkness;
    this.imageZoom = imageZoom;
    this.layoutSlider = layoutSlider;
    this.layoutToolbarCamera = layoutToolbarCamera;
    this.layoutToolbarPreview = layoutToolbarPreview;
    this.layoutView = layoutView;
    this.limitLeft = limitLeft;
    this.limitRight = limitRight;
    this.progressBar = progressBar;
    this.sliderBrightness = sliderBrightness;
    this.switchCameraMode = switchCameraMode;
    this.textLabel = textLabel;
    this.textLabelInfo = textLabelInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's own root; a non-null parent only provides
    // layout parameters, and attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Always set just before each lookup, so after a break it holds the id of the view that was
    // not found.
    int id;
    // Lookups follow field order and stop at the first null; if imageZoom is missing, the seven
    // views before it are found, id stays R.id.imageZoom, and the root cast and the ten later
    // lookups never run.
    missingId: {
      id = R.id.buttonAccept;
      ImageButton buttonAccept = rootView.findViewById(id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.buttonFlash;
      ImageButton buttonFlash = rootView.findViewById(id);
      if (buttonFlash == null) {
        break missingId;
      }

      id = R.id.buttonInfo;
      ImageButton buttonInfo = rootView.findViewById(id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.buttonReject;
      ImageButton buttonReject = rootView.findViewById(id);
      if (buttonReject == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      // findViewById is generic, so assignment casts the result to CameraPreview; a view of
      // another class under this id throws ClassCastException instead of taking the null path.
      CameraPreview cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.imageBrightness;
      ImageView imageBrightness = rootView.findViewById(id);
      if (imageBrightness == null) {
        break missingId;
      }

      id = R.id.imageDarkness;
      ImageView imageDarkness = rootView.findViewById(id);
      if (imageDarkness == null) {
        break missingId;
      }

      id = R.id.imageZoom;
      ImageView imageZoom = rootView.findViewById(id);
      if (imageZoom == null) {
        break missingId;
      }

      id = R.id.layoutSlider;
      RelativeLayout layoutSlider = rootView.findViewById(id);
      if (layoutSlider == null) {
        break missingId;
      }

      id = R.id.layoutToolbarCamera;
      RelativeLayout layoutToolbarCamera = rootView.findViewById(id);
      if (layoutToolbarCamera == null) {
        break missingId;
      }

      id = R.id.layoutToolbarPreview;
      RelativeLayout layoutToolbarPreview = rootView.findViewById(id);
      if (layoutToolbarPreview == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException only after the first eleven ids were found, while a missing id among
      // those reports NullPointerException instead.
      RelativeLayout layoutView = (RelativeLayout) rootView;

      id = R.id.limitLeft;
      View limitLeft = rootView.findViewById(id);
      if (limitLeft == null) {
        break missingId;
      }

      id = R.id.limitRight;
      View limitRight = rootView.findViewById(id);
      if (limitRight == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sliderBrightness;
      SeekBar sliderBrightness = rootView.findViewById(id);
      if (sliderBrightness == null) {
        break missingId;
      }

      id = R.id.switchCameraMode;
      ToggleButton switchCameraMode = rootView.findViewById(id);
      if (switchCameraMode == null) {
        break missingId;
      }

      id = R.id.textLabel;
      TextView textLabel = rootView.findViewById(id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.textLabelInfo;
      TextView textLabelInfo = rootView.findViewById(id);
      if (textLabelInfo == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; the earlier cast to layoutView has
      // already succeeded by here, so this one cannot fail.
      return new ActivityCameraBinding((RelativeLayout) rootView, buttonAccept, buttonFlash,
          buttonInfo, buttonReject, cameraPreview, imageBrightness, imageDarkness, imageZoom,
          layoutSlider, layoutToolbarCamera, layoutToolbarPreview, layoutView, limitLeft, limitRight,
          progressBar, sliderBrightness, switchCameraMode, textLabel, textLabelInfo);
    }
    // getResourceName gives the readable package:type/name form of the id kept from the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
