/*
 * Binds widget_accounts_list_fragment, whose root is a SwipeRefreshLayout wrapping a RecyclerView.
 * bind looks up only the list and reuses the root as accountswiperefresh, so getRoot and that
 * field return the same object. The inflate overloads create the tree and end in bind, which
 * throws if the list is missing.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class WidgetAccountsListFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView accountList;

  /**
   * Same object as rootView, which getRoot already returns typed as SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout accountswiperefresh;

  private WidgetAccountsListFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView accountList, @NonNull SwipeRefreshLayout accountswiperefresh) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.accountswiperefresh = accountswiperefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAccountsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAccountsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_accounts_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAccountsListFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.account_list;
      RecyclerView accountList = rootView.findViewById(id);
      if (accountList == null) {
        break missingId;
      }

      // No lookup is done for the refresh layout because it is the root. A root of any other type
      // makes this cast throw ClassCastException after the list check has passed.
      SwipeRefreshLayout accountswiperefresh = (SwipeRefreshLayout) rootView;

      return new WidgetAccountsListFragmentBinding((SwipeRefreshLayout) rootView, accountList,
          accountswiperefresh);
    }
    // Only the account_list id can reach this point, as it is the single child looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
