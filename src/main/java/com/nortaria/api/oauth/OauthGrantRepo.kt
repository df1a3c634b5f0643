package com.nortaria.api.oauth

import com.nortaria.api.oauth.models.OauthGrant

// Holds the oauth grant until it has been processed or cleared.
class OauthGrantRepo(var oauthGrant: OauthGrant? = null) {
    fun isSet(): Boolean {
        // A grant without a code counts as unset.
        return oauthGrant != null && oauthGrant?.code != null
    }

    fun clear() {
        oauthGrant = null
    }
}
