/*
 * Wraps the failover tutorial layout, giving typed access to its cancel and continue buttons and
 * its help image. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent, then call bind. bind finds the three views by id in order and either builds the instance
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

public final class MisnapFailoverTutorialBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout after the lookups pass, so the layout's top element must
   * be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button failoverCancelBtn;

  @NonNull
  public final Button failoverContinueBtn;

  @NonNull
  public final ImageView failoverHelpScr;

  private MisnapFailoverTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull Button failoverCancelBtn, @NonNull Button failoverContinueBtn,
      @NonNull ImageView failoverHelpScr) {
    this.rootView = rootView;
    this.failoverCancelBtn = failoverCancelBtn;
    this.failoverContinueBtn = failoverContinueBtn;
    this.failoverHelpScr = failoverHelpScr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MisnapFailoverTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisnapFailoverTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout root itself is returned; a requested attach is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.misnap_failover_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MisnapFailoverTutorialBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // of the block with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Order matters only for the error: with both failover_cancel_btn and failoverHelpScr
      // absent, the message names failover_cancel_btn alone.
      id = R.id.failover_cancel_btn;
      Button failoverCancelBtn = rootView.findViewById(id);
      if (failoverCancelBtn == null) {
        break missingId;
      }

      id = R.id.failover_continue_btn;
      Button failoverContinueBtn = rootView.findViewById(id);
      if (failoverContinueBtn == null) {
        break missingId;
      }

      id = R.id.failoverHelpScr;
      ImageView failoverHelpScr = rootView.findViewById(id);
      if (failoverHelpScr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new MisnapFailoverTutorialBinding((RelativeLayout) rootView, failoverCancelBtn,
          failoverContinueBtn, failoverHelpScr);
    }
    // id holds the id of the lookup that failed, since it was assigned just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
