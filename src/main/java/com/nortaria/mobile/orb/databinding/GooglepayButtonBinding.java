package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;

/**
 * This provides utility methods for accessing specific
 * views within R.layout.googlepay_button
 */
public final class GooglepayButtonBinding implements ViewBinding
{
    /**
     * This is the root view of the layout
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This represents the view R.id.add_to_wallet_text
     */
    @NonNull
    public final TextView addToWalletText;

    /**
     * This represents the view R.id.google_pay_logo
     */
    @NonNull
    public final ImageView googlePayLogo;

    /**
     * This represents the view R.id.view
     */
    @NonNull
    public final View view;

    /**
     * Only bind calls this, after all three child lookups have succeeded.
     */
    private GooglepayButtonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addToWalletText, @NonNull ImageView googlePayLogo, @NonNull View view)
    {
        this.rootView = rootView;
        this.addToWalletText = addToWalletText;
        this.googlePayLogo = googlePayLogo;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    /**
     * This inflates the root view of R.layout.googlepay_button
     * @param inflater the view inflater
     */
    @NonNull
    public static GooglepayButtonBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Passes no parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * This inflates the root view of R.layout.googlepay_button
     * @param inflater the view inflater
     * @param parent the parent for the view
     * @param attachToParent true IFF this should be attached to the parent
     */
    @NonNull
    public static GooglepayButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        int id = R.layout.googlepay_button;

        // This local view is the inflated root, not the child field of the same name.
        View view = inflater.inflate(id, parent, false);

        if(attachToParent)
        {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * This binds all of the views found in R.layout.googlepay_button
     * @param rootView the root view for R.layout.googlepay_button
     */
    @NonNull
    public static GooglepayButtonBinding bind(@NonNull View rootView)
    {
        // Check for the views and bind them one at a time.
        int id;

        // -------------------- BIND addToWalletText --------------------

        id = R.id.add_to_wallet_text;

        // findViewById checks rootView itself and all of its descendants.
        TextView addToWalletText = rootView.findViewById(id);

        if(addToWalletText == null)
        {
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // -------------------- BIND googlePayLogo --------------------

        id = R.id.google_pay_logo;

        ImageView googlePayLogo = rootView.findViewById(id);

        if(googlePayLogo == null)
        {
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // -------------------- BIND view --------------------

        id = R.id.view;

        // Declared as a plain View, so whatever widget carries R.id.view is accepted without a
        // type check.
        View view = rootView.findViewById(id);

        if(view == null)
        {
            String name = rootView.getResources().getResourceName(id);

            // Fails at once, naming the missing id's resource, instead of leaving a null field
            // behind.
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new GooglepayButtonBinding((ConstraintLayout) rootView, addToWalletText, googlePayLogo, view);
    }
}
