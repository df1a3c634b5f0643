/*
 * Inflates or wraps the widget_authentication_fragment_main layout and exposes its
 * ConstraintLayout root and four child views as final fields. Both inflate overloads lead to bind,
 * which looks up each child by ID. It then either builds the binding through the private
 * constructor or throws, naming the first ID it could not find. The fields are assigned once in
 * the constructor, so a binding stays tied to the view tree it was built from.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class WidgetAuthenticationFragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView authActionButton;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView snapshotActionButton;

  @NonNull
  public final FrameLayout webViewPlaceholder;

  private WidgetAuthenticationFragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView authActionButton, @NonNull ConstraintLayout bottomBar,
      @NonNull ImageView snapshotActionButton, @NonNull FrameLayout webViewPlaceholder) {
    this.rootView = rootView;
    this.authActionButton = authActionButton;
    this.bottomBar = bottomBar;
    this.snapshotActionButton = snapshotActionButton;
    this.webViewPlaceholder = webViewPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAuthenticationFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not turned into LayoutParams,
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAuthenticationFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // left to the explicit addView below, and attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.widget_authentication_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAuthenticationFragmentMainBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below on the first missing view.
    int id;
    // id always holds the ID currently being looked up, so after a break it names the missing
    // view. For example, if auth_action_button is found but bottom_bar is not, id is
    // R.id.bottom_bar and the message ends in id/bottom_bar.
    missingId: {
      id = R.id.auth_action_button;
      ImageView authActionButton = rootView.findViewById(id);
      if (authActionButton == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.snapshot_action_button;
      ImageView snapshotActionButton = rootView.findViewById(id);
      if (snapshotActionButton == null) {
        break missingId;
      }

      id = R.id.webViewPlaceholder;
      FrameLayout webViewPlaceholder = rootView.findViewById(id);
      if (webViewPlaceholder == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new WidgetAuthenticationFragmentMainBinding((ConstraintLayout) rootView,
          authActionButton, bottomBar, snapshotActionButton, webViewPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
