/*
 * Process-wide holder of two pin lists, SDK pins and server pins, each kept in SecureCache as a
 * Java-serialized List under its own key. The constructor loads both lists from the cache and
 * falls back to empty lists when reading fails. The setters and updateSdkPins merge incoming pins
 * into the current list without re-adding pins it already holds, and write the merged list back
 * when the merge flag asks for it: setServerPins and updateSdkPins do, setSdkPins does not.
 * updateSdkPins first requires the concatenated pins to pass an RSA signature check. getInstance
 * creates the single instance on first call and ignores the context on later calls.
 */
package net.teldalix.dsb.connection_protector.certificate;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import logging.core.api.EventLogger;
import logging.core.api.LogLevel;
import net.teldalix.dsb.core.storage.cache.SecureCache;
import net.teldalix.dsb.core.util.HttpResponses;

public class PinManager {
    private static PinManager instance = null;
    private Object logSource;
    {logSource=this;}
    private List<String> sdkPins;
    private List<String> serverPins;
    private SecureCache secureCache;

    protected PinManager(Context context) {
        secureCache = new SecureCache(context);
        sdkPins = loadPins("pinsSiteDSBSDK");
        serverPins = loadPins("pinsSiteDSBServerSDK");

    }
    /**
     * Joins the pins with no separator, so ["ab","cd"] and ["abc","d"] both give "abcd" as signed
     * content; a null list throws NullPointerException in the loop before any null check in
     * mergePins is reached.
     */
    private boolean verifyPinsSignature(List<String> pins, String signature) {
        String content="";
        for(String pin:pins)
        {
            content=content+pin;
        }
        return verifySignature(signature,content);
    }
    private void savePins(List<String> pins,String ClassName) {

        // Null or empty lists are not written; only a log entry results.
        if (pins != null && !pins.isEmpty()) {
        try {
                // An IOException from serializing or storing is logged and the in-memory list
                // stays as it is.
                secureCache.put(ClassName, serialize(pins));
        } catch (IOException exception) {
            EventLogger.getInstance().log(logSource,  "DSB", "CONNECTION_PROTECTOR",LogLevel.fromValue(2), "Secure Cache can't save the pins", true);
        }
        } else {
            EventLogger.getInstance().log(logSource,  "DSB", "CONNECTION_PROTECTOR",LogLevel.fromValue(2), "Pins already exist", true);
        }
    }

    protected static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        ObjectInput in = new ObjectInputStream(bis);
        return in.readObject();
    }

    /**
     * A missing cache entry makes deserialize throw, which is caught, so the caller gets the empty
     * list made at the start.
     */
    private List<String> loadPins(String ClassName)
    {
        List<String> pins = new ArrayList<String>();
        try
        {
            pins = (List<String>) deserialize((byte[])secureCache.get(ClassName));

        } catch (Exception exception) {
            EventLogger.getInstance().log(logSource,  "DSB", "CONNECTION_PROTECTOR",LogLevel.fromValue(2), "Secure Cache can't get the pins", true);
        }
        return pins;
    }
    /**
     * Works on a copy, so neither argument changes; duplicates inside the incoming list survive,
     * for example [A,B,B] against [A] gives [B,B].
     */
    private List<String> subtractPins(List<String> pins, List<String> oldPins)
    {
        List<String> result = new ArrayList<String>(pins);
        result.removeAll(oldPins);
        return result;
    }
    /**
     * Adds new pins to oldPins in place and returns that same list; isServer only decides whether
     * the result is written to the cache, and it is written only when at least one pin was new.
     */
    private List<String> mergePins(List<String> pins,List<String> oldPins,String ClassName, boolean isServer)
    {
        if (pins != null && !pins.isEmpty()) {
            List<String> newPins = subtractPins(pins, oldPins);
            oldPins.addAll(newPins);

            if (isServer && !newPins.isEmpty()) {
                savePins(oldPins,ClassName);
            }

        } else {
            EventLogger.getInstance().log(logSource,  "DSB", "CONNECTION_PROTECTOR",LogLevel.fromValue(2), "Data Pins is invalid", true);
        }
        return  oldPins;
    }

    /**
     * Synchronized so that two first calls cannot create two instances; the context matters only
     * on the call that constructs it.
     */
    public static synchronized PinManager getInstance(Context context) {
        if (instance == null) {
            instance = new PinManager(context);
        }
        return instance;
    }
    /**
     * Returns false on any failure, whether Base64 decoding, key setup or verification, after
     * logging the exception message.
     */
    private boolean verifySignature(String signature, String content){
        RSAPublicKey publicKey = HttpResponses.getPublicKey();

        boolean result = false;

        try {
            // Flag 0 is the default Base64 alphabet with padding.
            byte[] signatureArray = Base64.decode(signature,0);

            byte[] byteContent = content.getBytes(("UTF8"));

            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initVerify(publicKey);
            sig.update(byteContent, 0, byteContent.length);
            result = sig.verify(signatureArray);
        } catch (Exception e)
        {
            EventLogger.getInstance().log(logSource,  "DSB", "LICENSING", LogLevel.fromValue(2),
                    "Error validating signature content: " + e.getMessage(), true);
        }

        return result;
    }
    protected static byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(out);
        os.writeObject(obj);
        return out.toByteArray();
    }
    /**
     * Returns the internal list itself, so changes made by the caller change this manager's state.
     */
    public List<String> getSdkPins() {
        return sdkPins;
    }

    public void setSdkPins(List<String> pins) {
        this.sdkPins =  mergePins(pins,sdkPins,"pinsSiteDSBSDK",false);
    }
    /**
     * Empties only the in-memory lists; the cached copies are untouched and are loaded again by a
     * new instance.
     */
    public void clearPins() {
        this.sdkPins.clear();
        this.serverPins.clear();
    }
    public List<String> getServerPins() {
        return serverPins;
    }

    public void setServerPins(List<String> pins) {
        this.serverPins =mergePins(pins,serverPins,"pinsSiteDSBServerSDK",true);

    }
    public void updateSdkPins(List<String> pinSiteDSBList, String signature) {

        // Pins are merged and saved under the SDK key only when the signature matches; otherwise
        // the call does nothing.
        if (verifyPinsSignature(pinSiteDSBList,signature)) {
            sdkPins =mergePins(pinSiteDSBList,sdkPins,"pinsSiteDSBSDK",true);
        }
    }
}
