/*
 * Maps a location error code to a Chinese message; codes without their own case fall back to a
 * message that includes the number.
 */
package com.dorronor.shbstaff.utils;

/**
 * Readable text of a location error code.
 */
public class AMapErrorCode {

    public static String getResult(int errorCode) {
        switch (errorCode) {
            case 0:
                return "定位成功";
            case 4:
                return "定位失败，没有可用的位置";
            case 12:
                return "缺少定位权限";
            default:
                return "定位失败，错误码：" + errorCode;
        }
    }
}
