package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.iris.notification.BannerNotification;
import com.nortaria.mobile.orb.R;

/**
 * Binding for R.layout.top_ribbon_item: the ribbon's banner notification.
 */
public final class TopRibbonItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerNotification topRibbonNotification;

  private TopRibbonItemBinding(@NonNull FrameLayout rootView,
      @NonNull BannerNotification topRibbonNotification) {
    this.rootView = rootView;
    this.topRibbonNotification = topRibbonNotification;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopRibbonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_ribbon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopRibbonItemBinding bind(@NonNull View rootView) {
    BannerNotification topRibbonNotification = rootView.findViewById(R.id.top_ribbon_notification);
    if (topRibbonNotification == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.top_ribbon_notification)));
    }
    return new TopRibbonItemBinding((FrameLayout) rootView, topRibbonNotification);
  }
}
