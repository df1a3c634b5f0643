/*
 * Wraps the inflated detailed-failover layout and exposes its ten required child views as final
 * fields, so callers reach them without their own lookups. Callers either use one of the two
 * inflate overloads, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up each view by id in a fixed order. It builds the instance only when every view is
 * found; otherwise it throws, naming the first id it could not find.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class MisnapDetailedFailoverBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed root to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineMarginBottom;

  @NonNull
  public final Guideline guidelineMarginLeft;

  @NonNull
  public final Guideline guidelineMarginRight;

  @NonNull
  public final Guideline guidelineMarginTop;

  /**
   * Typed as plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View misnapDetailedFailoverButtons;

  @NonNull
  public final AppCompatButton misnapDetailedFailoverCancelBtn;

  @NonNull
  public final AppCompatButton misnapDetailedFailoverContinueBtn;

  @NonNull
  public final LinearLayout misnapDetailedFailoverReasons;

  @NonNull
  public final TextView misnapDetailedFailoverReasonsHeader;

  @NonNull
  public final AppCompatButton misnapDetailedFailoverRetryButton;

  /**
   * Private, so instances come only from bind, where every argument has already been checked
   * non-null; each is stored once in a final field, so a binding never changes after creation.
   */
  private MisnapDetailedFailoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineMarginBottom, @NonNull Guideline guidelineMarginLeft,
      @NonNull Guideline guidelineMarginRight, @NonNull Guideline guidelineMarginTop,
      @NonNull View misnapDetailedFailoverButtons,
      @NonNull AppCompatButton misnapDetailedFailoverCancelBtn,
      @NonNull AppCompatButton misnapDetailedFailoverContinueBtn,
      @NonNull LinearLayout misnapDetailedFailoverReasons,
      @NonNull TextView misnapDetailedFailoverReasonsHeader,
      @NonNull AppCompatButton misnapDetailedFailoverRetryButton) {
    this.rootView = rootView;
    this.guidelineMarginBottom = guidelineMarginBottom;
    this.guidelineMarginLeft = guidelineMarginLeft;
    this.guidelineMarginRight = guidelineMarginRight;
    this.guidelineMarginTop = guidelineMarginTop;
    this.misnapDetailedFailoverButtons = misnapDetailedFailoverButtons;
    this.misnapDetailedFailoverCancelBtn = misnapDetailedFailoverCancelBtn;
    this.misnapDetailedFailoverContinueBtn = misnapDetailedFailoverContinueBtn;
    this.misnapDetailedFailoverReasons = misnapDetailedFailoverReasons;
    this.misnapDetailedFailoverReasonsHeader = misnapDetailedFailoverReasonsHeader;
    this.misnapDetailedFailoverRetryButton = misnapDetailedFailoverRetryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflater has no container to build layout params from, so the root's
   * layout_* attributes take effect only once it is added to a parent.
   */
  @NonNull
  public static MisnapDetailedFailoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisnapDetailedFailoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params from it, but attachToRoot is
    // always false so the returned view is the layout root itself rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.misnap_detailed_failover, parent, false);
    // Asking to attach with a null parent throws NullPointerException at addView, so a parent is
    // required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a freshly inflated root gets the same id checks as one handed in
    // by a caller.
    return bind(root);
  }

  @NonNull
  public static MisnapDetailedFailoverBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // of the block with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookup order decides the error: if both the cancel and retry buttons were absent, only
      // misnap_detailed_failover_cancel_btn would be reported, because the block is left at the
      // first miss.
      id = R.id.guideline_margin_bottom;
      Guideline guidelineMarginBottom = rootView.findViewById(id);
      if (guidelineMarginBottom == null) {
        break missingId;
      }

      id = R.id.guideline_margin_left;
      Guideline guidelineMarginLeft = rootView.findViewById(id);
      if (guidelineMarginLeft == null) {
        break missingId;
      }

      id = R.id.guideline_margin_right;
      Guideline guidelineMarginRight = rootView.findViewById(id);
      if (guidelineMarginRight == null) {
        break missingId;
      }

      id = R.id.guideline_margin_top;
      Guideline guidelineMarginTop = rootView.findViewById(id);
      if (guidelineMarginTop == null) {
        break missingId;
      }

      id = R.id.misnap_detailed_failover_buttons;
      View misnapDetailedFailoverButtons = rootView.findViewById(id);
      if (misnapDetailedFailoverButtons == null) {
        break missingId;
      }

      id = R.id.misnap_detailed_failover_cancel_btn;
      AppCompatButton misnapDetailedFailoverCancelBtn = rootView.findViewById(id);
      if (misnapDetailedFailoverCancelBtn == null) {
        break missingId;
      }

      id = R.id.misnap_detailed_failover_continue_btn;
      AppCompatButton misnapDetailedFailoverContinueBtn = rootView.findViewById(id);
      if (misnapDetailedFailoverContinueBtn == null) {
        break missingId;
      }

      id = R.id.misnap_detailed_failover_reasons;
      LinearLayout misnapDetailedFailoverReasons = rootView.findViewById(id);
      if (misnapDetailedFailoverReasons == null) {
        break missingId;
      }

      id = R.id.misnap_detailed_failover_reasons_header;
      TextView misnapDetailedFailoverReasonsHeader = rootView.findViewById(id);
      if (misnapDetailedFailoverReasonsHeader == null) {
        break missingId;
      }

      id = R.id.misnap_detailed_failover_retry_button;
      AppCompatButton misnapDetailedFailoverRetryButton = rootView.findViewById(id);
      if (misnapDetailedFailoverRetryButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even after all
      // ten children were found.
      return new MisnapDetailedFailoverBinding((ConstraintLayout) rootView, guidelineMarginBottom,
          guidelineMarginLeft, guidelineMarginRight, guidelineMarginTop,
          misnapDetailedFailoverButtons, misnapDetailedFailoverCancelBtn,
          misnapDetailedFailoverContinueBtn, misnapDetailedFailoverReasons,
          misnapDetailedFailoverReasonsHeader, misnapDetailedFailoverRetryButton);
    }
    // id still holds the failing lookup's id because it is assigned just before each findViewById;
    // getResourceName turns it into a package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
