/*
 * Wraps the single-TextView reason layout, whose root is itself the text view, so getRoot and
 * misnapDetailedFailoverReasonText return the same object. Both inflate overloads end in bind,
 * which performs no id lookup and only casts the root.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class MisnapDetailedFailoverReasonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView misnapDetailedFailoverReasonText;

  private MisnapDetailedFailoverReasonBinding(@NonNull TextView rootView,
      @NonNull TextView misnapDetailedFailoverReasonText) {
    this.rootView = rootView;
    this.misnapDetailedFailoverReasonText = misnapDetailedFailoverReasonText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MisnapDetailedFailoverReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisnapDetailedFailoverReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a requested attach is done below by addView,
    // which throws NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.misnap_detailed_failover_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MisnapDetailedFailoverReasonBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only missing-view case checked; the exception
    // message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView; this one cast reference fills both
    // fields.
    TextView misnapDetailedFailoverReasonText = (TextView) rootView;

    return new MisnapDetailedFailoverReasonBinding((TextView) rootView,
        misnapDetailedFailoverReasonText);
  }
}
