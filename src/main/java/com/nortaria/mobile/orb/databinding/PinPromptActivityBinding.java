/*
 * Connects the PIN entry screen to a PinPromptActivityViewModel: four digit slots with underlines,
 * a ten-key pad, and the delete, cancel, close, help and continue controls. Both setters call
 * bindViewModel. bindViewModel first undoes every observer recorded by the previous bind. Then,
 * once the view model and the owner are both set, it observes again and resets the click
 * listeners. mObserverRemovals is the state that links one bind to the next, so a replaced view
 * model or owner stops driving the views.
 */
package com.nortaria.mobile.orb.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.LottieAnimationView;
import com.nortaria.mobile.common.pin.viewmodel.PinPromptActivityViewModel;
import com.nortaria.mobile.orb.R;

/**
 * Data binding for pin_prompt_activity. Once the view model and the lifecycle owner are set, the
 * title, digits, underlines, error text and buttons follow the view model's LiveData, and the keys
 * call its click handlers. The layout has no lock animation, so pinLockAnimation stays null.
 */
public class PinPromptActivityBinding extends ViewDataBinding {
  /**
   * Index n is the key for digit n: the click handler passes n to onKeyPadButtonClick, and the
   * enable observer walks this same array.
   */
  private static final int[] KEYS = {R.id.pin_key_0, R.id.pin_key_1, R.id.pin_key_2, R.id.pin_key_3,
      R.id.pin_key_4, R.id.pin_key_5, R.id.pin_key_6, R.id.pin_key_7, R.id.pin_key_8, R.id.pin_key_9};

  @Nullable
  public final LottieAnimationView pinLockAnimation;

  @NonNull
  public final TextView pinPromptTitle;

  @NonNull
  public final TextView pinErrorText;

  @NonNull
  public final View pinButtons;

  @NonNull
  public final View pinContinue;

  @Nullable
  private PinPromptActivityViewModel mPinPromptActivityViewModel;

  /**
   * Holds one undo action for each observer added by observe or shown; the actions are run and the
   * list emptied at the start of every bind.
   */
  private final List<Runnable> mObserverRemovals = new ArrayList<>();

  private PinPromptActivityBinding(@NonNull View root) {
    super(null, root, 0);
    pinLockAnimation = root.findViewById(R.id.pin_lock_animation);
    pinPromptTitle = root.findViewById(R.id.pin_prompt_title);
    pinErrorText = root.findViewById(R.id.pin_error_text);
    pinButtons = root.findViewById(R.id.pin_buttons);
    pinContinue = root.findViewById(R.id.pin_continue);
  }

  @NonNull
  public static PinPromptActivityBinding bind(@NonNull View root) {
    return new PinPromptActivityBinding(root);
  }

  @Nullable
  public PinPromptActivityViewModel getPinPromptActivityViewModel() {
    return mPinPromptActivityViewModel;
  }

  public void setPinPromptActivityViewModel(@Nullable PinPromptActivityViewModel viewModel) {
    mPinPromptActivityViewModel = viewModel;
    bindViewModel();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    bindViewModel();
  }

  private void bindViewModel() {
    for (Runnable removal : mObserverRemovals) {
      removal.run();
    }
    mObserverRemovals.clear();
    PinPromptActivityViewModel vm = mPinPromptActivityViewModel;
    LifecycleOwner owner = getLifecycleOwner();
    if (vm == null || owner == null) {
      return;
    }
    View root = getRoot();
    observe(owner, vm.getPinPromptTitleTxt(), pinPromptTitle::setText);
    observe(owner, vm.getPinErrorText(), pinErrorText::setText);
    // The same flag drives two views in opposite ways. With true the keypad shows and continue is
    // GONE; with false or null the keypad is GONE and continue shows.
    shown(owner, vm.getPinPromptShowButtons(), pinButtons, true);
    shown(owner, vm.getPinPromptShowButtons(), pinContinue, false);
    shown(owner, vm.getShowPinHelpIcon(), root.findViewById(R.id.pin_help_icon), true);
    shown(owner, vm.getShowCloseIcon(), root.findViewById(R.id.pin_close_icon), true);
    int[] digits = {R.id.pin_digit_1, R.id.pin_digit_2, R.id.pin_digit_3, R.id.pin_digit_4};
    int[] underlines = {R.id.pin_underline_1, R.id.pin_underline_2, R.id.pin_underline_3, R.id.pin_underline_4};
    @SuppressWarnings("unchecked")
    LiveData<Boolean>[] visibility = new LiveData[] {vm.getPinDisplayVisibility1(), vm.getPinDisplayVisibility2(),
        vm.getPinDisplayVisibility3(), vm.getPinDisplayVisibility4()};
    @SuppressWarnings("unchecked")
    LiveData<Integer>[] underlineSrc = new LiveData[] {vm.getPinUnderlineSrc1(), vm.getPinUnderlineSrc2(),
        vm.getPinUnderlineSrc3(), vm.getPinUnderlineSrc4()};
    // Slot i uses the i-th entry of all four arrays, so the arrays must stay the same length and
    // in the same order.
    for (int i = 0; i < 4; i++) {
      shown(owner, visibility[i], root.findViewById(digits[i]), true);
      ImageView underline = root.findViewById(underlines[i]);
      observe(owner, underlineSrc[i], underline::setImageResource);
    }
    for (int n = 0; n < KEYS.length; n++) {
      // A copy of n is needed because the lambda may only capture an effectively final local.
      int digit = n;
      root.findViewById(KEYS[n]).setOnClickListener(v -> vm.onKeyPadButtonClick(digit));
    }
    // Every key is enabled only when the flag is TRUE, and null disables all ten. Delete, cancel
    // and the icons are not affected.
    observe(owner, vm.getPinButtonsEnable(), enabled -> {
      for (int key : KEYS) {
        root.findViewById(key).setEnabled(Boolean.TRUE.equals(enabled));
      }
    });
    root.findViewById(R.id.pin_delete).setOnClickListener(v -> vm.onDeleteButtonClick());
    root.findViewById(R.id.pin_cancel).setOnClickListener(v -> vm.onCancelButtonClick());
    root.findViewById(R.id.pin_close_icon).setOnClickListener(v -> vm.onCloseButtonClick());
    root.findViewById(R.id.pin_help_icon).setOnClickListener(v -> vm.onHelpButtonClick());
    pinContinue.setOnClickListener(v -> vm.onOptInSuccessContinueButtonClick());
  }

  /**
   * Also clears whatever else this owner observes on that LiveData before the new observer is
   * added.
   */
  private <T> void observe(LifecycleOwner owner, LiveData<T> data, Observer<T> observer) {
    data.removeObservers(owner);
    data.observe(owner, observer);
    mObserverRemovals.add(() -> data.removeObserver(observer));
  }

  /**
   * Does not call removeObservers, because getPinPromptShowButtons is observed twice in one bind
   * and removing would drop the first observer. A view is VISIBLE when the value's truth matches
   * whenTrue; for example, whenTrue false with value false gives VISIBLE.
   */
  private void shown(LifecycleOwner owner, LiveData<Boolean> data, View view, boolean whenTrue) {
    Observer<Boolean> observer =
        shown -> view.setVisibility(Boolean.TRUE.equals(shown) == whenTrue ? View.VISIBLE : View.GONE);
    data.observe(owner, observer);
    mObserverRemovals.add(() -> data.removeObserver(observer));
  }
}
