/*
 * Declares an enum with two values, NOT_ENROLLED and ENROLLED.
 */
package com.nortaria.android.user.data.model;

public enum PinEnrollment {
    NOT_ENROLLED, ENROLLED
}
