/*
 * Holds direct references to eight child views of one inflated drawer footer layout whose root is
 * a ConstraintLayout. Either inflate overload creates the view tree and passes it to bind, or bind
 * is used alone on a view that already exists. bind checks every id in turn, names the first
 * absent one in an exception, and otherwise passes all views to the private constructor. The
 * resulting object is immutable and simply exposes those references.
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

public final class DrawerFooter8Binding implements ViewBinding {
  /**
   * Same object that bind searched, returned by getRoot for attaching the footer to a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final ImageView footerEqualHousingIcon;

  @NonNull
  public final TextView footerHousingDescription;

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
   * Only bind calls this, after every argument was found non-null, so the NonNull marks on the
   * fields hold.
   */
  private DrawerFooter8Binding(@NonNull ConstraintLayout rootView, @NonNull View footerDivider,
      @NonNull ImageView footerEqualHousingIcon, @NonNull TextView footerHousingDescription,
      @NonNull ImageView footerNcuaIcon, @NonNull TextView footerPrivatePolicyText,
      @NonNull TextView footerRoutingNumber, @NonNull TextView footerRoutingText,
      @NonNull TextView footerViewFullSiteText) {
    this.rootView = rootView;
    this.footerDivider = footerDivider;
    this.footerEqualHousingIcon = footerEqualHousingIcon;
    this.footerHousingDescription = footerHousingDescription;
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
  public static DrawerFooter8Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: root layout parameters from the XML are not resolved, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerFooter8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the returned view is this layout's
    // root and never the parent.
    View root = inflater.inflate(R.layout.drawer_footer_8, parent, false);
    // When true, parent must be non-null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerFooter8Binding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      // Each step first stores the id, so that a failed lookup leaves exactly that id for the
      // message after the block.
      id = R.id.footer_divider;
      View footerDivider = rootView.findViewById(id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footer_equal_housing_icon;
      // The variable's type sets the cast on findViewById's generic result, so a matching view of
      // another class throws ClassCastException here.
      ImageView footerEqualHousingIcon = rootView.findViewById(id);
      if (footerEqualHousingIcon == null) {
        break missingId;
      }

      id = R.id.footer_housing_description;
      TextView footerHousingDescription = rootView.findViewById(id);
      if (footerHousingDescription == null) {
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

      // All eight lookups passed; the root cast throws ClassCastException if the layout's top
      // element is not a ConstraintLayout.
      return new DrawerFooter8Binding((ConstraintLayout) rootView, footerDivider,
          footerEqualHousingIcon, footerHousingDescription, footerNcuaIcon, footerPrivatePolicyText,
          footerRoutingNumber, footerRoutingText, footerViewFullSiteText);
    }
    // Only a break gets here. For example, if every view up to the routing number is found and the
    // routing text is absent, id equals R.id.footer_routing_text and getResourceName turns it into
    // its package:id/footer_routing_text form.
    String missingId = rootView.getResources().getResourceName(id);
    // Exceptions here surface layout and binding mismatches at bind time instead of as later null
    // dereferences.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
