package net.teldalix.dsb.licensing.entities;

import java.io.Serializable;

/**
 * Encryption key granted by the license; carried, not read, by the SDK.
 */
public class EncryptionKey implements Serializable {
}
