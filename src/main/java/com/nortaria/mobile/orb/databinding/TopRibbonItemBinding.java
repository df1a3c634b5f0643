/*
 * Wraps an inflated top_ribbon_item layout: a FrameLayout root that holds one BannerNotification
 * with the id top_ribbon_notification. Both inflate overloads inflate without attaching, add the
 * root to the parent only when asked, and hand it to bind, which looks up the banner and builds
 * the binding.
 */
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
 * Binding for top_ribbon_item, one banner of the top ribbon.
 */
public final class TopRibbonItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerNotification topRibbonNotification;

  private TopRibbonItemBinding(@NonNull FrameLayout rootView, @NonNull BannerNotification topRibbonNotification) {
    this.rootView = rootView;
    this.topRibbonNotification = topRibbonNotification;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopRibbonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopRibbonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout's own root comes back while the parent still supplies its
    // layout params; the root is then added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.top_ribbon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopRibbonItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block into the exception, which names the missing
    // view by its resource name; a root that is not a FrameLayout fails the cast instead.
    missingId: {
      id = R.id.top_ribbon_notification;
      BannerNotification topRibbonNotification = rootView.findViewById(id);
      if (topRibbonNotification == null) {
        break missingId;
      }

      return new TopRibbonItemBinding((FrameLayout) rootView, topRibbonNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
