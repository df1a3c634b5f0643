/*
 * Wraps digital_id_settings_activity and exposes six views as typed fields: its toolbar, its list,
 * its loading container and image, and its error container and message. inflate builds the tree
 * unattached and calls bind. bind checks all six ids in order and throws on the first one missing,
 * so callers never receive a binding with a null field.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

/**
 * Binding for digital_id_settings_activity: toolbar, list, loading and error views.
 */
public final class DigitalIdSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout digitalIdSettingsLoadingContainer;

  @NonNull
  public final ImageView digitalIdSettingsLoadingImage;

  @NonNull
  public final RecyclerView digitalIdSettingsRecyclerView;

  @NonNull
  public final LinearLayout digitalIdSettingsStatusErrorContainer;

  @NonNull
  public final TextView digitalIdSettingsStatusErrorMsg;

  @NonNull
  public final Toolbar digitalIdSettingsToolbar;

  private DigitalIdSettingsActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout digitalIdSettingsLoadingContainer, @NonNull ImageView digitalIdSettingsLoadingImage, @NonNull RecyclerView digitalIdSettingsRecyclerView, @NonNull LinearLayout digitalIdSettingsStatusErrorContainer, @NonNull TextView digitalIdSettingsStatusErrorMsg, @NonNull Toolbar digitalIdSettingsToolbar) {
    this.rootView = rootView;
    this.digitalIdSettingsLoadingContainer = digitalIdSettingsLoadingContainer;
    this.digitalIdSettingsLoadingImage = digitalIdSettingsLoadingImage;
    this.digitalIdSettingsRecyclerView = digitalIdSettingsRecyclerView;
    this.digitalIdSettingsStatusErrorContainer = digitalIdSettingsStatusErrorContainer;
    this.digitalIdSettingsStatusErrorMsg = digitalIdSettingsStatusErrorMsg;
    this.digitalIdSettingsToolbar = digitalIdSettingsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalIdSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalIdSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.digital_id_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalIdSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in this order: loading container, loading image, recycler view, error
    // container, error message, toolbar. If two are missing, the exception names whichever comes
    // earlier in that order, for example the loading image before the toolbar.
    missingId: {
      id = R.id.digital_id_settings_loading_container;
      FrameLayout digitalIdSettingsLoadingContainer = rootView.findViewById(id);
      if (digitalIdSettingsLoadingContainer == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_loading_image;
      ImageView digitalIdSettingsLoadingImage = rootView.findViewById(id);
      if (digitalIdSettingsLoadingImage == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_recycler_view;
      RecyclerView digitalIdSettingsRecyclerView = rootView.findViewById(id);
      if (digitalIdSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_status_error_container;
      LinearLayout digitalIdSettingsStatusErrorContainer = rootView.findViewById(id);
      if (digitalIdSettingsStatusErrorContainer == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_status_error_msg;
      TextView digitalIdSettingsStatusErrorMsg = rootView.findViewById(id);
      if (digitalIdSettingsStatusErrorMsg == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_toolbar;
      // The field type is the AndroidX Toolbar, so a view of another type under this id fails the
      // assignment with a ClassCastException instead of the missing-id error.
      Toolbar digitalIdSettingsToolbar = rootView.findViewById(id);
      if (digitalIdSettingsToolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views, and the root itself must be a
      // LinearLayout.
      return new DigitalIdSettingsActivityBinding((LinearLayout) rootView, digitalIdSettingsLoadingContainer, digitalIdSettingsLoadingImage, digitalIdSettingsRecyclerView, digitalIdSettingsStatusErrorContainer, digitalIdSettingsStatusErrorMsg, digitalIdSettingsToolbar);
    }
    // id still holds the failed lookup's id, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
