/*
 * Connects the layout R.layout.misnap_video_first_time_tutorial_non_ids to typed fields. The
 * one-argument inflate delegates to the three-argument inflate. That method builds the view tree
 * and hands its root to bind, which looks up each required child by id and passes them all to the
 * private constructor. The object keeps only final references, so it reflects the tree as it was
 * at bind time and never queries it again. Two children are wrapped in nested
 * MisnapArrowHelpScreenBinding objects instead of being kept as raw views. If any looked-up child
 * is absent, bind throws rather than returning a partly filled object.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

/**
 * Every public field is final and set once in the constructor, so callers read views directly
 * instead of calling findViewById.
 */
public final class MisnapVideoFirstTimeTutorialNonIdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxDontShowAgain;

  @NonNull
  public final Button ftVideoTutBtn;

  @NonNull
  public final Guideline guidelineMarginBottom;

  @NonNull
  public final Guideline guidelineMarginLeft;

  @NonNull
  public final Guideline guidelineMarginRight;

  @NonNull
  public final Guideline guidelineMarginTop;

  @NonNull
  public final ConstraintLayout misnapLayoutVideoFirstTimeTutorial;

  /**
   * Holds the nested binding built over the child with id misnap_video_ft_message_1, not that raw
   * View.
   */
  @NonNull
  public final MisnapArrowHelpScreenBinding misnapVideoFtMessage1;

  @NonNull
  public final MisnapArrowHelpScreenBinding misnapVideoFtMessage2;

  /**
   * Kept as a plain View, so callers must cast it themselves to reach anything specific to its
   * type.
   */
  @NonNull
  public final View misnapVideoHelpButtons;

  private MisnapVideoFirstTimeTutorialNonIdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxDontShowAgain, @NonNull Button ftVideoTutBtn,
      @NonNull Guideline guidelineMarginBottom, @NonNull Guideline guidelineMarginLeft,
      @NonNull Guideline guidelineMarginRight, @NonNull Guideline guidelineMarginTop,
      @NonNull ConstraintLayout misnapLayoutVideoFirstTimeTutorial,
      @NonNull MisnapArrowHelpScreenBinding misnapVideoFtMessage1,
      @NonNull MisnapArrowHelpScreenBinding misnapVideoFtMessage2,
      @NonNull View misnapVideoHelpButtons) {
    this.rootView = rootView;
    this.checkboxDontShowAgain = checkboxDontShowAgain;
    this.ftVideoTutBtn = ftVideoTutBtn;
    this.guidelineMarginBottom = guidelineMarginBottom;
    this.guidelineMarginLeft = guidelineMarginLeft;
    this.guidelineMarginRight = guidelineMarginRight;
    this.guidelineMarginTop = guidelineMarginTop;
    this.misnapLayoutVideoFirstTimeTutorial = misnapLayoutVideoFirstTimeTutorial;
    this.misnapVideoFtMessage1 = misnapVideoFtMessage1;
    this.misnapVideoFtMessage2 = misnapVideoFtMessage2;
    this.misnapVideoHelpButtons = misnapVideoHelpButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MisnapVideoFirstTimeTutorialNonIdsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisnapVideoFirstTimeTutorialNonIdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent;
    // a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.misnap_video_first_time_tutorial_non_ids, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation, so the same root is both added to the parent
      // and bound below.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MisnapVideoFirstTimeTutorialNonIdsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one, so after a break it
    // still holds the id that failed. For example, if the checkbox is found but ft_video_tut_btn
    // is not, the message names ft_video_tut_btn and the later views are never looked up.
    missingId: {
      id = R.id.checkbox_dont_show_again;
      CheckBox checkboxDontShowAgain = rootView.findViewById(id);
      if (checkboxDontShowAgain == null) {
        break missingId;
      }

      id = R.id.ft_video_tut_btn;
      Button ftVideoTutBtn = rootView.findViewById(id);
      if (ftVideoTutBtn == null) {
        break missingId;
      }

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

      // The root itself fills this field, so there is no lookup or null check; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout misnapLayoutVideoFirstTimeTutorial = (ConstraintLayout) rootView;

      id = R.id.misnap_video_ft_message_1;
      View misnapVideoFtMessage1 = rootView.findViewById(id);
      if (misnapVideoFtMessage1 == null) {
        break missingId;
      }
      // The nested binding is built from the child found above, and anything its own bind throws
      // propagates out of this method.
      MisnapArrowHelpScreenBinding binding_misnapVideoFtMessage1 = MisnapArrowHelpScreenBinding.bind(misnapVideoFtMessage1);

      id = R.id.misnap_video_ft_message_2;
      View misnapVideoFtMessage2 = rootView.findViewById(id);
      if (misnapVideoFtMessage2 == null) {
        break missingId;
      }
      MisnapArrowHelpScreenBinding binding_misnapVideoFtMessage2 = MisnapArrowHelpScreenBinding.bind(misnapVideoFtMessage2);

      id = R.id.misnap_video_help_buttons;
      View misnapVideoHelpButtons = rootView.findViewById(id);
      if (misnapVideoHelpButtons == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all constructor arguments are non-null.
      return new MisnapVideoFirstTimeTutorialNonIdsBinding((ConstraintLayout) rootView,
          checkboxDontShowAgain, ftVideoTutBtn, guidelineMarginBottom, guidelineMarginLeft,
          guidelineMarginRight, guidelineMarginTop, misnapLayoutVideoFirstTimeTutorial,
          binding_misnapVideoFtMessage1, binding_misnapVideoFtMessage2, misnapVideoHelpButtons);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
