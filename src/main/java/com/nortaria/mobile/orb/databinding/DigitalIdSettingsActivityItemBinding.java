/*
 * Holds typed references to the six named views of the digital_id_settings_activity_item layout,
 * whose root is a ConstraintLayout. Callers either use one of the two inflate methods, both of
 * which end in bind, or pass an already inflated root straight to bind. bind looks up every view
 * by id in a fixed order and constructs the object only once all six are found, so a returned
 * binding never holds a null view field. Otherwise it throws, naming the first absent id.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.iris.chip.IrisChip;
import com.nortaria.iris.textview.IrisTextView;
import com.nortaria.mobile.orb.R;

public final class DigitalIdSettingsActivityItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it by casting the view it is
   * given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout helper found under R.id.barrier; it is looked up like any other child, so the
   * layout must declare it or bind fails.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final IrisChip digitalIdSettingsActivityCtaChip;

  @NonNull
  public final IrisTextView digitalIdSettingsActivityDate;

  @NonNull
  public final ImageView digitalIdSettingsActivityIcon;

  @NonNull
  public final IrisTextView digitalIdSettingsActivityRequestor;

  @NonNull
  public final IrisTextView digitalIdSettingsActivityStatus;

  /**
   * Private, so every instance comes from bind after all references have been checked for null.
   */
  private DigitalIdSettingsActivityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull IrisChip digitalIdSettingsActivityCtaChip,
      @NonNull IrisTextView digitalIdSettingsActivityDate,
      @NonNull ImageView digitalIdSettingsActivityIcon,
      @NonNull IrisTextView digitalIdSettingsActivityRequestor,
      @NonNull IrisTextView digitalIdSettingsActivityStatus) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.digitalIdSettingsActivityCtaChip = digitalIdSettingsActivityCtaChip;
    this.digitalIdSettingsActivityDate = digitalIdSettingsActivityDate;
    this.digitalIdSettingsActivityIcon = digitalIdSettingsActivityIcon;
    this.digitalIdSettingsActivityRequestor = digitalIdSettingsActivityRequestor;
    this.digitalIdSettingsActivityStatus = digitalIdSettingsActivityStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalIdSettingsActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalIdSettingsActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout parameters and the call
    // returns the item root itself; when attachToParent is true the root is then added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_id_settings_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalIdSettingsActivityItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup; e.g. if only the date view is absent, the block
      // exits with id holding R.id.digital_id_settings_activity_date after the barrier and chip
      // lookups have succeeded.
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_activity_cta_chip;
      IrisChip digitalIdSettingsActivityCtaChip = rootView.findViewById(id);
      if (digitalIdSettingsActivityCtaChip == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_activity_date;
      IrisTextView digitalIdSettingsActivityDate = rootView.findViewById(id);
      if (digitalIdSettingsActivityDate == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_activity_icon;
      ImageView digitalIdSettingsActivityIcon = rootView.findViewById(id);
      if (digitalIdSettingsActivityIcon == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_activity_requestor;
      IrisTextView digitalIdSettingsActivityRequestor = rootView.findViewById(id);
      if (digitalIdSettingsActivityRequestor == null) {
        break missingId;
      }

      id = R.id.digital_id_settings_activity_status;
      IrisTextView digitalIdSettingsActivityStatus = rootView.findViewById(id);
      if (digitalIdSettingsActivityStatus == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the cast assumes the layout root is
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new DigitalIdSettingsActivityItemBinding((ConstraintLayout) rootView, barrier,
          digitalIdSettingsActivityCtaChip, digitalIdSettingsActivityDate,
          digitalIdSettingsActivityIcon, digitalIdSettingsActivityRequestor,
          digitalIdSettingsActivityStatus);
    }
    // Turns the numeric id into its full package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
