package com.dorronor.shbstaff.model;

/**
 * App-wide state: the account's intro and type, and the new-order alert switches.
 */
public class Global {
    public static String intro = "";
    public static String from = "";
    public static boolean vibrator;
    public static boolean speech;
}
