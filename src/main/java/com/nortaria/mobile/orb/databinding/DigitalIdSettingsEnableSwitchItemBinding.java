/*
 * Binds the digital_id_settings_enable_switch_item layout, exposing its loading image, switch,
 * help button and title under a ConstraintLayout root. Both inflate overloads finish in bind,
 * which finds the four views by id in declaration order and constructs the binding only after
 * every lookup succeeds. If one is absent, bind stops at that view and throws a
 * NullPointerException whose message carries that view's resource name, so later views are not
 * looked up.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.iris.button.IrisButton;
import com.nortaria.iris.switchiris.IrisSwitch;
import com.nortaria.iris.textview.IrisTextView;
import com.nortaria.mobile.orb.R;

public final class DigitalIdSettingsEnableSwitchItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView digitalIdSettingsEnableLoadingImg;

  @NonNull
  public final IrisSwitch digitalIdSettingsEnableSwitch;

  @NonNull
  public final IrisButton digitalIdSettingsEnableSwitchHelpButton;

  @NonNull
  public final IrisTextView digitalIdSettingsEnableSwitchTitle;

  private DigitalIdSettingsEnableSwitchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView digitalIdSettingsEnableLoadingImg,
      @NonNull IrisSwitch digitalIdSettingsEnableSwitch,
      @NonNull IrisButton digitalIdSettingsEnableSwitchHelpButton,
      @NonNull IrisTextView digitalIdSettingsEnableSwitchTitle) {
    this.rootView = rootView;
    this.digitalIdSettingsEnableLoadingImg = digitalIdSettingsEnableLoadingImg;
    this.digitalIdSettingsEnableSwitch = digitalIdSettingsEnableSwitch;
    this.digitalIdSettingsEnableSwitchHelpButton = digitalIdSettingsEnableSwitchHelpButton;
    this.digitalIdSettingsEnableSwitchTitle = digitalIdSettingsEnableSwitchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalIdSettingsEnableSwitchItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalIdSettingsEnableSwitchItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the item root itself; attachment, if asked
    // for, happens through addView and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.digital_id_settings_enable_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalIdSettingsEnableSwitchItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Check order sets which id is reported when several are absent: with both the loading image
      // and the title missing, the message names digital_id_settings_enable_loading_img.
      id = R.id.digital_id_settings_enable_loading_img;
      ImageView digitalIdSettingsEnableLoadingImg = rootView.findViewById(id);
      if (digitalIdSettingsEnableLoadingImg == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_enable_switch;
      IrisSwitch digitalIdSettingsEnableSwitch = rootView.findViewById(id);
      if (digitalIdSettingsEnableSwitch == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_enable_switch_help_button;
      IrisButton digitalIdSettingsEnableSwitchHelpButton = rootView.findViewById(id);
      if (digitalIdSettingsEnableSwitchHelpButton == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_enable_switch_title;
      IrisTextView digitalIdSettingsEnableSwitchTitle = rootView.findViewById(id);
      if (digitalIdSettingsEnableSwitchTitle == null) {
        break missingId;
      }

      // Only reached when all four lookups were non-null.
      return new DigitalIdSettingsEnableSwitchItemBinding((ConstraintLayout) rootView,
          digitalIdSettingsEnableLoadingImg, digitalIdSettingsEnableSwitch,
          digitalIdSettingsEnableSwitchHelpButton, digitalIdSettingsEnableSwitchTitle);
    }
    // The message uses the full resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
