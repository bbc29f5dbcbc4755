/*
 * Compile-time build constants: application id, debug build type, version code and name, a debug
 * flag and an API host.
 */
package com.dorronor.shbstaff;

public final class BuildConfigs {
    public static final String APPLICATION_ID = "com.heshi.waimaistaff";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 20122214;
    public static final String VERSION_NAME = "5.0.20201222";
    /**
     * Parsing the string at class load keeps this out of compile-time constant inlining in
     * callers; the value is true.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String API = "delivery.example";
}
