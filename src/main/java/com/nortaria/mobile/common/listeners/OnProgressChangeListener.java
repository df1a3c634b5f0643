package com.nortaria.mobile.common.listeners;

/**
 * Implemented by a screen that shows a progress indicator for its widgets.
 */
public interface OnProgressChangeListener {
    void showProgress();

    void hideProgress();
}
