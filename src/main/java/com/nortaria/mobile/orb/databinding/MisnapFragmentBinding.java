/*
 * Wraps the layout used here as a fragment view, whose only required child is the TextView with id
 * abc. The inflate overloads end in bind, which throws a NullPointerException naming abc when that
 * view is absent.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class MisnapFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView abc;

  private MisnapFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView abc) {
    this.rootView = rootView;
    this.abc = abc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MisnapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisnapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; addView below attaches it, and throws
    // NullPointerException when attach is requested with a null parent.
    View root = inflater.inflate(R.layout.misnap_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MisnapFragmentBinding bind(@NonNull View rootView) {
    // The required view is looked up; if it is missing, the block is left with its id,
    // which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.abc;
      TextView abc = rootView.findViewById(id);
      if (abc == null) {
        break missingId;
      }

      // The root is cast only after abc is found, so a missing abc reports a NullPointerException
      // before any ClassCastException could occur.
      return new MisnapFragmentBinding((RelativeLayout) rootView, abc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
