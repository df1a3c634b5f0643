package com.nortaria.api.oauth;

import com.nortaria.api.oauth.models.AccessToken;

/**
 * The current session's access token, in memory. Its persisted copy lies in Iron.
 */
public class OauthStore {
    private volatile AccessToken accessToken;
    private volatile boolean ended;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
        ended = false;
    }

    /** Log out: the session's token is no longer sent; Iron keeps its copy for quick log in. */
    public void end() {
        accessToken = null;
        ended = true;
    }

    public boolean isEnded() {
        return ended;
    }

    public void delete() {
        accessToken = null;
    }
}
