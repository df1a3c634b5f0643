/*
 * Binds one drawer list row whose root is a LinearLayout and keeps references to four child views:
 * three image views and the CustomFontTextView rowText. The root is exposed twice, as the private
 * rootView and as the public drawerListItem field. inflate builds the row and delegates to bind.
 * bind validates each child id and throws at the first absent one, then builds the immutable
 * instance.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.common.ui.CustomFontTextView;
import com.nortaria.mobile.orb.R;

public final class DrawerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root cast and never looks it up by id.
   */
  @NonNull
  public final LinearLayout drawerListItem;

  @NonNull
  public final ImageView rowApptentiveNotification;

  @NonNull
  public final ImageView rowLinkIcon;

  @NonNull
  public final CustomFontTextView rowText;

  @NonNull
  public final ImageView rowWidgetIcon;

  /**
   * Private, so only bind can call it, and only after every child id resolved.
   */
  private DrawerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawerListItem, @NonNull ImageView rowApptentiveNotification,
      @NonNull ImageView rowLinkIcon, @NonNull CustomFontTextView rowText,
      @NonNull ImageView rowWidgetIcon) {
    this.rootView = rootView;
    this.drawerListItem = drawerListItem;
    this.rowApptentiveNotification = rowApptentiveNotification;
    this.rowLinkIcon = rowLinkIcon;
    this.rowText = rowText;
    this.rowWidgetIcon = rowWidgetIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row with no container-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the row's own root is returned; asking to attach needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      // This cast is the first statement and throws ClassCastException at once if the root is not
      // a LinearLayout. id is not assigned yet, which is allowed because each break below comes
      // after an assignment to id.
      LinearLayout drawerListItem = (LinearLayout) rootView;

      // Child lookups run in this order and the first null ends the block, leaving that id for the
      // message.
      id = R.id.rowApptentiveNotification;
      ImageView rowApptentiveNotification = rootView.findViewById(id);
      if (rowApptentiveNotification == null) {
        break missingId;
      }

      id = R.id.rowLinkIcon;
      ImageView rowLinkIcon = rootView.findViewById(id);
      if (rowLinkIcon == null) {
        break missingId;
      }

      id = R.id.rowText;
      CustomFontTextView rowText = rootView.findViewById(id);
      if (rowText == null) {
        break missingId;
      }

      id = R.id.rowWidgetIcon;
      ImageView rowWidgetIcon = rootView.findViewById(id);
      if (rowWidgetIcon == null) {
        break missingId;
      }

      // Both rootView and drawerListItem get the same root view.
      return new DrawerListItemBinding((LinearLayout) rootView, drawerListItem,
          rowApptentiveNotification, rowLinkIcon, rowText, rowWidgetIcon);
    }
    // Only reachable through a break. For example, if rowLinkIcon is missing, id is
    // R.id.rowLinkIcon and getResourceName gives its package:id/rowLinkIcon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
