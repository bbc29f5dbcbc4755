/*
 * Service that polls the new-order list every 15 seconds on the main thread and posts the total
 * under "tag_grab". When an order id it has not seen appears, it alerts the rider. onStartCommand
 * restarts the poll runnable, which sends a request and then reschedules itself. onDestroy removes
 * the runnable and shuts down text-to-speech. On Android O and later it runs in the foreground
 * with a low-importance notification. knownOrders lasts for the service's lifetime, so each id
 * alerts at most once.
 */
package com.dorronor.shbstaff.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 接单服务：工作中时在前台每隔一段时间查询新订单，把数量发到 "tag_grab"；出现没见过的订单时，
 * 按设置振动（Global.vibrator）和语音播报（Global.speech）提醒。
 */
public class RequestOrderService extends Service {

    /**
     * 15 000 ms between reschedulings; requests are asynchronous, so a poll never waits for the
     * previous reply.
     */
    private static final long POLL_INTERVAL = 15 * 1000;
    private static final String CHANNEL_ID = "new_order";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Order ids seen since onCreate; the set is never cleared.
     */
    private final Set<String> knownOrders = new HashSet<>();
    private TextToSpeech tts;

    /**
     * Requests and then reposts itself, forming a repeating loop that stops only at
     * removeCallbacks.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            requestNewOrders();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification channel and startForeground exist only from O up; below that the
        // service runs without a foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            startForeground(2, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                    .setContentTitle(getString(R.string.正在接单))
                    .build());
        }
        // The engine initializes asynchronously, and the language is set only once initialization
        // succeeds.
        tts = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.CHINA);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated start commands from stacking several poll loops; the first
        // poll then runs immediately.
        handler.removeCallbacks(poll);
        handler.post(poll);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    private void requestNewOrders() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // Asks for the same list as the 待接单 tab, so the posted total also drives that tab's badge.
        params.put("status", 1);
        params.put("time", "");
        HttpUtils.httpRequest("staff/paotui/order/index", new JSONObject(params).toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                EventBus.getDefault().post(response.data.total, "tag_grab");
                boolean hasNew = false;
                for (Items item : response.data.items) {
                    // Once any add succeeds, hasNew stays true. On the first poll every listed id
                    // is new, so any non-empty list alerts.
                    hasNew |= knownOrders.add(item.order_id);
                }
                if (hasNew) {
                    alert();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    private void alert() {
        // The pattern starts at once, vibrates 500 ms, pauses 300 ms and vibrates 500 ms; -1 plays
        // it once without repeating.
        if (Global.vibrator) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(new long[]{0, 500, 300, 500}, -1);
        }
        if (Global.speech) {
            // QUEUE_ADD places the announcement after any speech already playing.
            tts.speak(getString(R.string.新订单提醒), TextToSpeech.QUEUE_ADD, null, "new_order");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(poll);
        // The poll callbacks were removed just before, so no alert can reach the engine after
        // shutdown.
        tts.shutdown();
    }
}
