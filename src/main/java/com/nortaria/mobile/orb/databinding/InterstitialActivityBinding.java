/*
 * Connects the interstitial screen's views to an InterstitialActivityViewModel. setViewmodel and
 * setLifecycleOwner each store their value and then call bindViewModel. bindViewModel does nothing
 * until both values are present, so the two setters can be called in either order. Each later call
 * to either setter runs the whole binding again against the current pair, re-adding observers and
 * replacing the click listeners.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.nortaria.mobile.common.content.viewmodel.InterstitialActivityViewModel;
import com.nortaria.mobile.common.ui.CustomFontTextView;
import com.nortaria.mobile.orb.R;

/**
 * Data binding for R.layout.interstitial_activity: once both the view model and the lifecycle
 * owner are set, the labels and buttons follow the view model's LiveData and the buttons call its
 * click handlers. The image and the body are set by the activity.
 */
public class InterstitialActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView interstitialImage;

  @NonNull
  public final TextView interstitialCategoryLabel;

  @NonNull
  public final TextView interstitialTitle;

  @NonNull
  public final CustomFontTextView interstitialBody;

  @NonNull
  public final Button interstitialPrimaryButton;

  @NonNull
  public final Button interstitialSecondaryButton;

  @NonNull
  public final Button interstitialBorderlessButton;

  @Nullable
  private InterstitialActivityViewModel mViewmodel;

  /**
   * No binding component and zero locally observed fields go to ViewDataBinding; all LiveData
   * wiring is done by hand in bindViewModel.
   */
  private InterstitialActivityBinding(@NonNull View root) {
    super(null, root, 0);
    interstitialImage = root.findViewById(R.id.interstitial_image);
    interstitialCategoryLabel = root.findViewById(R.id.interstitial_category_label);
    interstitialTitle = root.findViewById(R.id.interstitial_title);
    interstitialBody = root.findViewById(R.id.interstitial_body);
    interstitialPrimaryButton = root.findViewById(R.id.interstitial_primary_button);
    interstitialSecondaryButton = root.findViewById(R.id.interstitial_secondary_button);
    interstitialBorderlessButton = root.findViewById(R.id.interstitial_borderless_button);
  }

  @NonNull
  public static InterstitialActivityBinding bind(@NonNull View root) {
    return new InterstitialActivityBinding(root);
  }

  @Nullable
  public InterstitialActivityViewModel getViewmodel() {
    return mViewmodel;
  }

  public void setViewmodel(@Nullable InterstitialActivityViewModel viewmodel) {
    mViewmodel = viewmodel;
    bindViewModel();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    bindViewModel();
  }

  /**
   * If either value is still null nothing is wired, and a later call to the other setter completes
   * the binding. The click listeners capture this vm, and setOnClickListener replaces any earlier
   * listener, so after a rebind the buttons call the current view model.
   */
  private void bindViewModel() {
    InterstitialActivityViewModel vm = mViewmodel;
    LifecycleOwner owner = getLifecycleOwner();
    if (vm == null || owner == null) {
      return;
    }
    text(owner, vm.getInterstitialContentCategoryLabel(), interstitialCategoryLabel);
    // The category label gets its text from one LiveData and its visibility from another.
    shown(owner, vm.getShowContentCategoryLabel(), interstitialCategoryLabel);
    text(owner, vm.getInterstitialTitle(), interstitialTitle);
    text(owner, vm.getPrimaryButtonText(), interstitialPrimaryButton);
    text(owner, vm.getSecondaryButtonText(), interstitialSecondaryButton);
    text(owner, vm.getBorderlessButtonText(), interstitialBorderlessButton);
    shown(owner, vm.getShowPrimaryButton(), interstitialPrimaryButton);
    shown(owner, vm.getShowSecondaryButton(), interstitialSecondaryButton);
    shown(owner, vm.getShowBorderlessButton(), interstitialBorderlessButton);
    interstitialPrimaryButton.setOnClickListener(v -> vm.onPrimaryButtonClick());
    interstitialSecondaryButton.setOnClickListener(v -> vm.onSecondaryButtonClick());
    interstitialBorderlessButton.setOnClickListener(v -> vm.onBorderlessButtonClick());
  }

  /**
   * removeObservers(owner) drops every observer this owner has on that LiveData, not only one
   * added here, so repeated binds leave a single observer on each LiveData.
   */
  private static void text(LifecycleOwner owner, LiveData<String> data, TextView view) {
    data.removeObservers(owner);
    data.observe(owner, (Observer<String>) view::setText);
  }

  /**
   * Only Boolean.TRUE shows the view. False and null both give GONE, so the hidden view takes no
   * space in the layout.
   */
  private static void shown(LifecycleOwner owner, LiveData<Boolean> data, View view) {
    data.removeObservers(owner);
    data.observe(owner, shown -> view.setVisibility(Boolean.TRUE.equals(shown) ? View.VISIBLE : View.GONE));
  }
}
