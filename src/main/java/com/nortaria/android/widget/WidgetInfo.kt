package com.nortaria.android.widget

/**
 * Marks a widget that a module contributes to the app-wide set of widgets.
 */
interface WidgetInfo
