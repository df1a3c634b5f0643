package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.common.ui.CustomFontTextView;
import com.nortaria.mobile.orb.R;

/**
 * This provides utility methods for accessing specific
 * views within R.layout.error_view
 */
public final class ErrorViewBinding implements ViewBinding
{
    /**
     * This is the root view of the layout
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This represents the view R.id.error_view_body
     */
    @NonNull
    public final CustomFontTextView errorViewBody;

    /**
     * This represents the view R.id.error_view_title
     */
    @NonNull
    public final CustomFontTextView errorViewTitle;

    /**
     * Only bind calls this, and only after every child lookup has succeeded, so none of these
     * fields is ever null.
     */
    private ErrorViewBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView errorViewBody, @NonNull CustomFontTextView errorViewTitle)
    {
        this.rootView = rootView;
        this.errorViewBody = errorViewBody;
        this.errorViewTitle = errorViewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /**
     * This inflates the root view of R.layout.error_view
     * @param inflater the view inflater
     */
    @NonNull
    public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Passes no parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * This inflates the root view of R.layout.error_view
     * @param inflater the view inflater
     * @param parent the parent for the view
     * @param attachToParent true IFF this should be attached to the parent
     */
    @NonNull
    public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        int id = R.layout.error_view;

        // The parent is passed with attach set to false so the inflater can build layout params
        // from it without attaching. Attaching, if asked for, happens just below.
        View view = inflater.inflate(id, parent, false);

        if(attachToParent)
        {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * This binds all of the views found in R.layout.error_view
     * @param rootView the root view for R.layout.error_view
     */
    @NonNull
    public static ErrorViewBinding bind(@NonNull View rootView)
    {
        // Check for the views and bind them one at a time.
        int id;

        // -------------------- BIND errorViewBody --------------------

        id = R.id.error_view_body;

        // findViewById checks rootView itself and all of its descendants.
        CustomFontTextView errorViewBody = rootView.findViewById(id);

        if(errorViewBody == null)
        {
            String name = rootView.getResources().getResourceName(id);

            // Fails at once, naming the missing id's resource, instead of leaving a null field
            // behind.
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // -------------------- BIND errorViewTitle --------------------

        id = R.id.error_view_title;

        CustomFontTextView errorViewTitle = rootView.findViewById(id);

        if(errorViewTitle == null)
        {
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ErrorViewBinding((LinearLayout) rootView, errorViewBody, errorViewTitle);
    }
}
