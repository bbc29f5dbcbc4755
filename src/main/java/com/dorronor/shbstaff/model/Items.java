package com.dorronor.shbstaff.model;

import java.io.Serializable;

/**
 * One row of a list answer: an order, a message or a day of statistics.
 */
public class Items implements Serializable {
    //  订单
    public String order_id;
    public String from;
    public String status;
    public String addr;
    public String contact;
    public String mobile;
    public String amount;
    public String lat;
    public String lng;
    public String intro;
    public String dateline;
    /**
     * 离线送达、还在 cache_list 里等待上传的订单
     */
    public boolean is_sync;
    //  消息
    public String title;
    public String content;
    public String is_read;
    //  每日统计
    public String day;
    public String orders;
    public String income;
}
