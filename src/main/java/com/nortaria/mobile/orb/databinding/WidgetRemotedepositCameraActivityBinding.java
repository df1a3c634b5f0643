/*
 * Binds the widget_remotedeposit_camera_activity layout: a LinearLayout root with an ImageView
 * account bar, a FrameLayout fragment container and an androidx Toolbar. inflate creates the tree
 * and passes it to bind. bind resolves the three IDs in declaration order and calls the private
 * constructor only when all are present; otherwise it throws with the first missing ID's resource
 * name.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class WidgetRemotedepositCameraActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private WidgetRemotedepositCameraActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountBar, @NonNull FrameLayout fragmentContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountBar = accountBar;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRemotedepositCameraActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and its XML layout parameters
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRemotedepositCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps the returned root equal
    // to the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.widget_remotedeposit_camera_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRemotedepositCameraActivityBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // For example, if account_bar and fragment_container are found but toolbar is absent, id is
    // R.id.toolbar when the break runs, and the message ends in id/toolbar.
    missingId: {
      id = R.id.account_bar;
      ImageView accountBar = rootView.findViewById(id);
      if (accountBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The assignment casts the found view implicitly, so a view with this ID that is not an
      // androidx Toolbar throws ClassCastException instead of reaching the missing-view exception.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new WidgetRemotedepositCameraActivityBinding((LinearLayout) rootView, accountBar,
          fragmentContainer, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
