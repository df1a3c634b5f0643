/*
 * Three modes for a text body: disable, encrypt or plain.
 */
package net.teldalix.dsb.sms_protector.entities;

public enum TextBodyState {
    disable, encrypt, plain
}
