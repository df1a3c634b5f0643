/*
 * Binds the digital_id_verification_fragment layout, whose ConstraintLayout root holds eight views
 * that the binding exposes as public final fields. The inflate overloads create the view tree and
 * hand it to bind, and bind can also wrap a root that is already inflated. bind checks each id in
 * turn and constructs the binding only when all eight are found, so callers may use any field
 * without null checks. The first absent view aborts with a NullPointerException naming its
 * resource.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.nortaria.iris.button.IrisButton;
import com.nortaria.iris.lottie.BrandedLottieAnimationView;
import com.nortaria.iris.textview.IrisTextView;
import com.nortaria.mobile.orb.R;

public final class DigitalIdVerificationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Guideline is still a view in the tree, so it must carry R.id.guideline or
   * bind fails.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * loadingAnimation and statusIconAnimation share a type and are told apart only by their ids.
   */
  @NonNull
  public final BrandedLottieAnimationView loadingAnimation;

  @NonNull
  public final ImageView logo;

  /**
   * primaryButton and secondaryButton are distinct IrisButton instances, matched by
   * R.id.primary_button and R.id.secondary_button.
   */
  @NonNull
  public final IrisButton primaryButton;

  @NonNull
  public final IrisButton secondaryButton;

  @NonNull
  public final BrandedLottieAnimationView statusIconAnimation;

  @NonNull
  public final IrisTextView verificationBody;

  @NonNull
  public final IrisTextView verificationTitle;

  private DigitalIdVerificationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull BrandedLottieAnimationView loadingAnimation,
      @NonNull ImageView logo, @NonNull IrisButton primaryButton,
      @NonNull IrisButton secondaryButton,
      @NonNull BrandedLottieAnimationView statusIconAnimation,
      @NonNull IrisTextView verificationBody, @NonNull IrisTextView verificationTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.loadingAnimation = loadingAnimation;
    this.logo = logo;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.statusIconAnimation = statusIconAnimation;
    this.verificationBody = verificationBody;
    this.verificationTitle = verificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalIdVerificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalIdVerificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns this layout's root, not the parent;
    // with attachToParent true the root is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.digital_id_verification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalIdVerificationFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; e.g. if only logo and verification_title are absent, bind
      // stops at R.id.logo and the message names that one.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      BrandedLottieAnimationView loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.primary_button;
      IrisButton primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      IrisButton secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.status_icon_animation;
      BrandedLottieAnimationView statusIconAnimation = rootView.findViewById(id);
      if (statusIconAnimation == null) {
        break missingId;
      }

      id = R.id.verification_body;
      IrisTextView verificationBody = rootView.findViewById(id);
      if (verificationBody == null) {
        break missingId;
      }

      id = R.id.verification_title;
      IrisTextView verificationTitle = rootView.findViewById(id);
      if (verificationTitle == null) {
        break missingId;
      }

      // Cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new DigitalIdVerificationFragmentBinding((ConstraintLayout) rootView, guideline,
          loadingAnimation, logo, primaryButton, secondaryButton, statusIconAnimation,
          verificationBody, verificationTitle);
    }
    // getResourceName renders the id as its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
