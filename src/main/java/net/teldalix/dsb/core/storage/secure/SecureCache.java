package net.teldalix.dsb.core.storage.secure;

import android.content.Context;

/**
 * The licensing modules' cache; the same store as the connection protector's.
 */
public class SecureCache extends net.teldalix.dsb.core.storage.cache.SecureCache {
    public SecureCache(Context context) {
        super(context);
    }
}
