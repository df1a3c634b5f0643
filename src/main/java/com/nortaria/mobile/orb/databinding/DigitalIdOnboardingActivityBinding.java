/*
 * Wraps digital_id_onboarding_activity and exposes its close icon, its title and body text views
 * and its two buttons as typed fields. bind checks each id in a fixed order and throws on the
 * first one missing, so callers get either a fully filled binding or an exception. inflate only
 * adds the step of building the tree first.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.iris.button.IrisButton;
import com.nortaria.iris.textview.IrisTextView;
import com.nortaria.mobile.orb.R;

/**
 * Binding for digital_id_onboarding_activity, the Digital ID onboarding screen.
 */
public final class DigitalIdOnboardingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView digitalIdOnboardingClose;

  @NonNull
  public final IrisTextView digitalIdOnboardingTitle;

  @NonNull
  public final IrisTextView digitalIdOnboardingBody;

  @NonNull
  public final IrisButton digitalIdOnboardingPrimaryButton;

  @NonNull
  public final IrisButton digitalIdOnboardingSecondaryButton;

  private DigitalIdOnboardingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView digitalIdOnboardingClose, @NonNull IrisTextView digitalIdOnboardingTitle,
      @NonNull IrisTextView digitalIdOnboardingBody, @NonNull IrisButton digitalIdOnboardingPrimaryButton,
      @NonNull IrisButton digitalIdOnboardingSecondaryButton) {
    this.rootView = rootView;
    this.digitalIdOnboardingClose = digitalIdOnboardingClose;
    this.digitalIdOnboardingTitle = digitalIdOnboardingTitle;
    this.digitalIdOnboardingBody = digitalIdOnboardingBody;
    this.digitalIdOnboardingPrimaryButton = digitalIdOnboardingPrimaryButton;
    this.digitalIdOnboardingSecondaryButton = digitalIdOnboardingSecondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalIdOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalIdOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is set, the root is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_id_onboarding_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalIdOnboardingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close, title, body, primary, secondary. id is reassigned before each one, so a
    // break leaves it naming the view that was not found.
    missingId: {
      id = R.id.digital_id_onboarding_close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }
      id = R.id.digital_id_onboarding_title;
      IrisTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.digital_id_onboarding_body;
      IrisTextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }
      id = R.id.digital_id_onboarding_primary_button;
      IrisButton primary = rootView.findViewById(id);
      if (primary == null) {
        break missingId;
      }
      id = R.id.digital_id_onboarding_secondary_button;
      IrisButton secondary = rootView.findViewById(id);
      if (secondary == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout.
      return new DigitalIdOnboardingActivityBinding((LinearLayout) rootView, close, title, body,
          primary, secondary);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
