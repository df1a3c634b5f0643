/*
 * Wraps the widget_accounts_actionable_alert_list layout, whose LinearLayout root contains one
 * RecyclerView. inflate creates the view tree and passes the root to bind, which finds the list
 * and builds the binding, or throws if the list is absent.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class WidgetAccountsActionableAlertListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by findViewById, which searches the root and its descendants, so the list may sit at any
   * depth under the root.
   */
  @NonNull
  public final RecyclerView actionableAlertList;

  private WidgetAccountsActionableAlertListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView actionableAlertList) {
    this.rootView = rootView;
    this.actionableAlertList = actionableAlertList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAccountsActionableAlertListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAccountsActionableAlertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. When attachToParent is true,
    // addView attaches it to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.widget_accounts_actionable_alert_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAccountsActionableAlertListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.actionable_alert_list;
      RecyclerView actionableAlertList = rootView.findViewById(id);
      if (actionableAlertList == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new WidgetAccountsActionableAlertListBinding((LinearLayout) rootView,
          actionableAlertList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
