/*
 * Binds the account detail layout to typed fields. inflate turns the layout resource into a view
 * tree, and bind walks that tree, looking up fourteen required child views by ID in a fixed order
 * before it builds the immutable holder. The root must itself be a DrawerLayout, and it is stored
 * twice: as the root and as the drawerLayout field. A missing child stops the lookup at once and
 * raises an exception naming that ID, so a binding either has every field set or is never created.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.nortaria.mobile.common.ui.CirclePagerIndicatorSpaced;
import com.nortaria.mobile.orb.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class WidgetsAccountsAccountDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind fills it by casting the view it was
   * given, not by an ID lookup.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final View accountColor;

  @NonNull
  public final ViewPager accountPager;

  @NonNull
  public final SwipeRefreshLayout accountdetailswiperefresh;

  @NonNull
  public final LinearLayout actionButton1;

  @NonNull
  public final LinearLayout actionButton2;

  @NonNull
  public final LinearLayout actionButton3;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ViewPager bottomPager;

  @NonNull
  public final PagerTabStrip bottomPagerTabs;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not found by ID: bind assigns the root view itself here, so this is the same object as
   * rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CirclePagerIndicatorSpaced pagerIndicator;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private WidgetsAccountsAccountDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull View accountColor, @NonNull ViewPager accountPager,
      @NonNull SwipeRefreshLayout accountdetailswiperefresh, @NonNull LinearLayout actionButton1,
      @NonNull LinearLayout actionButton2, @NonNull LinearLayout actionButton3,
      @NonNull AppBarLayout appbarLayout, @NonNull ViewPager bottomPager,
      @NonNull PagerTabStrip bottomPagerTabs, @NonNull LinearLayout buttonLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull DrawerLayout drawerLayout,
      @NonNull CirclePagerIndicatorSpaced pagerIndicator, @NonNull ImageView searchButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountColor = accountColor;
    this.accountPager = accountPager;
    this.accountdetailswiperefresh = accountdetailswiperefresh;
    this.actionButton1 = actionButton1;
    this.actionButton2 = actionButton2;
    this.actionButton3 = actionButton3;
    this.appbarLayout = appbarLayout;
    this.bottomPager = bottomPager;
    this.bottomPagerTabs = bottomPagerTabs;
    this.buttonLayout = buttonLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.drawerLayout = drawerLayout;
    this.pagerIndicator = pagerIndicator;
    this.searchButton = searchButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the result detached; the caller must add getRoot to a
   * hierarchy itself.
   */
  @NonNull
  public static WidgetsAccountsAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsAccountsAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because an attached inflate would return the parent rather
    // than the layout's root, and bind needs the root; attachment is done separately below.
    View root = inflater.inflate(R.layout.widgets_accounts_account_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent has to be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsAccountsAccountDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break it names the first view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and reaches the
    // throw below.
    missingId: {
      id = R.id.account_color;
      View accountColor = rootView.findViewById(id);
      if (accountColor == null) {
        break missingId;
      }

      id = R.id.account_pager;
      ViewPager accountPager = rootView.findViewById(id);
      if (accountPager == null) {
        break missingId;
      }

      id = R.id.accountdetailswiperefresh;
      SwipeRefreshLayout accountdetailswiperefresh = rootView.findViewById(id);
      if (accountdetailswiperefresh == null) {
        break missingId;
      }

      id = R.id.action_button1;
      LinearLayout actionButton1 = rootView.findViewById(id);
      if (actionButton1 == null) {
        break missingId;
      }

      id = R.id.action_button2;
      LinearLayout actionButton2 = rootView.findViewById(id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = R.id.action_button3;
      LinearLayout actionButton3 = rootView.findViewById(id);
      if (actionButton3 == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_pager;
      ViewPager bottomPager = rootView.findViewById(id);
      if (bottomPager == null) {
        break missingId;
      }

      id = R.id.bottom_pager_tabs;
      PagerTabStrip bottomPagerTabs = rootView.findViewById(id);
      if (bottomPagerTabs == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root needs no search; the cast throws ClassCastException if the layout's root element
      // is some other view type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.pager_indicator;
      CirclePagerIndicatorSpaced pagerIndicator = rootView.findViewById(id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root is cast again for the
      // rootView argument.
      return new WidgetsAccountsAccountDetailBinding((DrawerLayout) rootView, accountColor,
          accountPager, accountdetailswiperefresh, actionButton1, actionButton2, actionButton3,
          appbarLayout, bottomPager, bottomPagerTabs, buttonLayout, collapsingToolbar, drawerLayout,
          pagerIndicator, searchButton, toolbar);
    }
    // Example: if the layout lacks account_pager, the first lookup succeeds and the second returns
    // null. id still holds R.id.account_pager, so the message ends with that resource's full name
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
