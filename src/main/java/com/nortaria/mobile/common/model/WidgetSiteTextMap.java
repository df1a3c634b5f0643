package com.nortaria.mobile.common.model;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.Collection;
import java.util.HashMap;

/**
 * Maps a widget name to that widget's site texts, keyed by text name. Both levels use names
 * stripped down to ASCII letters, '.' and '_'.
 */
public class WidgetSiteTextMap {
    private HashMap<String,HashMap<String,String>> mWidgetMap = new HashMap<>();

    /**
     * Be sure to call this method in a thread-safe manner!
     *
     * @param widgetName    name of the widget
     * @param siteTexts     the rebasoSitetexts where the keys have the same prefix
     */
    public synchronized void put(String widgetName, HashMap<String,String> siteTexts) {
        HashMap<String,String> widgetTexts = new HashMap<>();

        // Merges into a widget's existing texts rather than replacing them. Repeated puts add
        // keys, and a later value overwrites an earlier one under the same stripped key.
        if (mWidgetMap.containsKey(stripInvalidCharacters(widgetName))) {
            widgetTexts = mWidgetMap.get(stripInvalidCharacters(widgetName));
        }

        // A null siteTexts still registers the widget, with an empty or unchanged map.
        if (siteTexts != null) {
            for(String key : siteTexts.keySet()) {
                // Keys that strip to the same string collide, and whichever HashMap iteration
                // reaches last wins.
                widgetTexts.put(stripInvalidCharacters(key), siteTexts.get(key));
            }
        }

        mWidgetMap.put(stripInvalidCharacters(widgetName), widgetTexts);
    }

    /**
     * Digits are removed too, so "Btn-1.Label" is stored as "Btn.Label".
     */
    private static final String sInvalidResourceNameCharactersPattern = "[^A-Za-z._]+";

    private static String stripInvalidCharacters(String value) {
        return value.replaceAll(sInvalidResourceNameCharactersPattern, "");
    }

    /**
     * Be sure to call this method in a thread-safe manner!
     *
     * @param key   full site text key so that the appropriate text may be returned
     */
    public String getText(String key) {
        String text = null;
        // The names from extractKeys are used unchanged. Null comes back when extraction yields
        // null or either level has no entry.
        WidgetSiteTextMapKeys keys = WidgetSiteTextMapKeys.extractKeys(key);
        if (keys != null) {
            if (mWidgetMap.containsKey(keys.getWidgetName())) {
                HashMap<String,String> widgetTexts = mWidgetMap.get(keys.getWidgetName());
                if (widgetTexts.containsKey(keys.getSiteTextName())) {
                    text = widgetTexts.get(keys.getSiteTextName());
                }
            }
        }

        return text;
    }

    /**
     * Be sure to call this method in a thread-safe manner!
     *
     * Determines whether any site text exists in the widget map for the given widgetName and key.
     *
     * @param widgetName name of the unique widget name
     * @param prefix key prefix within the given widget name
     * @return true if <key>... exists in <widgetName>..., false otherwise
     */
    public boolean containsKeys(String widgetName, String prefix) {
        widgetName = stripInvalidCharacters(widgetName);
        final String keyPrefix = stripInvalidCharacters(prefix);

        Predicate<String> keyStartsWith = new Predicate<String>() {
            @Override
            public boolean apply(String key) {
                return key.startsWith(keyPrefix);
            }
        };

        boolean containsKeys = false;
        if(mWidgetMap.containsKey(widgetName)) {
            // The filtered view is lazy, so isEmpty stops at the first match. A prefix that strips
            // to "" matches every key.
            Collection<String> matches = Collections2.filter(mWidgetMap.get(widgetName).keySet(),
                    keyStartsWith);

            // keyStartsWith yields any matches
            containsKeys = !matches.isEmpty();
        }

        return containsKeys;
    }
}
