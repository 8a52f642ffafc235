package com.zenrolix.androidsdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenrolix.androidsdk";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.3.0";
    public static final int API_RESPONSE_TIMEOUT_MS = 10000;
    public static final String GLIA_PREFERENCES_FILE = "com.zenrolix.androidsdk.preferences";
    public static final String TURN_USER = "smturn";
    public static final String TURN_PASSWORD = "TURN_PASSWORD_PLACEHOLDER";
}
