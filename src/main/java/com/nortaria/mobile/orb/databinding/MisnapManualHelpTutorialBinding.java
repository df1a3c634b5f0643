/*
 * Wraps the manual help tutorial layout, giving typed access to four margin guidelines, cancel and
 * continue buttons, the help screen container and a plain view. It also holds two nested
 * arrow-help screens as MisnapArrowHelpScreenBinding objects. Both inflate overloads inflate
 * unattached, optionally add the root to the parent and call bind. bind finds each child by id in
 * a fixed order and wraps each nested screen as soon as it is found. It then either builds the
 * instance or throws a NullPointerException naming the first id it could not find. Fields are
 * final and set once, so a binding reflects the views present when bind ran.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class MisnapManualHelpTutorialBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout only after all lookups pass, so the layout's top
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

  @NonNull
  public final Button manualHelpCancelBtn;

  @NonNull
  public final Button manualHelpContinueBtn;

  @NonNull
  public final LinearLayout manualHelpScr;

  /**
   * Nested binding over the included view with id misnap_manual_help_message_1;
   * misnapManualHelpMessage2 does the same for misnap_manual_help_message_2.
   */
  @NonNull
  public final MisnapArrowHelpScreenBinding misnapManualHelpMessage1;

  @NonNull
  public final MisnapArrowHelpScreenBinding misnapManualHelpMessage2;

  /**
   * Found by the id named view and typed as plain View, so only View methods can be called on it
   * without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Private; only bind calls it, after every view has been found, so no field is ever null.
   */
  private MisnapManualHelpTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineMarginBottom, @NonNull Guideline guidelineMarginLeft,
      @NonNull Guideline guidelineMarginRight, @NonNull Guideline guidelineMarginTop,
      @NonNull Button manualHelpCancelBtn, @NonNull Button manualHelpContinueBtn,
      @NonNull LinearLayout manualHelpScr,
      @NonNull MisnapArrowHelpScreenBinding misnapManualHelpMessage1,
      @NonNull MisnapArrowHelpScreenBinding misnapManualHelpMessage2, @NonNull View view) {
    this.rootView = rootView;
    this.guidelineMarginBottom = guidelineMarginBottom;
    this.guidelineMarginLeft = guidelineMarginLeft;
    this.guidelineMarginRight = guidelineMarginRight;
    this.guidelineMarginTop = guidelineMarginTop;
    this.manualHelpCancelBtn = manualHelpCancelBtn;
    this.manualHelpContinueBtn = manualHelpContinueBtn;
    this.manualHelpScr = manualHelpScr;
    this.misnapManualHelpMessage1 = misnapManualHelpMessage1;
    this.misnapManualHelpMessage2 = misnapManualHelpMessage2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MisnapManualHelpTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisnapManualHelpTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.misnap_manual_help_tutorial, parent, false);
    // Asking to attach with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MisnapManualHelpTutorialBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // of the block with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The first miss in this order is the one reported: with guideline_margin_bottom and view
      // both absent, only guideline_margin_bottom appears in the message.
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

      id = R.id.manual_help_cancel_btn;
      Button manualHelpCancelBtn = rootView.findViewById(id);
      if (manualHelpCancelBtn == null) {
        break missingId;
      }

      id = R.id.manual_help_continue_btn;
      Button manualHelpContinueBtn = rootView.findViewById(id);
      if (manualHelpContinueBtn == null) {
        break missingId;
      }

      id = R.id.manualHelpScr;
      LinearLayout manualHelpScr = rootView.findViewById(id);
      if (manualHelpScr == null) {
        break missingId;
      }

      id = R.id.misnap_manual_help_message_1;
      View misnapManualHelpMessage1 = rootView.findViewById(id);
      if (misnapManualHelpMessage1 == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, so anything thrown by MisnapArrowHelpScreenBinding.bind
      // stops the method before the remaining ids are checked.
      MisnapArrowHelpScreenBinding binding_misnapManualHelpMessage1 = MisnapArrowHelpScreenBinding.bind(misnapManualHelpMessage1);

      id = R.id.misnap_manual_help_message_2;
      View misnapManualHelpMessage2 = rootView.findViewById(id);
      if (misnapManualHelpMessage2 == null) {
        break missingId;
      }
      MisnapArrowHelpScreenBinding binding_misnapManualHelpMessage2 = MisnapArrowHelpScreenBinding.bind(misnapManualHelpMessage2);

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a ConstraintLayout, raised only after all ten
      // children were found.
      return new MisnapManualHelpTutorialBinding((ConstraintLayout) rootView, guidelineMarginBottom,
          guidelineMarginLeft, guidelineMarginRight, guidelineMarginTop, manualHelpCancelBtn,
          manualHelpContinueBtn, manualHelpScr, binding_misnapManualHelpMessage1,
          binding_misnapManualHelpMessage2, view);
    }
    // getResourceName gives the package-qualified name of the id that failed, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
