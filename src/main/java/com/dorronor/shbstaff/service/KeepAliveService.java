/*
 * Keeps the app running in the background and reacts to screen state. On API 26 and up, onCreate
 * moves the service to the foreground with a notification on the "takeaway" channel. The first
 * onStartCommand registers an inner receiver for screen-off, screen-on and unlock broadcasts, and
 * onDestroy unregisters it. Screen-off opens LockScreenActivity, and screen-on posts the
 * "finish_one_pixel" EventBus tag. START_STICKY asks the system to recreate the service after it
 * is killed.
 */
package com.dorronor.shbstaff.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.activity.LockScreenActivity;

import org.simple.eventbus.EventBus;

public class KeepAliveService extends Service {


    /**
     * Null until the first onStartCommand, and serves as the guard that keeps the receiver from
     * being registered twice.
     */
    private LockScreenReceiver mLockScreenReceiver;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            //在API>=26的环境开启后台服务，要调用startForeground()方法开启前台服务，不然会报错
            startForeground(1, getNotification());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("onStartCommand", "服务创建成功");
        // The receiver is registered on the first start command only; onDestroy unregisters it.
        if (mLockScreenReceiver != null) {
            return START_STICKY;
        }
        mLockScreenReceiver = new LockScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mLockScreenReceiver, filter);

        return START_STICKY;
    }

    public Notification getNotification(){
        // Stays empty below API 26, where notification channels don't exist and NotificationCompat
        // ignores the id.
        String CHANNEL_ID="";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID=createChannel();
        }
        return new NotificationCompat.Builder(this,CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private synchronized String createChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id, so repeated calls reuse the same channel rather than creating another.
        String CHANNEL_ID = "takeaway";
        String CHANNEL_NAME = "takeaway";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        } else {
            // Without a NotificationManager the channel can't be created; the service asks to
            // stop, yet the id is still returned and used for the notification.
            stopSelf();

        }
        return CHANNEL_ID;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "服务已经销毁");
        unregisterReceiver(mLockScreenReceiver);
    }


    /**
     * Non-static inner class so onReceive can call the enclosing service's startActivity.
     */
    class LockScreenReceiver extends BroadcastReceiver{
        private static final String TAG = "LockScreenReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction()==null)
                return;
            switch (intent.getAction()){
                case Intent.ACTION_SCREEN_ON:
                    Log.e(TAG, "点亮屏幕");
                    // Posts an empty payload under the tag "finish_one_pixel"; subscribers match
                    // on the tag, not the payload.
                    EventBus.getDefault().post("","finish_one_pixel");
                    break;
                case Intent.ACTION_USER_PRESENT:
                    Log.e(TAG, "解锁手机");
                    break;
                case Intent.ACTION_SCREEN_OFF: //锁屏
                    Log.e(TAG, "熄灭屏幕");
                    Log.e("JPushInterface", "" + JPushInterface.getRegistrationID(context));

                    //开启一个1像素透明的Activity.
                    Intent intent1=new Intent(context,LockScreenActivity.class);
                    // Starting an activity from a service, which is not an Activity context,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    break;
            }
        }
    }
}
