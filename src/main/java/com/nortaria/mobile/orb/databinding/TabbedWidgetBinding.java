/*
 * Binds the tabbed_widget layout: a LinearLayout root containing an ImageView, a material
 * TabLayout and a ViewPager. inflate passes the root to bind, which looks up the three children in
 * that order and builds the binding, throwing on the first one not found. Nothing here links the
 * TabLayout to the ViewPager.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.nortaria.mobile.orb.R;
import com.google.android.material.tabs.TabLayout;

public final class TabbedWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountBar;

  @NonNull
  public final TabLayout pagerTabs;

  @NonNull
  public final ViewPager viewPager;

  private TabbedWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView accountBar,
      @NonNull TabLayout pagerTabs, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.accountBar = accountBar;
    this.pagerTabs = pagerTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabbed_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedWidgetBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.account_bar;
      ImageView accountBar = rootView.findViewById(id);
      if (accountBar == null) {
        break missingId;
      }

      // This id and the viewPager id below are camelCase in the resources, unlike account_bar. The
      // R field name must match the layout id exactly.
      id = R.id.pagerTabs;
      TabLayout pagerTabs = rootView.findViewById(id);
      if (pagerTabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Passing a root that is not a LinearLayout makes this cast throw ClassCastException even
      // though all three children were found.
      return new TabbedWidgetBinding((LinearLayout) rootView, accountBar, pagerTabs, viewPager);
    }
    // With the pager missing, for instance, the message ends in
    // com.nortaria.mobile.orb:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
