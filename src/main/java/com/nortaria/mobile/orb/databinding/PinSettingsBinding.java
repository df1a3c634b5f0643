/*
 * Connects the layout R.layout.pin_settings to typed fields for a reset control, a switch and a
 * tooltip text under a ConstraintLayout root. inflate builds the tree and passes its root to bind,
 * which looks up the three children by id in order and either returns the binding or throws,
 * naming the first missing child.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class PinSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, not Button, so the layout view with this id only needs to be a TextView.
   */
  @NonNull
  public final TextView pinSettingsResetButton;

  /**
   * Uses the platform android.widget.Switch, so the layout view with id pin_settings_switch must
   * be that class or a subclass.
   */
  @NonNull
  public final Switch pinSettingsSwitch;

  @NonNull
  public final TextView pinSettingsTooltip;

  private PinSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pinSettingsResetButton, @NonNull Switch pinSettingsSwitch,
      @NonNull TextView pinSettingsTooltip) {
    this.rootView = rootView;
    this.pinSettingsResetButton = pinSettingsResetButton;
    this.pinSettingsSwitch = pinSettingsSwitch;
    this.pinSettingsTooltip = pinSettingsTooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root for bind; a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.pin_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves the missing one. If the reset button and
    // switch exist but pin_settings_tooltip does not, the message names that id.
    missingId: {
      id = R.id.pin_settings_reset_button;
      TextView pinSettingsResetButton = rootView.findViewById(id);
      if (pinSettingsResetButton == null) {
        break missingId;
      }

      id = R.id.pin_settings_switch;
      Switch pinSettingsSwitch = rootView.findViewById(id);
      if (pinSettingsSwitch == null) {
        break missingId;
      }

      id = R.id.pin_settings_tooltip;
      TextView pinSettingsTooltip = rootView.findViewById(id);
      if (pinSettingsTooltip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PinSettingsBinding((ConstraintLayout) rootView, pinSettingsResetButton,
          pinSettingsSwitch, pinSettingsTooltip);
    }
    // getResourceName turns the id into its package:type/entry name for a readable exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
