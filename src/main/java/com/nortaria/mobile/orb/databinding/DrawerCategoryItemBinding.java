/*
 * Binds the drawer_category_item layout, a LinearLayout root with one CustomFontTextView found
 * under R.id.categoryText. Both inflate overloads end in bind, which throws a NullPointerException
 * naming the id when the text view is absent and otherwise returns a binding whose fields are
 * non-null.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.common.ui.CustomFontTextView;
import com.nortaria.mobile.orb.R;

public final class DrawerCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView categoryText;

  private DrawerCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView categoryText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is inflated without parent layout parameters and stays detached.
   */
  @NonNull
  public static DrawerCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflate result the item root; attachToParent true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.drawer_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerCategoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.categoryText;
      CustomFontTextView categoryText = rootView.findViewById(id);
      if (categoryText == null) {
        break missingId;
      }

      // Cast assumes the layout root is a LinearLayout.
      return new DrawerCategoryItemBinding((LinearLayout) rootView, categoryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
