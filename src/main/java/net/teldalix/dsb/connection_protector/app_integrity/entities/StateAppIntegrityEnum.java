/*
 * Verdicts held by AppIntegrity; the manager treats MALICIOUS and UNKNOWN as reasons to send
 * incidents.
 */
package net.teldalix.dsb.connection_protector.app_integrity.entities;

public enum StateAppIntegrityEnum
{
    SECURE,
    MALICIOUS,
    UNKNOWN
}
