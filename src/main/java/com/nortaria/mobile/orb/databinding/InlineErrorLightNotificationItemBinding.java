package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortaria.iris.notification.InlineNotification;
import com.nortaria.mobile.orb.R;

/**
 * This provides utility methods for accessing specific
 * views within R.layout.inline_error_light_notification_item
 */
public final class InlineErrorLightNotificationItemBinding implements ViewBinding
{
    /**
     * This is the root view of the layout
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This represents the view R.id.inline_error_light_notification
     */
    @NonNull
    public final InlineNotification inlineErrorLightNotification;

    /**
     * Only bind calls this, after the notification view has been found.
     */
    private InlineErrorLightNotificationItemBinding(@NonNull ConstraintLayout rootView, @NonNull InlineNotification inlineErrorLightNotification)
    {
        this.rootView = rootView;
        this.inlineErrorLightNotification = inlineErrorLightNotification;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    /**
     * This inflates the root view of R.layout.inline_error_light_notification_item
     * @param inflater the view inflater
     */
    @NonNull
    public static InlineErrorLightNotificationItemBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Passes no parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * This inflates the root view of R.layout.inline_error_light_notification_item
     * @param inflater the view inflater
     * @param parent the parent for the view
     * @param attachToParent true IFF this should be attached to the parent
     */
    @NonNull
    public static InlineErrorLightNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        int id = R.layout.inline_error_light_notification_item;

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
     * This binds all of the views found in R.layout.inline_error_light_notification_item
     * @param rootView the root view for R.layout.inline_error_light_notification_item
     */
    @NonNull
    public static InlineErrorLightNotificationItemBinding bind(@NonNull View rootView)
    {
        // Check for the views and bind them one at a time.
        int id;

        // -------------------- BIND inlineErrorLightNotification --------------------

        id = R.id.inline_error_light_notification;

        // findViewById checks rootView itself and all of its descendants, and the match must be an
        // InlineNotification.
        InlineNotification inlineErrorLightNotification = rootView.findViewById(id);

        if(inlineErrorLightNotification == null)
        {
            String name = rootView.getResources().getResourceName(id);

            // Fails at once, naming the missing id's resource, instead of leaving a null field
            // behind.
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new InlineErrorLightNotificationItemBinding((ConstraintLayout) rootView, inlineErrorLightNotification);
    }
}
