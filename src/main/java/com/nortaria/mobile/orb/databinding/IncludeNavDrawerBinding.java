package com.nortaria.mobile.orb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nortaria.mobile.orb.R;
import com.google.android.material.navigation.NavigationView;

/**
 * This provides utility methods for accessing specific
 * views within R.layout.include_nav_drawer
 */
public final class IncludeNavDrawerBinding implements ViewBinding
{
    /**
     * This is the root view of the layout
     */
    @NonNull
    private final NavigationView rootView;

    /**
     * This represents the view R.id.drawer_logo
     */
    @NonNull
    public final ImageView drawerLogo;

    /**
     * This represents the view R.id.logo_bar
     */
    @NonNull
    public final LinearLayout logoBar;

    /**
     * This represents the root view of the layout
     */
    @NonNull
    public final NavigationView navView;

    /**
     * This represents the view R.id.recycler_view
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * rootView and navView receive the same object. Keep the argument order in step with the field
     * list, since two arguments share a type.
     */
    private IncludeNavDrawerBinding(@NonNull NavigationView rootView, @NonNull ImageView drawerLogo, @NonNull LinearLayout logoBar, @NonNull NavigationView navView, @NonNull RecyclerView recyclerView)
    {
        this.rootView = rootView;
        this.drawerLogo = drawerLogo;
        this.logoBar = logoBar;
        // This aliases the root, so both fields refer to one NavigationView.
        this.navView = navView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public NavigationView getRoot()
    {
        return rootView;
    }

    /**
     * This inflates the root view of R.layout.include_nav_drawer
     * @param inflater the view inflater
     */
    @NonNull
    public static IncludeNavDrawerBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Passes no parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * This inflates the root view of R.layout.include_nav_drawer
     * @param inflater the view inflater
     * @param parent the parent for the view
     * @param attachToParent true IFF this should be attached to the parent
     */
    @NonNull
    public static IncludeNavDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        int id = R.layout.include_nav_drawer;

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
     * This binds all of the views found in R.layout.include_nav_drawer
     * @param rootView the root view for R.layout.include_nav_drawer
     */
    @NonNull
    public static IncludeNavDrawerBinding bind(@NonNull View rootView)
    {
        // Check for the views and bind them one at a time.
        int id;

        // -------------------- BIND drawerLogo --------------------

        id = R.id.drawer_logo;

        // findViewById checks rootView itself and all of its descendants.
        ImageView drawerLogo = rootView.findViewById(id);

        if(drawerLogo == null)
        {
            String name = rootView.getResources().getResourceName(id);

            // Fails at once, naming the missing id's resource, instead of leaving a null field
            // behind.
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // -------------------- BIND logoBar --------------------

        id = R.id.logo_bar;

        LinearLayout logoBar = rootView.findViewById(id);

        if(logoBar == null)
        {
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // -------------------- BIND recyclerView --------------------

        id = R.id.recycler_view;

        RecyclerView recyclerView = rootView.findViewById(id);

        if(recyclerView == null)
        {
            String name = rootView.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // navView is not looked up by id. The root is cast once for rootView and once for navView,
        // and it must be a NavigationView or ClassCastException is thrown.
        return new IncludeNavDrawerBinding((NavigationView) rootView, drawerLogo, logoBar, (NavigationView) rootView, recyclerView);
    }
}
