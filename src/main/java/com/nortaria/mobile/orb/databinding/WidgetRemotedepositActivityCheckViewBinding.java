/*
 * Gives typed access to the widget_remotedeposit_activity_check_view layout: a LinearLayout root
 * holding front and back check ImageViews, a TabLayout and a FrameLayout container. inflate
 * creates the tree and hands it to bind, and bind can also be called directly on a tree inflated
 * elsewhere. bind checks the four IDs in the order the fields are declared and reports only the
 * first one that is absent.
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
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;
import com.google.android.material.tabs.TabLayout;

public final class WidgetRemotedepositActivityCheckViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkBackImage;

  @NonNull
  public final ImageView checkFrontImage;

  @NonNull
  public final TabLayout checkTabs;

  @NonNull
  public final FrameLayout container;

  private WidgetRemotedepositActivityCheckViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkBackImage, @NonNull ImageView checkFrontImage,
      @NonNull TabLayout checkTabs, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.checkBackImage = checkBackImage;
    this.checkFrontImage = checkFrontImage;
    this.checkTabs = checkTabs;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRemotedepositActivityCheckViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Overload for callers without a parent; the root comes back detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRemotedepositActivityCheckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never lets the inflater attach the root. addView does it instead, so bind receives
    // the new root itself rather than the parent.
    View root = inflater.inflate(R.layout.widget_remotedeposit_activity_check_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRemotedepositActivityCheckViewBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // For example, if check_back_image and check_front_image are found but check_tabs is not, id
    // equals R.id.check_tabs at the break. The exception then names check_tabs even if container
    // is also missing.
    missingId: {
      id = R.id.check_back_image;
      ImageView checkBackImage = rootView.findViewById(id);
      if (checkBackImage == null) {
        break missingId;
      }

      id = R.id.check_front_image;
      ImageView checkFrontImage = rootView.findViewById(id);
      if (checkFrontImage == null) {
        break missingId;
      }

      id = R.id.check_tabs;
      TabLayout checkTabs = rootView.findViewById(id);
      if (checkTabs == null) {
        break missingId;
      }

      id = R.id.container;
      // findViewById searches the root and all of its descendants and returns the first match, so
      // with duplicate IDs the earliest view in the tree is bound.
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new WidgetRemotedepositActivityCheckViewBinding((LinearLayout) rootView, checkBackImage,
          checkFrontImage, checkTabs, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
