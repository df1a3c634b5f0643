package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

/**
 * This provides utility methods for accessing specific
 * views within R.layout.fingerprint_dialog_layout
 */
public final class FingerprintDialogLayoutBinding implements ViewBinding
{
    /**
     * This is the root view of the layout
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This represents the view R.id.fingerprint_description
     */
    @NonNull
    public final TextView fingerprintDescription;

    /**
     * This represents the root view of the layout
     */
    @NonNull
    public final LinearLayout fingerprintDialogRoot;

    /**
     * This represents the view R.id.fingerprint_error
     */
    @NonNull
    public final TextView fingerprintError;

    /**
     * This represents the view R.id.fingerprint_icon
     */
    @NonNull
    public final ImageView fingerprintIcon;

    /**
     * This represents the view R.id.fingerprint_subtitle
     */
    @NonNull
    public final TextView fingerprintSubtitle;

    /**
     * rootView and fingerprintDialogRoot receive the same object. Keep the argument order in step
     * with the field list, since several arguments share a type.
     */
    private FingerprintDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView fingerprintDescription, @NonNull LinearLayout fingerprintDialogRoot, @NonNull TextView fingerprintError, @NonNull ImageView fingerprintIcon, @NonNull TextView fingerprintSubtitle)
    {
        this.rootView = rootView;
        this.fingerprintDescription = fingerprintDescription;
        // This aliases the root, so both fields refer to one LinearLayout.
        this.fingerprintDialogRoot = fingerprintDialogRoot;
        this.fingerprintError = fingerprintError;
        this.fingerprintIcon = fingerprintIcon;
        this.fingerprintSubtitle = fingerprintSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /**
     * This inflates the root view of R.layout.fingerprint_dialog_layout
     * @param inflater the view inflater
     */
    @NonNull
    public static FingerprintDialogLayoutBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Passes no parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * This inflates the root view of R.layout.fingerprint_dialog_layout
     * @param inflater the view inflater
     * @param parent the parent for the view
     * @param attachToParent true IFF this should be attached to the parent
     */
    @NonNull
    public static FingerprintDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        int id = R.layout.fingerprint_dialog_layout;

        // The parent only supplies layout params here. Attaching is a separate step, done only
        // when attachToParent is true.
        View view = inflater.inflate(id, parent, false);

        if(attachToParent)
        {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * This binds all of the views found in R.layout.fingerprint_dialog_layout
     * @param rootView the root view for R.layout.fingerprint_dialog_layout
     */
    @NonNull
    public static FingerprintDialogLayoutBinding bind(@NonNull View rootView)
    {
        // Check for the views and bind them one at a time.
        int id;

        // -------------------- BIND fingerprintDescription --------------------

        id = R.id.fingerprint_description;

        // findViewById checks rootView itself and all of its descendants.
        TextView fingerprintDescription = rootView.findViewById(id);

        if(fingerprintDescription == null)
        {
            String name = rootView.getResources().getResourceName(id);

            // Lookups run in this order, so the first missing view is the one named in the
            // exception.
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // -------------------- BIND fingerprintError --------------------

        id = R.id.fingerprint_error;

        TextView fingerprintError = rootView.findViewById(id);

        if(fingerprintError == null)
        {
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // -------------------- BIND fingerprintIcon --------------------

        id = R.id.fingerprint_icon;

        ImageView fingerprintIcon = rootView.findViewById(id);

        if(fingerprintIcon == null)
        {
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // -------------------- BIND fingerprintSubtitle --------------------

        id = R.id.fingerprint_subtitle;

        TextView fingerprintSubtitle = rootView.findViewById(id);

        if(fingerprintSubtitle == null)
        {
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root is not looked up by id. It is cast once for rootView and once for
        // fingerprintDialogRoot, and it must be a LinearLayout or ClassCastException is thrown.
        return new FingerprintDialogLayoutBinding((LinearLayout) rootView, fingerprintDescription, (LinearLayout) rootView, fingerprintError, fingerprintIcon, fingerprintSubtitle);
    }
}
