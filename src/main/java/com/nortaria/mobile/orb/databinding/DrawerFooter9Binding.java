/*
 * Binds one inflated drawer footer layout whose root is a ConstraintLayout and exposes ten of its
 * child views, including the image view footerEsiIcon, as final NonNull fields. Construction
 * always goes through bind, whether called directly or at the end of either inflate overload. bind
 * looks up each child once in a fixed order. It throws at the first absent id and otherwise hands
 * every reference to the private constructor. The resulting instance is immutable and does no
 * lookups after construction.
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

public final class DrawerFooter9Binding implements ViewBinding {
  /**
   * Root of the footer layout; getRoot returns this exact object, which is also the view that bind
   * searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final ImageView footerEqualHousingIcon;

  @NonNull
  public final ImageView footerEsiIcon;

  @NonNull
  public final TextView footerHousingDescription;

  @NonNull
  public final TextView footerNcuaDescription;

  @NonNull
  public final ImageView footerNcuaIcon;

  @NonNull
  public final TextView footerPrivatePolicyText;

  @NonNull
  public final TextView footerRoutingNumber;

  @NonNull
  public final TextView footerRoutingText;

  @NonNull
  public final TextView footerViewFullSiteText;

  /**
   * Private, so no instance can exist with an unchecked child; bind validates each argument before
   * calling it.
   */
  private DrawerFooter9Binding(@NonNull ConstraintLayout rootView, @NonNull View footerDivider,
      @NonNull ImageView footerEqualHousingIcon, @NonNull ImageView footerEsiIcon,
      @NonNull TextView footerHousingDescription, @NonNull TextView footerNcuaDescription,
      @NonNull ImageView footerNcuaIcon, @NonNull TextView footerPrivatePolicyText,
      @NonNull TextView footerRoutingNumber, @NonNull TextView footerRoutingText,
      @NonNull TextView footerViewFullSiteText) {
    this.rootView = rootView;
    this.footerDivider = footerDivider;
    this.footerEqualHousingIcon = footerEqualHousingIcon;
    this.footerEsiIcon = footerEsiIcon;
    this.footerHousingDescription = footerHousingDescription;
    this.footerNcuaDescription = footerNcuaDescription;
    this.footerNcuaIcon = footerNcuaIcon;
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
  public static DrawerFooter9Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached footer: no parent means no resolved layout parameters and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerFooter9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the footer root. The
    // parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.drawer_footer_9, parent, false);
    // Requires a non-null parent when the flag is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerFooter9Binding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      // Ids are checked in this order and the first missing one ends the block, so a layout
      // missing both the divider and the footerEsiIcon view reports only the divider.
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

      id = R.id.footer_esi_icon;
      // findViewById infers its return type from this variable, so a view with this id that is not
      // an ImageView causes ClassCastException rather than a null result.
      ImageView footerEsiIcon = rootView.findViewById(id);
      if (footerEsiIcon == null) {
        break missingId;
      }

      id = R.id.footer_housing_description;
      TextView footerHousingDescription = rootView.findViewById(id);
      if (footerHousingDescription == null) {
        break missingId;
      }

      id = R.id.footer_ncua_description;
      TextView footerNcuaDescription = rootView.findViewById(id);
      if (footerNcuaDescription == null) {
        break missingId;
      }

      id = R.id.footer_ncua_icon;
      ImageView footerNcuaIcon = rootView.findViewById(id);
      if (footerNcuaIcon == null) {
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

      // Reached only after all ten lookups succeeded. The cast of the root still fails with
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new DrawerFooter9Binding((ConstraintLayout) rootView, footerDivider,
          footerEqualHousingIcon, footerEsiIcon, footerHousingDescription, footerNcuaDescription,
          footerNcuaIcon, footerPrivatePolicyText, footerRoutingNumber, footerRoutingText,
          footerViewFullSiteText);
    }
    // Only a break leads here, with id left on the first absent view. For example, if the divider
    // and the equal housing icon exist but footerEsiIcon does not, id is R.id.footer_esi_icon and
    // the message ends with package:id/footer_esi_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind and both inflate overloads never hand back a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
