/*
 * Binds the drawer_footer_15 layout's eleven child views and ConstraintLayout root to final
 * fields, including footerNmlsIdNumber and footerNmlsIdText. Both inflate overloads inflate
 * R.layout.drawer_footer_15 and pass the root to bind. bind can also be called on a root inflated
 * by other means. It looks up every child in a fixed order and calls the private constructor only
 * when all are present. A missing child produces a NullPointerException naming its id, so each
 * instance has only non-null fields.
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

public final class DrawerFooter15Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final ImageView footerEqualHousingIcon;

  @NonNull
  public final TextView footerHousingDescription;

  @NonNull
  public final TextView footerNcuaDescription;

  @NonNull
  public final ImageView footerNcuaIcon;

  @NonNull
  public final TextView footerNmlsIdNumber;

  @NonNull
  public final TextView footerNmlsIdText;

  @NonNull
  public final TextView footerPrivatePolicyText;

  @NonNull
  public final TextView footerRoutingNumber;

  @NonNull
  public final TextView footerRoutingText;

  @NonNull
  public final TextView footerViewFullSiteText;

  /**
   * The constructor is private, with bind as its only caller. Arguments arrive already
   * null-checked and are stored unchanged.
   */
  private DrawerFooter15Binding(@NonNull ConstraintLayout rootView, @NonNull View footerDivider,
      @NonNull ImageView footerEqualHousingIcon, @NonNull TextView footerHousingDescription,
      @NonNull TextView footerNcuaDescription, @NonNull ImageView footerNcuaIcon,
      @NonNull TextView footerNmlsIdNumber, @NonNull TextView footerNmlsIdText,
      @NonNull TextView footerPrivatePolicyText, @NonNull TextView footerRoutingNumber,
      @NonNull TextView footerRoutingText, @NonNull TextView footerViewFullSiteText) {
    this.rootView = rootView;
    this.footerDivider = footerDivider;
    this.footerEqualHousingIcon = footerEqualHousingIcon;
    this.footerHousingDescription = footerHousingDescription;
    this.footerNcuaDescription = footerNcuaDescription;
    this.footerNcuaIcon = footerNcuaIcon;
    this.footerNmlsIdNumber = footerNmlsIdNumber;
    this.footerNmlsIdText = footerNmlsIdText;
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
  public static DrawerFooter15Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent: root LayoutParams from the layout are not applied and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerFooter15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. With true, inflate would
    // return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.drawer_footer_15, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerFooter15Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups stop at the first null, so only the earliest missing view in this order is reported.
    missingId: {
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

      id = R.id.footer_ncua_description;
      TextView footerNcuaDescription = rootView.findViewById(id);
      if (footerNcuaDescription == null) {
        break missingId;
      }

      id = R.id.footer_ncua_icon;
      // The cast to ImageView makes a same-id view of another class throw ClassCastException
      // instead of reaching the null check.
      ImageView footerNcuaIcon = rootView.findViewById(id);
      if (footerNcuaIcon == null) {
        break missingId;
      }

      // The two NMLS lookups sit between footer_ncua_icon and footer_private_policy_text. If both
      // footer_nmls_id_number and footer_routing_text are absent, footer_nmls_id_number is the one
      // reported.
      id = R.id.footer_nmls_id_number;
      TextView footerNmlsIdNumber = rootView.findViewById(id);
      if (footerNmlsIdNumber == null) {
        break missingId;
      }

      id = R.id.footer_nmls_id_text;
      TextView footerNmlsIdText = rootView.findViewById(id);
      if (footerNmlsIdText == null) {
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

      // The cast needs the root to be a ConstraintLayout, and any other root class throws
      // ClassCastException.
      return new DrawerFooter15Binding((ConstraintLayout) rootView, footerDivider,
          footerEqualHousingIcon, footerHousingDescription, footerNcuaDescription, footerNcuaIcon,
          footerNmlsIdNumber, footerNmlsIdText, footerPrivatePolicyText, footerRoutingNumber,
          footerRoutingText, footerViewFullSiteText);
    }
    // id still holds the failed lookup. A missing footer_nmls_id_text, for example, gives a
    // message ending in a name of the form package:id/footer_nmls_id_text.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
