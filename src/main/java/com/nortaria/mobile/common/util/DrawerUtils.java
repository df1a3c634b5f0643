package com.nortaria.mobile.common.util;

import android.graphics.Color;
import android.net.Uri;

import com.google.gson.Gson;
import com.nortaria.android.data.cache.DataCache;
import com.nortaria.api.data.DrawerMenuItem;
import com.nortaria.api.data.Navigation;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * The navigation drawer's state: its menu (the last navigation response, as the data cache keeps
 * it), the route and page shown, and the selected row.
 */
public class DrawerUtils {
    private static final String NAVIGATION_CACHE_ID = "NAVIGATION";

    private static String sRouteName;
    private static String sStartPageName;
    private static int sSelectedPosition = -1;
    private static String sBankName;
    private static int sMembershipLevelColor = Color.GRAY;

    public static List<DrawerMenuItem> getMenuItems() {
        String json = DataCache.INSTANCE.getValue(NAVIGATION_CACHE_ID);
        try {
            Navigation navigation = new Gson().fromJson(json, Navigation.class);
            if (navigation != null && navigation.getMenuItems() != null) {
                return navigation.getMenuItems();
            }
        } catch (RuntimeException e) {
            Timber.e(e);
        }
        return Collections.emptyList();
    }

    /**
     * The menu item for a route: a native route ("native://Name") by the item's name, any other by
     * the item's URL, absolute or relative, ignoring case and the query.
     */
    public static DrawerMenuItem getWidgetByUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url.split("\\?")[0];
        String nativeName = url.startsWith("native://") ? Uri.parse(url).getHost() : null;
        for (DrawerMenuItem item : getMenuItems()) {
            if (nativeName != null) {
                if (nativeName.equalsIgnoreCase(item.getName())) {
                    return item;
                }
            } else if (item.getUrl() != null && !item.getUrl().isEmpty()
                    && path.toLowerCase().endsWith(item.getUrl().split("\\?")[0].toLowerCase())) {
                return item;
            }
        }
        return null;
    }

    /** The first menu item, which the app opens after log in; null without a menu. */
    public static DrawerMenuItem getLandingWidget() {
        List<DrawerMenuItem> items = getMenuItems();
        return items.isEmpty() ? null : items.get(0);
    }

    /** The URL of the first menu item whose URL holds the keyword, ignoring case. */
    public static String getRouteByKeyword(String keyword) {
        for (DrawerMenuItem item : getMenuItems()) {
            if (item.getUrl() != null && item.getUrl().toLowerCase().contains(keyword.toLowerCase())) {
                return item.getUrl();
            }
        }
        return null;
    }

    public static void setRouteName(String routeName) {
        sRouteName = routeName;
    }

    public static void setStartPageName(String startPageName) {
        sStartPageName = startPageName;
    }

    public static void setSelectedPosition(int selectedPosition) {
        sSelectedPosition = selectedPosition;
    }

    public static String getBankName() {
        return sBankName;
    }

    public static void setBankName(String bankName) {
        sBankName = bankName;
    }

    public static int getMembershipLevelColor() {
        return sMembershipLevelColor;
    }
}
