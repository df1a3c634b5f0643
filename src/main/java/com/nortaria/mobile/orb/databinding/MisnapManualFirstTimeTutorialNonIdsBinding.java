/*
 * Wraps the manual first-time tutorial layout, exposing its checkbox, button, three guidelines and
 * button area. It also exposes two nested arrow-help screens, held as MisnapArrowHelpScreenBinding
 * objects rather than raw views. Both inflate overloads inflate unattached, optionally add the
 * root to the parent and call bind. bind looks up children by id in a fixed order and wraps each
 * nested screen as soon as it is found. It then either builds the instance or throws a
 * NullPointerException naming the first id not found.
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

public final class MisnapManualFirstTimeTutorialNonIdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxDontShowAgain;

  @NonNull
  public final Button ftManualTutBtn;

  @NonNull
  public final Guideline guidelineMarginLeft;

  @NonNull
  public final Guideline guidelineMarginRight;

  @NonNull
  public final Guideline guidelineMarginTop;

  /**
   * The same object as the root returned by getRoot; bind fills it by casting the root, not by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout misnapLayoutManualFirstTimeTutorial;

  /**
   * Nested binding over the included view with id misnap_manual_ft_message_1; the inner views of
   * that screen are reached through it, and message 2 works the same way.
   */
  @NonNull
  public final MisnapArrowHelpScreenBinding misnapManualFtMessage1;

  @NonNull
  public final MisnapArrowHelpScreenBinding misnapManualFtMessage2;

  @NonNull
  public final View misnapManualHelpButtons;

  private MisnapManualFirstTimeTutorialNonIdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxDontShowAgain, @NonNull Button ftManualTutBtn,
      @NonNull Guideline guidelineMarginLeft, @NonNull Guideline guidelineMarginRight,
      @NonNull Guideline guidelineMarginTop,
      @NonNull ConstraintLayout misnapLayoutManualFirstTimeTutorial,
      @NonNull MisnapArrowHelpScreenBinding misnapManualFtMessage1,
      @NonNull MisnapArrowHelpScreenBinding misnapManualFtMessage2,
      @NonNull View misnapManualHelpButtons) {
    this.rootView = rootView;
    this.checkboxDontShowAgain = checkboxDontShowAgain;
    this.ftManualTutBtn = ftManualTutBtn;
    this.guidelineMarginLeft = guidelineMarginLeft;
    this.guidelineMarginRight = guidelineMarginRight;
    this.guidelineMarginTop = guidelineMarginTop;
    this.misnapLayoutManualFirstTimeTutorial = misnapLayoutManualFirstTimeTutorial;
    this.misnapManualFtMessage1 = misnapManualFtMessage1;
    this.misnapManualFtMessage2 = misnapManualFtMessage2;
    this.misnapManualHelpButtons = misnapManualHelpButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MisnapManualFirstTimeTutorialNonIdsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisnapManualFirstTimeTutorialNonIdsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout root itself is returned; attaching is done below
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.misnap_manual_first_time_tutorial_non_ids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MisnapManualFirstTimeTutorialNonIdsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // of the block with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookup order decides the report: with both checkbox_dont_show_again and
      // misnap_manual_help_buttons missing, the message names checkbox_dont_show_again only.
      id = R.id.checkbox_dont_show_again;
      CheckBox checkboxDontShowAgain = rootView.findViewById(id);
      if (checkboxDontShowAgain == null) {
        break missingId;
      }

      id = R.id.ft_manual_tut_btn;
      Button ftManualTutBtn = rootView.findViewById(id);
      if (ftManualTutBtn == null) {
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

      // Not looked up by id and never null-checked; throws ClassCastException here if the root is
      // not a ConstraintLayout, before either nested screen is looked up.
      ConstraintLayout misnapLayoutManualFirstTimeTutorial = (ConstraintLayout) rootView;

      id = R.id.misnap_manual_ft_message_1;
      View misnapManualFtMessage1 = rootView.findViewById(id);
      if (misnapManualFtMessage1 == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, so anything
      // MisnapArrowHelpScreenBinding.bind throws surfaces before misnap_manual_ft_message_2 is
      // looked up.
      MisnapArrowHelpScreenBinding binding_misnapManualFtMessage1 = MisnapArrowHelpScreenBinding.bind(misnapManualFtMessage1);

      id = R.id.misnap_manual_ft_message_2;
      View misnapManualFtMessage2 = rootView.findViewById(id);
      if (misnapManualFtMessage2 == null) {
        break missingId;
      }
      MisnapArrowHelpScreenBinding binding_misnapManualFtMessage2 = MisnapArrowHelpScreenBinding.bind(misnapManualFtMessage2);

      id = R.id.misnap_manual_help_buttons;
      View misnapManualHelpButtons = rootView.findViewById(id);
      if (misnapManualHelpButtons == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and misnapLayoutManualFirstTimeTutorial
      // refer to the same object.
      return new MisnapManualFirstTimeTutorialNonIdsBinding((ConstraintLayout) rootView,
          checkboxDontShowAgain, ftManualTutBtn, guidelineMarginLeft, guidelineMarginRight,
          guidelineMarginTop, misnapLayoutManualFirstTimeTutorial, binding_misnapManualFtMessage1,
          binding_misnapManualFtMessage2, misnapManualHelpButtons);
    }
    // id was set just before the failed lookup, so the reported name matches the view that broke
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
