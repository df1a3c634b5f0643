package com.nortaria.mobile.common.model;

/**
 * A toolbar button as a web page describes it: the button's name and the JavaScript callback to
 * run when it is tapped.
 */
public class ToolbarButtonInfo {
    public enum LeftButton { DRAWER, CLOSE, BACK, ACCOUNTS, SNAPSHOT }

    public enum RightButton { BIO_LOGIN, PIN_LOGIN }

    public String button;
    public String callback;

    public ToolbarButtonInfo(LeftButton button) {
        this.button = button.name().toLowerCase();
    }

    public ToolbarButtonInfo(RightButton button, String callback) {
        this.button = button.name().toLowerCase();
        this.callback = callback;
    }

    /** The left button named by {@link #button}, or null when it names none. */
    public LeftButton getLeftButtonType() {
        for (LeftButton type : LeftButton.values()) {
            if (type.name().equalsIgnoreCase(button)) {
                return type;
            }
        }
        return null;
    }

    /** The right button named by {@link #button}, or null when it names none. */
    public RightButton getRightButtonType() {
        for (RightButton type : RightButton.values()) {
            if (type.name().equalsIgnoreCase(button)) {
                return type;
            }
        }
        return null;
    }
}
