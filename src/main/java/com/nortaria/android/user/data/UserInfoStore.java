/*
 * save writes all five fields through one editor and applies it, so later reads see the new values
 * at once while the disk write happens in the background. The four defaults come from the
 * constructor; the ad id has none.
 */
package com.nortaria.android.user.data;

import android.content.SharedPreferences;

import com.nortaria.android.user.data.model.UserInfo;

/**
 * Persists the signed-in member's user info, one preference key per field. Missing fields are
 * stored as the defaults given at construction.
 */
public final class UserInfoStore {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_USER_AD_ID = "user_ad_id";
    private final SharedPreferences preferences;
    private final String defaultUserId;
    private final String defaultName;
    private final String defaultEmail;
    private final String defaultNickname;

    /**
     * Package-private, so only code in this package can build a store.
     */
    UserInfoStore(SharedPreferences preferences, String defaultUserId, String defaultName, String defaultEmail, String defaultNickname) {
        this.preferences = preferences;
        this.defaultUserId = defaultUserId;
        this.defaultName = defaultName;
        this.defaultEmail = defaultEmail;
        this.defaultNickname = defaultNickname;
    }

    void save(UserInfo userInfo) {
        // A null field takes its default; for example, a null email stores defaultEmail. The ad id
        // is stored as given, and putString with null removes that key.
        preferences.edit()
                .putString(KEY_USER_ID, userInfo.getUserId() != null ? userInfo.getUserId() : defaultUserId)
                .putString(KEY_NAME, userInfo.getName() != null ? userInfo.getName() : defaultName)
                .putString(KEY_EMAIL, userInfo.getEmail() != null ? userInfo.getEmail() : defaultEmail)
                .putString(KEY_NICKNAME, userInfo.getNickname() != null ? userInfo.getNickname() : defaultNickname)
                .putString(KEY_USER_AD_ID, userInfo.getUser_ad_id())
                .apply();
    }
}
