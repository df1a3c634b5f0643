package com.nortaria.api.cufx.data.v3.Generic;

/**
 * Flags an account's type carries, listed in its custom data under AccountTypeFlags.
 */
public enum AccountTypeFlag {
    Unknown
}
