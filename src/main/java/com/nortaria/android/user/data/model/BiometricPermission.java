/*
 * Declares an enum with two values, DENIED and GRANTED.
 */
package com.nortaria.android.user.data.model;

public enum BiometricPermission {
    DENIED, GRANTED
}
