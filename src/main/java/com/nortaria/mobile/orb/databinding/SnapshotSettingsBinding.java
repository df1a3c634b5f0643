/*
 * Holds typed references to the children of the snapshot_settings layout, whose root is a
 * ConstraintLayout: two RecyclerViews, a shimmer container, a switch and a tooltip. Both inflate
 * overloads end in bind, which finds each child once and passes them all to the private
 * constructor, so every instance has every field set. A missing child makes bind throw rather than
 * return a partial binding.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class SnapshotSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView snapshotSettingsAccountToggleContainer;

  @NonNull
  public final RecyclerView snapshotSettingsLoadingRecyclerView;

  @NonNull
  public final ShimmerFrameLayout snapshotSettingsLoadingShimmerViewContainer;

  @NonNull
  public final Switch snapshotSettingsSnapshotSwitch;

  @NonNull
  public final TextView snapshotSettingsTooltip;

  private SnapshotSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView snapshotSettingsAccountToggleContainer,
      @NonNull RecyclerView snapshotSettingsLoadingRecyclerView,
      @NonNull ShimmerFrameLayout snapshotSettingsLoadingShimmerViewContainer,
      @NonNull Switch snapshotSettingsSnapshotSwitch, @NonNull TextView snapshotSettingsTooltip) {
    this.rootView = rootView;
    this.snapshotSettingsAccountToggleContainer = snapshotSettingsAccountToggleContainer;
    this.snapshotSettingsLoadingRecyclerView = snapshotSettingsLoadingRecyclerView;
    this.snapshotSettingsLoadingShimmerViewContainer = snapshotSettingsLoadingShimmerViewContainer;
    this.snapshotSettingsSnapshotSwitch = snapshotSettingsSnapshotSwitch;
    this.snapshotSettingsTooltip = snapshotSettingsTooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds getRoot somewhere.
   */
  @NonNull
  public static SnapshotSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnapshotSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while attachToRoot
    // stays false so the call returns the layout root instead of the parent. Attaching is left to
    // addView, so bind always receives that root.
    View root = inflater.inflate(R.layout.snapshot_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapshotSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Children are checked in field order, and the first one not found breaks out of the block,
    // skipping the return and falling through to the throw.
    missingId: {
      id = R.id.snapshot_settings_account_toggle_container;
      RecyclerView snapshotSettingsAccountToggleContainer = rootView.findViewById(id);
      if (snapshotSettingsAccountToggleContainer == null) {
        break missingId;
      }

      id = R.id.snapshot_settings_loading_recycler_view;
      RecyclerView snapshotSettingsLoadingRecyclerView = rootView.findViewById(id);
      if (snapshotSettingsLoadingRecyclerView == null) {
        break missingId;
      }

      id = R.id.snapshot_settings_loading_shimmer_view_container;
      ShimmerFrameLayout snapshotSettingsLoadingShimmerViewContainer = rootView.findViewById(id);
      if (snapshotSettingsLoadingShimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.snapshot_settings_snapshot_switch;
      Switch snapshotSettingsSnapshotSwitch = rootView.findViewById(id);
      if (snapshotSettingsSnapshotSwitch == null) {
        break missingId;
      }

      id = R.id.snapshot_settings_tooltip;
      TextView snapshotSettingsTooltip = rootView.findViewById(id);
      if (snapshotSettingsTooltip == null) {
        break missingId;
      }

      // The view passed to bind must itself be a ConstraintLayout, or this cast throws
      // ClassCastException even when all children were found.
      return new SnapshotSettingsBinding((ConstraintLayout) rootView,
          snapshotSettingsAccountToggleContainer, snapshotSettingsLoadingRecyclerView,
          snapshotSettingsLoadingShimmerViewContainer, snapshotSettingsSnapshotSwitch,
          snapshotSettingsTooltip);
    }
    // getResourceName gives a name of the form package:type/entry, so a missing tooltip appears as
    // com.nortaria.mobile.orb:id/snapshot_settings_tooltip in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
