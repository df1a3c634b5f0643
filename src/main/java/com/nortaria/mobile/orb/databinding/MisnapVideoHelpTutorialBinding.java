/*
 * Connects the layout R.layout.misnap_video_help_tutorial to typed fields. inflate builds the tree
 * and passes its root to bind, which finds nine required children by id and hands them to the
 * private constructor together with the root. Two of them, the help message children, are wrapped
 * in MisnapArrowHelpScreenBinding objects. The fields are final references fixed at bind time. A
 * missing child makes bind throw with that child's resource name instead of returning an
 * incomplete binding.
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

public final class MisnapVideoHelpTutorialBinding implements ViewBinding {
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
   * Holds the nested binding over the child with id misnap_video_help_message_1; the second
   * message field works the same way with its own id.
   */
  @NonNull
  public final MisnapArrowHelpScreenBinding misnapVideoHelpMessage1;

  @NonNull
  public final MisnapArrowHelpScreenBinding misnapVideoHelpMessage2;

  @NonNull
  public final Button videoHelpCancelBtn;

  @NonNull
  public final Button videoHelpContinueBtn;

  /**
   * Found under the camel-case id R.id.videoHelpScr, while its siblings use snake_case ids.
   */
  @NonNull
  public final LinearLayout videoHelpScr;

  private MisnapVideoHelpTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineMarginBottom, @NonNull Guideline guidelineMarginLeft,
      @NonNull Guideline guidelineMarginRight, @NonNull Guideline guidelineMarginTop,
      @NonNull MisnapArrowHelpScreenBinding misnapVideoHelpMessage1,
      @NonNull MisnapArrowHelpScreenBinding misnapVideoHelpMessage2,
      @NonNull Button videoHelpCancelBtn, @NonNull Button videoHelpContinueBtn,
      @NonNull LinearLayout videoHelpScr) {
    this.rootView = rootView;
    this.guidelineMarginBottom = guidelineMarginBottom;
    this.guidelineMarginLeft = guidelineMarginLeft;
    this.guidelineMarginRight = guidelineMarginRight;
    this.guidelineMarginTop = guidelineMarginTop;
    this.misnapVideoHelpMessage1 = misnapVideoHelpMessage1;
    this.misnapVideoHelpMessage2 = misnapVideoHelpMessage2;
    this.videoHelpCancelBtn = videoHelpCancelBtn;
    this.videoHelpContinueBtn = videoHelpContinueBtn;
    this.videoHelpScr = videoHelpScr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MisnapVideoHelpTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisnapVideoHelpTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's root, which bind expects,
    // rather than the parent.
    View root = inflater.inflate(R.layout.misnap_video_help_tutorial, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, after inflation and before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MisnapVideoHelpTutorialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the first id that was not
    // found; if the four guidelines exist but misnap_video_help_message_1 does not, the exception
    // names that id and nothing after it is looked up.
    missingId: {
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

      id = R.id.misnap_video_help_message_1;
      View misnapVideoHelpMessage1 = rootView.findViewById(id);
      if (misnapVideoHelpMessage1 == null) {
        break missingId;
      }
      // Wraps the found child in its own binding, and any exception from that bind passes straight
      // through.
      MisnapArrowHelpScreenBinding binding_misnapVideoHelpMessage1 = MisnapArrowHelpScreenBinding.bind(misnapVideoHelpMessage1);

      id = R.id.misnap_video_help_message_2;
      View misnapVideoHelpMessage2 = rootView.findViewById(id);
      if (misnapVideoHelpMessage2 == null) {
        break missingId;
      }
      MisnapArrowHelpScreenBinding binding_misnapVideoHelpMessage2 = MisnapArrowHelpScreenBinding.bind(misnapVideoHelpMessage2);

      id = R.id.video_help_cancel_btn;
      Button videoHelpCancelBtn = rootView.findViewById(id);
      if (videoHelpCancelBtn == null) {
        break missingId;
      }

      id = R.id.video_help_continue_btn;
      Button videoHelpContinueBtn = rootView.findViewById(id);
      if (videoHelpContinueBtn == null) {
        break missingId;
      }

      id = R.id.videoHelpScr;
      LinearLayout videoHelpScr = rootView.findViewById(id);
      if (videoHelpScr == null) {
        break missingId;
      }

      // Every lookup passed. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new MisnapVideoHelpTutorialBinding((ConstraintLayout) rootView, guidelineMarginBottom,
          guidelineMarginLeft, guidelineMarginRight, guidelineMarginTop,
          binding_misnapVideoHelpMessage1, binding_misnapVideoHelpMessage2, videoHelpCancelBtn,
          videoHelpContinueBtn, videoHelpScr);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
