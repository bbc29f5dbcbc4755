package com.dorronor.shbstaff.model;

import java.util.List;

/**
 * The data part of a StaffResponse. Each endpoint fills only the fields it answers with.
 */
public class Data {
    //  账户 staff/account/index
    public String status;
    public String intro;
    public Verify verify;
    public String face;
    public String mobile;
    public String name;
    public String from;
    public String jpush;
    public String staff_id;
    //  登录 staff/entry/login
    public String token;
    //  版本 magic/appver
    public String apk_staff_version;
    public String apk_staff_force_update;
    public String apk_staff_download;
    public String apk_staff_intro;
    //  协议 magic/privacy
    public String protocol;
    public String privacy_policy;
    public String privacy_protocol;
    //  列表：订单、消息、每日统计
    public List<Items> items;
    public String total;
    public Items detail;
    //  转派、送达
    public String has_total;
    public String is_forced;
    public String order_id;
    //  统计 staff/tongji/index
    public String order_count;
    public String income_count;

    public String getProtocol() {
        return protocol;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getPrivacy_protocol() {
        return privacy_protocol;
    }
}
