/*
 * Declares NavigationComponent, an interface with no members of its own.
 */
package com.nortaria.android.app.navigation

interface NavigationComponent
