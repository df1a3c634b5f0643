/*
 * Builds a message dialog whose settings all live in the fragment's arguments bundle, so they come
 * back when the system recreates the fragment. newInstance fills the bundle and onCreateDialog
 * reads it into an AlertDialog. Once the dialog is shown, wire gives each button its own click
 * listener, which checks the bundle to decide whether the tap dismisses and then reports the
 * button number.
 */
package com.nortaria.mobile.common.fragment.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.nortaria.mobile.orb.R;

/**
 * The app's message dialog: a title, a message and up to three buttons. A tap on button 1, 2 or 3
 * (positive, neutral, negative) is reported to the DialogClickedCallBack with the dialog's
 * arguments, which hold its tag.
 */
public class NortariaDialog extends BaseOrbDialog {
    public static final String ARG_TITLE = "title";
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_BUTTON_1 = "button1";
    public static final String ARG_BUTTON_2 = "button2";
    public static final String ARG_BUTTON_3 = "button3";
    public static final String ARG_CANCELABLE = "cancelable";
    public static final String ARG_TAG = "tag";
    public static final String ARG_HTML_MESSAGE = "htmlMessage";
    public static final String ARG_DISMISS_ON_CLICK = "dismissOnClick";
    /**
     * Read only for the neutral button (2); buttons 1 and 3 follow ARG_DISMISS_ON_CLICK.
     */
    public static final String ARG_DISMISS_ON_NEUTRAL_CLICK = "dismissOnNeutralClick";

    public interface DialogClickedCallBack {
        void onDialogClicked(int button, @Nullable Bundle parameters);
    }

    /**
     * Held only in this field and not in the arguments, so after the fragment is recreated it is
     * null, and taps go unreported, until setDialogClickListener is called again.
     */
    private DialogClickedCallBack mCallBack;

    public static NortariaDialog newInstance(@Nullable String title, String message, String button1,
                                             @Nullable String button2, @Nullable String button3,
                                             boolean cancelable, @Nullable String tag,
                                             boolean htmlMessage, boolean dismissOnClick) {
        // Passes dismissOnClick for the neutral flag too, so all three buttons dismiss alike.
        return newInstance(title, message, button1, button2, button3, cancelable, tag, htmlMessage,
                dismissOnClick, dismissOnClick);
    }

    /** As above; a tap on the neutral button (2) dismisses only when dismissOnNeutralClick is set. */
    public static NortariaDialog newInstance(@Nullable String title, String message, String button1,
                                             @Nullable String button2, @Nullable String button3,
                                             boolean cancelable, @Nullable String tag,
                                             boolean htmlMessage, boolean dismissOnClick,
                                             boolean dismissOnNeutralClick) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON_1, button1);
        args.putString(ARG_BUTTON_2, button2);
        args.putString(ARG_BUTTON_3, button3);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        args.putString(ARG_TAG, tag);
        args.putBoolean(ARG_HTML_MESSAGE, htmlMessage);
        args.putBoolean(ARG_DISMISS_ON_CLICK, dismissOnClick);
        args.putBoolean(ARG_DISMISS_ON_NEUTRAL_CLICK, dismissOnNeutralClick);
        NortariaDialog dialog = new NortariaDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setDialogClickListener(DialogClickedCallBack callBack) {
        mCallBack = callBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // When false, neither a back press nor a touch outside closes the dialog.
        setCancelable(args.getBoolean(ARG_CANCELABLE));
        String message = args.getString(ARG_MESSAGE);
        // A null message skips Html.fromHtml and is set as null.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle)
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getBoolean(ARG_HTML_MESSAGE) && message != null
                        ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : message)
                .setPositiveButton(args.getString(ARG_BUTTON_1), null);
        // Buttons 2 and 3 are added only when their text is non-null; button 1 is always added.
        if (args.getString(ARG_BUTTON_2) != null) {
            builder.setNeutralButton(args.getString(ARG_BUTTON_2), null);
        }
        if (args.getString(ARG_BUTTON_3) != null) {
            builder.setNegativeButton(args.getString(ARG_BUTTON_3), null);
        }
        AlertDialog dialog = builder.create();
        // The buttons are wired once shown, so that a tap dismisses only when its dismiss flag is set.
        dialog.setOnShowListener(shown -> {
            wire(dialog, DialogInterface.BUTTON_POSITIVE, 1);
            wire(dialog, DialogInterface.BUTTON_NEUTRAL, 2);
            wire(dialog, DialogInterface.BUTTON_NEGATIVE, 3);
        });
        return dialog;
    }

    /**
     * Replaces the button's default click handling, which would always dismiss, with a listener
     * that dismisses only when its flag is set.
     */
    private void wire(AlertDialog dialog, int which, int button) {
        dialog.getButton(which).setOnClickListener(v -> {
            // Example: with dismissOnClick false and dismissOnNeutralClick true, a tap on button 2
            // closes the dialog and reports 2, while a tap on button 1 leaves it open and reports
            // 1. The flag is read from the bundle at tap time.
            if (requireArguments().getBoolean(button == 2 ? ARG_DISMISS_ON_NEUTRAL_CLICK : ARG_DISMISS_ON_CLICK)) {
                dismiss();
            }
            if (mCallBack != null) {
                mCallBack.onDialogClicked(button, getArguments());
            }
        });
    }
}
