/*
 * Binds the drawer_footer_10 layout, exposing the divider, icon and seven text views under its
 * ConstraintLayout root as public final fields. Callers get an instance from either inflate
 * overload or from bind on an existing root, and every path ends in bind. bind looks up all nine
 * ids in declaration order and builds the binding only if every one resolves; otherwise it throws
 * a NullPointerException with the first missing view's resource name. The binding only stores
 * references and sets no content on the views.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class DrawerFooter10Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with R.id.footer_divider satisfies the lookup.
   */
  @NonNull
  public final View footerDivider;

  @NonNull
  public final ImageView footerEqualHousingIcon;

  @NonNull
  public final TextView footerHousingDescription;

  @NonNull
  public final TextView footerMemberFdicText;

  @NonNull
  public final TextView footerNcuaDescription;

  @NonNull
  public final TextView footerPrivatePolicyText;

  /**
   * footerRoutingNumber and footerRoutingText are separate views with separate ids; both must be
   * present.
   */
  @NonNull
  public final TextView footerRoutingNumber;

  @NonNull
  public final TextView footerRoutingText;

  @NonNull
  public final TextView footerViewFullSiteText;

  /**
   * Private: instances come only from bind, after every view reference has been checked.
   */
  private DrawerFooter10Binding(@NonNull ConstraintLayout rootView, @NonNull View footerDivider,
      @NonNull ImageView footerEqualHousingIcon, @NonNull TextView footerHousingDescription,
      @NonNull TextView footerMemberFdicText, @NonNull TextView footerNcuaDescription,
      @NonNull TextView footerPrivatePolicyText, @NonNull TextView footerRoutingNumber,
      @NonNull TextView footerRoutingText, @NonNull TextView footerViewFullSiteText) {
    this.rootView = rootView;
    this.footerDivider = footerDivider;
    this.footerEqualHousingIcon = footerEqualHousingIcon;
    this.footerHousingDescription = footerHousingDescription;
    this.footerMemberFdicText = footerMemberFdicText;
    this.footerNcuaDescription = footerNcuaDescription;
    this.footerPrivatePolicyText = footerPrivatePolicyText;
    this.footerRoutingNumber = footerRoutingNumber;
    this.footerRoutingText = footerRoutingText;
    this.footerViewFullSiteText = footerViewFullSiteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerFooter10Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout parameters, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerFooter10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the footer root rather than the parent; attachToParent
    // true adds it afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.drawer_footer_10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerFooter10Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Nine checks in field order; e.g. with only the routing number and full-site text absent,
      // bind stops at R.id.footer_routing_number and reports that id.
      id = R.id.footer_divider;
      View footerDivider = rootView.findViewById(id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footer_equal_housing_icon;
      ImageView footerEqualHousingIcon = rootView.findViewById(id);
      if (footerEqualHousingIcon == null) {
        break missingId;
      }

      id = R.id.footer_housing_description;
      TextView footerHousingDescription = rootView.findViewById(id);
      if (footerHousingDescription == null) {
        break missingId;
      }

      id = R.id.footer_member_fdic_text;
      TextView footerMemberFdicText = rootView.findViewById(id);
      if (footerMemberFdicText == null) {
        break missingId;
      }

      id = R.id.footer_ncua_description;
      TextView footerNcuaDescription = rootView.findViewById(id);
      if (footerNcuaDescription == null) {
        break missingId;
      }

      id = R.id.footer_private_policy_text;
      TextView footerPrivatePolicyText = rootView.findViewById(id);
      if (footerPrivatePolicyText == null) {
        break missingId;
      }

      id = R.id.footer_routing_number;
      TextView footerRoutingNumber = rootView.findViewById(id);
      if (footerRoutingNumber == null) {
        break missingId;
      }

      id = R.id.footer_routing_text;
      TextView footerRoutingText = rootView.findViewById(id);
      if (footerRoutingText == null) {
        break missingId;
      }

      id = R.id.footer_view_full_site_text;
      TextView footerViewFullSiteText = rootView.findViewById(id);
      if (footerViewFullSiteText == null) {
        break missingId;
      }

      // Cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DrawerFooter10Binding((ConstraintLayout) rootView, footerDivider,
          footerEqualHousingIcon, footerHousingDescription, footerMemberFdicText,
          footerNcuaDescription, footerPrivatePolicyText, footerRoutingNumber, footerRoutingText,
          footerViewFullSiteText);
    }
    // getResourceName gives the id's full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
