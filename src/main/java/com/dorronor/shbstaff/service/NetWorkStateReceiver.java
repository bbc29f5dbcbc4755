package com.dorronor.shbstaff.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorronor.shbstaff.activity.NetTipDialogActivity;
import com.dorronor.shbstaff.utils.DeliveryCompleteLogicUtils;
import com.orhanobut.hawk.Hawk;

import org.simple.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Registered by MainActivity for CONNECTIVITY_ACTION. Without a network it posts "no_net" (and,
 * when the connection was lost rather than found missing at registration, opens the tip screen);
 * with one it posts "network_connected" and sends the deliveries kept offline in "cache_list".
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            EventBus.getDefault().post(true, "no_net");
            if (!isInitialStickyBroadcast()) {
                NetTipDialogActivity.goPage(context);
            }
        } else {
            EventBus.getDefault().post(true, "network_connected");
            List<Map<String, String>> cacheList = Hawk.get("cache_list");
            if (cacheList != null) {
                DeliveryCompleteLogicUtils logicUtils = new DeliveryCompleteLogicUtils(context);
                for (Map<String, String> cache : cacheList) {
                    logicUtils.completeDelivery(cache.get("cache_order_id"), cache.get("cache_is_forced"),
                            cache.get("cache_lat"), cache.get("cache_lng"), cache.get("cache_time_lzd"));
                }
            }
        }
    }
}
