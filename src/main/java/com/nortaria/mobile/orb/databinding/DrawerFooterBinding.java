/*
 * Binds the drawer footer layout whose root is a ConstraintLayout and keeps references to seven
 * children: a divider, two image views and four CustomFontTextView views. inflate builds the view
 * tree and delegates to bind. bind finds each child by id once, throws at the first absent one,
 * and otherwise passes everything to the private constructor. The instance keeps the same final
 * references for its lifetime and does no further lookups.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.common.ui.CustomFontTextView;
import com.nortaria.mobile.orb.R;

public final class DrawerFooterBinding implements ViewBinding {
  /**
   * The root bind searched; getRoot exposes it so callers can add the footer to a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final ImageView footerEqualHousingLender;

  @NonNull
  public final CustomFontTextView footerHousingOpportunityLabel;

  @NonNull
  public final ImageView footerNcua;

  @NonNull
  public final CustomFontTextView footerPrivatePolicyText;

  @NonNull
  public final CustomFontTextView footerRoutingNumber;

  @NonNull
  public final CustomFontTextView footerViewFullSiteText;

  /**
   * Private so that bind, after its null checks, is the only caller.
   */
  private DrawerFooterBinding(@NonNull ConstraintLayout rootView, @NonNull View footerDivider,
      @NonNull ImageView footerEqualHousingLender,
      @NonNull CustomFontTextView footerHousingOpportunityLabel, @NonNull ImageView footerNcua,
      @NonNull CustomFontTextView footerPrivatePolicyText,
      @NonNull CustomFontTextView footerRoutingNumber,
      @NonNull CustomFontTextView footerViewFullSiteText) {
    this.rootView = rootView;
    this.footerDivider = footerDivider;
    this.footerEqualHousingLender = footerEqualHousingLender;
    this.footerHousingOpportunityLabel = footerHousingOpportunityLabel;
    this.footerNcua = footerNcua;
    this.footerPrivatePolicyText = footerPrivatePolicyText;
    this.footerRoutingNumber = footerRoutingNumber;
    this.footerViewFullSiteText = footerViewFullSiteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout parameters are not resolved and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the footer's own top view; attaching happens below
    // only when asked.
    View root = inflater.inflate(R.layout.drawer_footer, parent, false);
    // The flag being true needs a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerFooterBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      // A failed lookup leaves its id in id and jumps out, so only the first missing view is
      // reported.
      id = R.id.footer_divider;
      View footerDivider = rootView.findViewById(id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footer_equal_housing_lender;
      ImageView footerEqualHousingLender = rootView.findViewById(id);
      if (footerEqualHousingLender == null) {
        break missingId;
      }

      id = R.id.footer_housing_opportunity_label;
      // The variable's CustomFontTextView type sets the cast on findViewById's result; a view with
      // this id of another class throws ClassCastException here, not a null.
      CustomFontTextView footerHousingOpportunityLabel = rootView.findViewById(id);
      if (footerHousingOpportunityLabel == null) {
        break missingId;
      }

      id = R.id.footer_ncua;
      ImageView footerNcua = rootView.findViewById(id);
      if (footerNcua == null) {
        break missingId;
      }

      id = R.id.footer_private_policy_text;
      CustomFontTextView footerPrivatePolicyText = rootView.findViewById(id);
      if (footerPrivatePolicyText == null) {
        break missingId;
      }

      id = R.id.footer_routing_number;
      CustomFontTextView footerRoutingNumber = rootView.findViewById(id);
      if (footerRoutingNumber == null) {
        break missingId;
      }

      id = R.id.footer_view_full_site_text;
      CustomFontTextView footerViewFullSiteText = rootView.findViewById(id);
      if (footerViewFullSiteText == null) {
        break missingId;
      }

      // All seven lookups passed; the cast requires the layout root to be a ConstraintLayout.
      return new DrawerFooterBinding((ConstraintLayout) rootView, footerDivider,
          footerEqualHousingLender, footerHousingOpportunityLabel, footerNcua,
          footerPrivatePolicyText, footerRoutingNumber, footerViewFullSiteText);
    }
    // Reached only through a break. For example, if footer_ncua is the first absent view, id is
    // R.id.footer_ncua and the message names it in package:id/footer_ncua form.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the NonNull result of bind and inflate true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
