/*
 * Java-serializes each value, Base64-encodes it without line breaks and saves it as a string in
 * the private SharedPreferences named net.teldalix.dsb.cache; get reverses these steps. A value
 * that is not Serializable makes put throw NotSerializableException. Every instance, including the
 * subclass in the secure package, shares the one preferences name.
 */
package net.teldalix.dsb.core.storage.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable values in the app's private storage and hands each back with the type it was
 * stored with. get returns null for a key that holds nothing.
 */
public class SecureCache {
    private final SharedPreferences preferences;

    public SecureCache(Context context) {
        preferences = context.getSharedPreferences("net.teldalix.dsb.cache", Context.MODE_PRIVATE);
    }

    public Object get(String key) throws IOException, ClassNotFoundException {
        String value = preferences.getString(key, null);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            // readObject needs the stored class to be loadable, or it throws
            // ClassNotFoundException.
            return in.readObject();
        }
    }

    public void put(String key, Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        // apply writes to disk asynchronously, so put returns before the value is persisted,
        // though a later get in this process already sees it.
        preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
