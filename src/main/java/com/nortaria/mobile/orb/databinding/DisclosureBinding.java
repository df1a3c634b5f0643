/*
 * Binds the disclosure layout, giving typed access to the three views under its LinearLayout root.
 * Both inflate overloads route through bind, which returns a binding only after all three lookups
 * succeed and otherwise throws a NullPointerException naming the first absent id.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class DisclosureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountBar;

  /**
   * Bound from R.id.disclosureText, a camelCase id unlike the snake_case ids of the other two
   * views.
   */
  @NonNull
  public final WebView disclosureText;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  private DisclosureBinding(@NonNull LinearLayout rootView, @NonNull ImageView accountBar,
      @NonNull WebView disclosureText, @NonNull ContentLoadingProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.accountBar = accountBar;
    this.disclosureText = disclosureText;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; if attachToParent is true the root is added to parent with
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisclosureBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The order account_bar, disclosureText, loading_indicator decides which id is reported when
      // more than one is absent.
      id = R.id.account_bar;
      ImageView accountBar = rootView.findViewById(id);
      if (accountBar == null) {
        break missingId;
      }

      id = R.id.disclosureText;
      WebView disclosureText = rootView.findViewById(id);
      if (disclosureText == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ContentLoadingProgressBar loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Cast assumes the layout root is a LinearLayout.
      return new DisclosureBinding((LinearLayout) rootView, accountBar, disclosureText,
          loadingIndicator);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
