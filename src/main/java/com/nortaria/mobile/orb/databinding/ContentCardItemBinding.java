/*
 * Wraps a content_card_item layout whose root is the ContentCard itself. It makes no child
 * lookups, so binding cannot fail on a missing id, and only the three-argument inflate is offered.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.common.content.view.ContentCard;
import com.nortaria.mobile.orb.R;

/**
 * Binding for R.layout.content_card_item, whose root is the ContentCard itself.
 */
public final class ContentCardItemBinding implements ViewBinding {
  @NonNull
  private final ContentCard rootView;

  private ContentCardItemBinding(@NonNull ContentCard rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ContentCard getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCardItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the given root is not a ContentCard.
    return new ContentCardItemBinding((ContentCard) rootView);
  }
}
