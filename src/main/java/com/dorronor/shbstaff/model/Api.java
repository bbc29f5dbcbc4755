/*
 * Holds the app's shared network settings: the server base address, client identity strings,
 * relative endpoint paths, and mutable static fields such as CITY_ID, TOKEN and the last known
 * lat/lng that other classes read and write directly.
 */
package com.dorronor.shbstaff.model;

public class Api {

    public static final String URL = "delivery.example";

    public static final String BASE_URL = "https://" + URL + "/";  //  网络主地址
    public static final String BASE_PIC_URL = ""; //  图片域名地址
    public static final String PIC_PATH = "/sdcard/staff/";   //  下载图片存放sdcard的地址
    public static final String CLIENT_OS = "ANDROID";
    public static final String CLIENT_VER = "5.4.0";
    public final static String CLIENT_API = "STAFF";
    public static String CITY_ID = "0551";
    public static String TOKEN = "";
    public static String FROM = "";
    public static String GAODE = "GAODE";
    public static String GOOGLE = "GOOGLE";
    public static String registrationID = "";
    /**
     * Default to 0.0 until assigned; DeliveryCompleteLogicUtils submits these as the fallback
     * position when a fresh location fix fails.
     */
    public static double lat;
    public static double lng;

    public static final String api_get_protocol = "magic/privacy";



    //----------------------------------------------------------通接口---------------------------------------------//

    public static String privacy_policy;            //  隐私保护条例
    public static String protocol;                    //  配送员服务条款

    public static  String privacy_protocol;        //服务协议


    //----------------------------------------------------------------------------------------------------------------

    //----------------------------------------------------------外卖接口---------------------------------------------//

    //配送员列表
    public static final String API_STAFF_LIST="staff/waimai/order/rider";
    //订单转派
    public static final String API_STAFF_ZHUANPAI="staff/waimai/order/transfer_new";
    //取消转派
    public static final String API_STAFF_ZHUANPAI_CANCEL="staff/waimai/order/cancel_transfer";
    //是否允许再次转派
    public static final String API_STAFF_ZHUANPAI_TIMES="staff/waimai/order/is_transfer";

}
