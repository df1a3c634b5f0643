package com.nortaria.api.oauth;

import com.nortaria.api.oauth.models.AccessToken;

/**
 * The current session's access token, in memory. Its persisted copy lies in Iron.
 */
public class OauthStore {
    private volatile AccessToken accessToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void delete() {
        accessToken = null;
    }
}
