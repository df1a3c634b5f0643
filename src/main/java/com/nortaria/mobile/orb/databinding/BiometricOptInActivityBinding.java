/*
 * Wraps an inflated biometric_opt_in_activity layout and exposes its three buttons and two groups
 * as typed, non-null fields. inflate builds the view tree and hands it to bind. bind looks up each
 * required id in a fixed order and fails on the first one that is absent, so a binding only exists
 * when every view was found.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

/**
 * Binding for biometric_opt_in_activity: the opt-in buttons and the two groups that take turns.
 */
public final class BiometricOptInActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acknowledge;

  @NonNull
  public final Group acknowledgingGroup;

  @NonNull
  public final Button enroll;

  @NonNull
  public final Group optingGroup;

  @NonNull
  public final Button skip;

  private BiometricOptInActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button acknowledge, @NonNull Group acknowledgingGroup, @NonNull Button enroll, @NonNull Group optingGroup, @NonNull Button skip) {
    this.rootView = rootView;
    this.acknowledge = acknowledge;
    this.acknowledgingGroup = acknowledgingGroup;
    this.enroll = enroll;
    this.optingGroup = optingGroup;
    this.skip = skip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricOptInActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricOptInActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params, and it
    // is added by hand afterwards when asked. For that reason attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.biometric_opt_in_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricOptInActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump out while id still holds the missing view's
    // id, and the code after the block turns that id into a resource name for the exception.
    // Reaching the return means all five views were found.
    missingId: {
      id = R.id.acknowledge;
      Button acknowledge = rootView.findViewById(id);
      if (acknowledge == null) {
        break missingId;
      }

      id = R.id.acknowledging_group;
      Group acknowledgingGroup = rootView.findViewById(id);
      if (acknowledgingGroup == null) {
        break missingId;
      }

      id = R.id.enroll;
      Button enroll = rootView.findViewById(id);
      if (enroll == null) {
        break missingId;
      }

      id = R.id.opting_group;
      Group optingGroup = rootView.findViewById(id);
      if (optingGroup == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      return new BiometricOptInActivityBinding((ConstraintLayout) rootView, acknowledge, acknowledgingGroup, enroll, optingGroup, skip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
