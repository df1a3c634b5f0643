/*
 * Connects the layout R.layout.misnap_video_session_timeout_tutorial to typed fields: two buttons
 * and an image, all under a RelativeLayout root. inflate builds the tree and passes its root to
 * bind, which looks each child up by id in a fixed order and either builds the binding or throws,
 * naming the first absent child.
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

public final class MisnapVideoSessionTimeoutTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button videoSessionTimeoutCancelBtn;

  @NonNull
  public final Button videoSessionTimeoutContinueBtn;

  /**
   * Found under the camel-case id R.id.videoTimeoutHelpScr, while the two buttons use snake_case
   * ids.
   */
  @NonNull
  public final ImageView videoTimeoutHelpScr;

  private MisnapVideoSessionTimeoutTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull Button videoSessionTimeoutCancelBtn,
      @NonNull Button videoSessionTimeoutContinueBtn, @NonNull ImageView videoTimeoutHelpScr) {
    this.rootView = rootView;
    this.videoSessionTimeoutCancelBtn = videoSessionTimeoutCancelBtn;
    this.videoSessionTimeoutContinueBtn = videoSessionTimeoutContinueBtn;
    this.videoTimeoutHelpScr = videoTimeoutHelpScr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MisnapVideoSessionTimeoutTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisnapVideoSessionTimeoutTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, comes back for binding; a
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.misnap_video_session_timeout_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MisnapVideoSessionTimeoutTutorialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Because id is set just before each lookup, a break leaves it at the failing id. A layout
    // with both buttons but no videoTimeoutHelpScr reports that id.
    missingId: {
      id = R.id.video_session_timeout_cancel_btn;
      Button videoSessionTimeoutCancelBtn = rootView.findViewById(id);
      if (videoSessionTimeoutCancelBtn == null) {
        break missingId;
      }

      id = R.id.video_session_timeout_continue_btn;
      Button videoSessionTimeoutContinueBtn = rootView.findViewById(id);
      if (videoSessionTimeoutContinueBtn == null) {
        break missingId;
      }

      id = R.id.videoTimeoutHelpScr;
      ImageView videoTimeoutHelpScr = rootView.findViewById(id);
      if (videoTimeoutHelpScr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new MisnapVideoSessionTimeoutTutorialBinding((RelativeLayout) rootView,
          videoSessionTimeoutCancelBtn, videoSessionTimeoutContinueBtn, videoTimeoutHelpScr);
    }
    // getResourceName gives the id's full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
