/*
 * Drives the "delivered" action for an order. On confirm, one AMap fix is taken; onLocationChanged
 * passes it, or on failure Api.lat/lng plus current epoch seconds, to completeDelivery, which
 * posts to "staff/waimai/order/finshed". A reply with is_forced "1" opens a dialog that resubmits
 * forced; otherwise the order leaves the Hawk "cache_list" queue. On error -1 with mobile data on,
 * the submission is queued there and the row moves from the adapter to "history_order". One
 * instance tracks one pending order through orderId, runOrderAdapter and item.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.RunOrderAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.dorronor.shbstaff.widget.RejectReceivingDialog;
import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class DeliveryCompleteLogicUtils implements AMapLocationListener {

    private final Context context;

    /**
     * Set only by the three-argument doDeliveryComplete; the offline branch of completeDelivery
     * uses these to move the row out of the list.
     */
    RunOrderAdapter runOrderAdapter;

    Items item;

    private String orderId;

    /**
     * Last coordinates submitted; showForceCompleteDialog resends these rather than the
     * completeDelivery arguments.
     */
    private String lat;
    private String lng;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Epoch seconds: overtime is set when a location fix fails, overtime2 when an offline entry is
     * cached.
     */
    private long overtime,overtime2;


    /**
     * In-memory copy of the Hawk "cache_list" queue; each branch reloads it from Hawk before
     * changing it, so the stored list is what counts.
     */
    List<Map<String,String>> cache_list=new ArrayList<>();



    public DeliveryCompleteLogicUtils(Context context) {
        this.context = context;
        initGaodeMap();
    }

    public void doDeliveryComplete(String orderId, RunOrderAdapter runOrderAdapter, Items item) {
        this.runOrderAdapter=runOrderAdapter;
        this.item=item;
        new RejectReceivingDialog(context)
                .setTitle(context.getString(R.string.确定已经送达了吗))
                .setNegativeButton(v -> {
                    // Clicking confirm starts one location fix; the flow continues in
                    // onLocationChanged, which reads orderId.
                    mlocationClient.startLocation();
                    CustomeroadingIndicatorDialog.showProgressDialog(context);
                }).show();
        // Assigned after show(), but the click comes later, so onLocationChanged sees this order;
        // a second call before the fix arrives replaces it.
        this.orderId = orderId;
    }

    /**
     * This overload has no row: it clears runOrderAdapter and item, so the offline branch touches
     * no row that an earlier call left in them.
     */
    public void doDeliveryComplete(String orderId) {
        this.runOrderAdapter = null;
        this.item = null;
        new RejectReceivingDialog(context)
                .setTitle(context.getString(R.string.确定已经送达了吗))
                .setNegativeButton(v -> {
                    mlocationClient.startLocation();
                    CustomeroadingIndicatorDialog.showProgressDialog(context);
                }).show();
        this.orderId = orderId;
    }

    public void completeDelivery(String order_id, String is_forced, String lat, String lng,String over_time) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", order_id);
            params.put("is_forced", is_forced);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("over_time", over_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpRequestOrder("staff/waimai/order/finshed", params.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                // is_forced "1" from the server means the completion needs the rider's
                // confirmation; nothing is toasted or removed from the cache until the resubmit
                // succeeds.
                if ("1".equals(response.data.is_forced)) {
                    showForceCompleteDialog(response.data.order_id);
                } else {

                    ToastUtil.show(context, R.string.完成配送);

                    // Posted on both the online and offline paths so "complete_changed" listeners
                    // refresh either way.
                    EventBus.getDefault().post("", "complete_changed");

                    // On success only this order leaves the offline cache; the others stay kept.
                    cache_list = Hawk.get("cache_list", new ArrayList<>());
                    cache_list.removeIf(cache -> order_id.equals(cache.get("cache_order_id")));
                    if (cache_list.isEmpty()) {
                        Hawk.delete("cache_list");
                    } else {
                        Hawk.put("cache_list", cache_list);
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                CustomeroadingIndicatorDialog.dismiss();
                //无信号
                if (errorCode==-1){
                    // With mobile data reported off, only a line is printed; the order is neither
                    // cached nor removed from the list.
                    boolean connect= Utils.getMobileDataState(context, null);
                    if (!connect){
                        System.out.println("数据流量已关闭");

                    }else if (runOrderAdapter != null) {
                        // A resend from the cache (no adapter) that fails again stays cached as it is.
                        // Hawk returns null when the key is absent, so a new list is started in
                        // that case.
                        cache_list= Hawk.get("cache_list");
                        if (cache_list==null){
                            cache_list=new ArrayList<>();
                        }

                        Log.d("test",""+cache_list.size());
                        //储存订单和地址
                        Map<String,String> map=new HashMap<>();
                        map.put("cache_order_id",order_id);
                        // Queued entries always carry is_forced "1", whatever this call sent.
                        map.put("cache_is_forced","1");
                        // Inside this callback lat and lng are completeDelivery's parameters,
                        // which shadow the fields.
                        map.put("cache_lat",lat);
                        map.put("cache_lng",lng);

                        // Formatting and parsing in the same GMT+08 zone cancels out and only
                        // drops milliseconds: a clock at 12:00:05.750 becomes "...12:00:05",
                        // parses back to a value ending in 000, and /1000 gives whole epoch
                        // seconds.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        simpleDateFormat.setTimeZone( TimeZone.getTimeZone("GMT+08"));
                        String format = simpleDateFormat.format(new Date());
                        try {
                            long time = simpleDateFormat.parse(format).getTime();
                            overtime2 = time / 1000;
                            Log.v("shijian",String.valueOf(overtime));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        map.put("cache_time_lzd",String.valueOf(overtime2));


                        cache_list.add(map);

                        Hawk.put("cache_list",cache_list);


                        EventBus.getDefault().post("", "complete_changed");

                        // remove(item) needs item to equal an element of the adapter's list, or
                        // the row stays visible.
                        runOrderAdapter.getDatas().remove(item);
                        runOrderAdapter.notifyDataSetChanged();


                        List<Items> history_order=Hawk.get("history_order");
                        // The moved row is flagged is_sync and appended to the stored
                        // "history_order" list.
                        item.is_sync=true;
                        history_order.add(item);
                        Hawk.put("history_order",history_order);

                        Toast.makeText(BaseApplication.context,"当前无网络，已将送达信息存在本地",Toast.LENGTH_SHORT).show();


                    }
                }



            }
        });

    }

    private void showForceCompleteDialog(String id) {
        new RejectReceivingDialog(context)
                .setTitle(context.getString(R.string.当前距用户较远))
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The resubmit uses the coordinates last submitted, kept in the lat and
                        // lng fields, with over_time "0".
                        completeDelivery(id, "1", lat, lng,"0");
                    }
                }).show();
    }


    private void initGaodeMap() {
        mlocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(false);
        mlocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Stopped on the first callback so each confirm yields a single submit.
        mlocationClient.stopLocation();
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                lat=String.valueOf(aMapLocation.getLatitude());
                lng=String.valueOf(aMapLocation.getLongitude());
                // A fresh fix sends over_time "0"; the fields also keep these coordinates for a
                // forced resubmit.
                completeDelivery(orderId, "0",lat,lng,"0");
            } else {
                AMapErrorCode.getResult(aMapLocation.getErrorCode());

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                simpleDateFormat.setTimeZone( TimeZone.getTimeZone("GMT+08"));
                String format = simpleDateFormat.format(new Date());
                try {
                    long time = simpleDateFormat.parse(format).getTime();
                    // Epoch seconds, as in the cached entry; a submit with a fresh fix sends
                    // over_time "0" instead.
                    overtime = time / 1000;
                    Log.v("shijian",String.valueOf(overtime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // 定位失败时使用上次保存的坐标提交，并附带当前时间
                lat = Api.lat + "";
                lng = Api.lng + "";
                completeDelivery(orderId, "0",lat,lng,String.valueOf(overtime));


                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());


                // The request's own callbacks also dismiss this dialog when they return.
                CustomeroadingIndicatorDialog.dismiss();

            }
        } else {
            // A null location submits nothing; the order stays undelivered until the rider
            // confirms again.
            ToastUtil.show(context, R.string.定位失败);
            CustomeroadingIndicatorDialog.dismiss();
        }
    }
}
