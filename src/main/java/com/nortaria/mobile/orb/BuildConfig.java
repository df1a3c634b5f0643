package com.nortaria.mobile.orb;

/**
 * Automatically generated file. Do not modify! This class does nothing on its own and only
 * serves as a data holder that the build system can create to give runtime access to
 * certain variables.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sampleunion.sampleunion";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "sampleunionProduction";
    public static final String FLAVOR_environment = "production";
    public static final boolean IS_STORE_SUBMISSION = true;
    public static final int VERSION_CODE = 7139;
    public static final String VERSION_NAME = "3019.0.0.7139";
    public static final String FLAVOR_fi = "sampleunion";
}
