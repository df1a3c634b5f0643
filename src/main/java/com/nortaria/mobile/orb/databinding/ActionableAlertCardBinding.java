/*
 * Binds the actionable_alert_card layout, which is inflated straight into a caller-supplied parent
 * rather than producing a root of its own. inflate adds the layout's views to the parent and then
 * calls bind on that parent, so the binding's root is the parent itself and is typed as plain
 * View. bind resolves thirteen child views by id, including the ConstraintLayout Group and Barrier
 * helpers, and builds an immutable binding; the first id that cannot be found ends in a
 * NullPointerException carrying its resource name.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

import java.util.Objects;

public final class ActionableAlertCardBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate this is the caller's parent, not a view
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View actionableAlertAccountColor;

  /**
   * Found by id like the other fields because Group, like Barrier below, is itself a View
   * subclass.
   */
  @NonNull
  public final Group actionableAlertAccountGroup;

  @NonNull
  public final TextView actionableAlertAccountName;

  @NonNull
  public final TextView actionableAlertAccountNumber;

  @NonNull
  public final Barrier actionableAlertButtonBarrier;

  @NonNull
  public final Button actionableAlertButtonLeft;

  @NonNull
  public final Button actionableAlertButtonRight;

  @NonNull
  public final ImageView actionableAlertCreditScoreArrowIcon;

  @NonNull
  public final Space actionableAlertCreditScoreSpacer;

  @NonNull
  public final TextView actionableAlertCreditScoreValue;

  @NonNull
  public final ImageView actionableAlertIcon;

  @NonNull
  public final TextView actionableAlertSubtitle;

  @NonNull
  public final TextView actionableAlertTitle;

  private ActionableAlertCardBinding(@NonNull View rootView,
      @NonNull View actionableAlertAccountColor, @NonNull Group actionableAlertAccountGroup,
      @NonNull TextView actionableAlertAccountName,
      @NonNull TextView actionableAlertAccountNumber, @NonNull Barrier actionableAlertButtonBarrier,
      @NonNull Button actionableAlertButtonLeft, @NonNull Button actionableAlertButtonRight,
      @NonNull ImageView actionableAlertCreditScoreArrowIcon,
      @NonNull Space actionableAlertCreditScoreSpacer,
      @NonNull TextView actionableAlertCreditScoreValue, @NonNull ImageView actionableAlertIcon,
      @NonNull TextView actionableAlertSubtitle, @NonNull TextView actionableAlertTitle) {
    this.rootView = rootView;
    this.actionableAlertAccountColor = actionableAlertAccountColor;
    this.actionableAlertAccountGroup = actionableAlertAccountGroup;
    this.actionableAlertAccountName = actionableAlertAccountName;
    this.actionableAlertAccountNumber = actionableAlertAccountNumber;
    this.actionableAlertButtonBarrier = actionableAlertButtonBarrier;
    this.actionableAlertButtonLeft = actionableAlertButtonLeft;
    this.actionableAlertButtonRight = actionableAlertButtonRight;
    this.actionableAlertCreditScoreArrowIcon = actionableAlertCreditScoreArrowIcon;
    this.actionableAlertCreditScoreSpacer = actionableAlertCreditScoreSpacer;
    this.actionableAlertCreditScoreValue = actionableAlertCreditScoreValue;
    this.actionableAlertIcon = actionableAlertIcon;
    this.actionableAlertSubtitle = actionableAlertSubtitle;
    this.actionableAlertTitle = actionableAlertTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionableAlertCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is inflated into it; a null parent stops here
    // with a NullPointerException whose message is "parent".
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches the inflated views to parent and returns parent, so the
    // return value is not kept and bind works on parent instead.
    inflater.inflate(R.layout.actionable_alert_card, parent);
    // Lookups search the whole parent, so a child the parent already held under one of these ids
    // could be found instead of the newly inflated view.
    return bind(parent);
  }

  @NonNull
  public static ActionableAlertCardBinding bind(@NonNull View rootView) {
    // No cast is made, so bind accepts any container that holds the card's views.
    int id;
    // Lookups run in field order; if the Barrier is absent, the four account lookups succeed, id
    // is left at R.id.actionable_alert_button_barrier and none of the later eight lookups run.
    missingId: {
      id = R.id.actionable_alert_account_color;
      View actionableAlertAccountColor = rootView.findViewById(id);
      if (actionableAlertAccountColor == null) {
        break missingId;
      }

      id = R.id.actionable_alert_account_group;
      Group actionableAlertAccountGroup = rootView.findViewById(id);
      if (actionableAlertAccountGroup == null) {
        break missingId;
      }

      id = R.id.actionable_alert_account_name;
      TextView actionableAlertAccountName = rootView.findViewById(id);
      if (actionableAlertAccountName == null) {
        break missingId;
      }

      id = R.id.actionable_alert_account_number;
      TextView actionableAlertAccountNumber = rootView.findViewById(id);
      if (actionableAlertAccountNumber == null) {
        break missingId;
      }

      id = R.id.actionable_alert_button_barrier;
      Barrier actionableAlertButtonBarrier = rootView.findViewById(id);
      if (actionableAlertButtonBarrier == null) {
        break missingId;
      }

      id = R.id.actionable_alert_button_left;
      Button actionableAlertButtonLeft = rootView.findViewById(id);
      if (actionableAlertButtonLeft == null) {
        break missingId;
      }

      id = R.id.actionable_alert_button_right;
      Button actionableAlertButtonRight = rootView.findViewById(id);
      if (actionableAlertButtonRight == null) {
        break missingId;
      }

      id = R.id.actionable_alert_credit_score_arrow_icon;
      ImageView actionableAlertCreditScoreArrowIcon = rootView.findViewById(id);
      if (actionableAlertCreditScoreArrowIcon == null) {
        break missingId;
      }

      id = R.id.actionable_alert_credit_score_spacer;
      Space actionableAlertCreditScoreSpacer = rootView.findViewById(id);
      if (actionableAlertCreditScoreSpacer == null) {
        break missingId;
      }

      id = R.id.actionable_alert_credit_score_value;
      TextView actionableAlertCreditScoreValue = rootView.findViewById(id);
      if (actionableAlertCreditScoreValue == null) {
        break missingId;
      }

      id = R.id.actionable_alert_icon;
      ImageView actionableAlertIcon = rootView.findViewById(id);
      if (actionableAlertIcon == null) {
        break missingId;
      }

      id = R.id.actionable_alert_subtitle;
      TextView actionableAlertSubtitle = rootView.findViewById(id);
      if (actionableAlertSubtitle == null) {
        break missingId;
      }

      id = R.id.actionable_alert_title;
      TextView actionableAlertTitle = rootView.findViewById(id);
      if (actionableAlertTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, which is what backs the @NonNull
      // on every field.
      return new ActionableAlertCardBinding(rootView, actionableAlertAccountColor,
          actionableAlertAccountGroup, actionableAlertAccountName, actionableAlertAccountNumber,
          actionableAlertButtonBarrier, actionableAlertButtonLeft, actionableAlertButtonRight,
          actionableAlertCreditScoreArrowIcon, actionableAlertCreditScoreSpacer,
          actionableAlertCreditScoreValue, actionableAlertIcon, actionableAlertSubtitle,
          actionableAlertTitle);
    }
    // Converts the id kept from the failed lookup into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
