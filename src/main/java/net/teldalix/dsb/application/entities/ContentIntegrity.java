package net.teldalix.dsb.application.entities;

import java.io.Serializable;

/**
 * Signed envelope sent by the DSB server: the Base64 payload and its Base64 signature.
 */
public class ContentIntegrity implements Serializable {
    private String pl;
    private String sig;

    public String getPl() {
        return pl;
    }

    public String getSig() {
        return sig;
    }
}
