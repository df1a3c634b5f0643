package com.nortaria.mobile.common.model;

/**
 * A full site text key split for {@link WidgetSiteTextMap}: the widget name is the part before the
 * first '.', the site text name the whole key, both stripped like the map's names.
 */
public class WidgetSiteTextMapKeys {
    private final String mWidgetName;
    private final String mSiteTextName;

    private WidgetSiteTextMapKeys(String widgetName, String siteTextName) {
        mWidgetName = widgetName;
        mSiteTextName = siteTextName;
    }

    /** Null for a null key or one without a widget name before a '.'. */
    public static WidgetSiteTextMapKeys extractKeys(String key) {
        int dot = key == null ? -1 : key.indexOf('.');
        if (dot <= 0) {
            return null;
        }
        return new WidgetSiteTextMapKeys(strip(key.substring(0, dot)), strip(key));
    }

    private static String strip(String value) {
        return value.replaceAll("[^A-Za-z._]+", "");
    }

    public String getWidgetName() {
        return mWidgetName;
    }

    public String getSiteTextName() {
        return mSiteTextName;
    }
}
