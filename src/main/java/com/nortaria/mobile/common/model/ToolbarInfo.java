package com.nortaria.mobile.common.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * What the toolbar shows: its mode, a title and the left and right buttons.
 */
public class ToolbarInfo {
    public enum ToolbarMode { LOGO, ACTION_BAR, NONE }

    public ToolbarButtonInfo left;
    public ToolbarButtonInfo right;
    public ToolbarMode mode = ToolbarMode.ACTION_BAR;
    public String text;

    public ToolbarInfo() {
    }

    public ToolbarInfo(String text, ToolbarButtonInfo.LeftButton left) {
        this.text = text;
        this.left = new ToolbarButtonInfo(left);
    }

    public ToolbarInfo(ToolbarMode mode) {
        this.mode = mode;
    }

    /**
     * Reads a page's nav bar, given as a JSON object or as a string holding one; JSON null gives
     * null.
     */
    public static ToolbarInfo fromJson(String json) {
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonPrimitive()) {
            element = JsonParser.parseString(element.getAsString());
        }
        return new Gson().fromJson(element, ToolbarInfo.class);
    }
}
