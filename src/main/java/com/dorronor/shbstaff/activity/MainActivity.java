/*
 * Serves as the main screen for a staff user, and does its full setup only once GPS is on and
 * fine-location permission is granted. That setup builds a three-tab pager of order lists, a side
 * drawer of management entries, tab badges, push registration and a keep-alive service. The
 * account response from "staff/account/index" fills the drawer header and the verification prompt,
 * and decides whether the order-polling service runs. Tab counts, network state, account changes
 * and start/stop polling all arrive as tagged EventBus events. Those events reach this screen only
 * after initData has registered it.
 */
package com.dorronor.shbstaff.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.ManagerItemAdapter;
import com.dorronor.shbstaff.fragment.OrderCompleteFragment;
import com.dorronor.shbstaff.fragment.WaitPendingFragment;
import com.dorronor.shbstaff.fragment.WaitReceivingFragment;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.service.KeepAliveService;
import com.dorronor.shbstaff.service.NetWorkStateReceiver;
import com.dorronor.shbstaff.service.RequestOrderService;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.JumpToUtils;
import com.dorronor.shbstaff.utils.PermissionsUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.BadgeTextView;
import com.dorronor.shbstaff.widget.CallDialog;
import com.dorronor.shbstaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.PrettyFormatStrategy;

import ezy.assist.compat.SettingsCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are filled by the generated binder when ButterKnife.bind runs in onCreate, so every view
 * field is usable from that point on.
 */
public class MainActivity extends CheckPermissionsActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by getToOrderDetailIntent and read back by checkAndToOrderDetail.
     * The two must keep using the same constants.
     */
    public static final String INTENT_PARAM_IS_TO_DETIAL = "isToDetail";
    public static final String INTENT_PARAM_ORDER_ID = "orderID";
    public static final String INTENT_PARAM_ORDER_FROM = "orderFrom";
    private static final String TAG = "jyw";
    TextView tvHistoryOrder;
    Toolbar mainToolbar;
    View bottomLine1;
    LinearLayout waitReceiving;
    View bottomLine2;
    RelativeLayout pendingLayout;
    View bottomLine3;
    LinearLayout completeLayout;
    ViewPager mainViewpager;
    DrawerLayout mainDrawerlayout;
    TextView receivingText;
    TextView pendingText;
    TextView completeText;
    RecyclerView managerList;
    ImageView head;
    TextView userPhone;
    TextView userName;
    RelativeLayout userLayout;
    LinearLayout noNet;

    TextView goVerify;
    TextView tv_type;
    LinearLayout llReceiving;
    LinearLayout llPending;
    LinearLayout llComplete;
    LinearLayout no_data;
    LinearLayout no_data1;

    TextView openlocation_textview;
    TextView openlocation_textviewanniu;
    LinearLayout islocation_view;

    /**
     * Static reference to the most recent instance that finished initData. It stays null until the
     * location checks pass, and onDestroy clears it.
     */
    static public MainActivity instance;
    FragmentManager fragmentManager;
    FragmentPagerAdapter pagerAdapter;
    /**
     * Pages in tab order, so index 0, 1 and 2 match the positions used by onClick, onNewIntent and
     * showView.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Parallel to managerIcon: the title and icon at the same index form one drawer row. The click
     * switch maps position+1 to cases 1 to 5 in this same order.
     */
    List<String> managerTitle = new ArrayList<>();
    List<Integer> managerIcon = new ArrayList<>();
    Fragment waitReceivingFragment;
    Fragment waitPendingFragment;
    Fragment orderCompleteFragment;
    ManagerItemAdapter managerAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Account payload from the last successful requestAccount. It stays null until then, and
     * initAccount skips all work while it is null.
     */
    Data data;
    ActionBarDrawerToggle mToggle;
    NetWorkStateReceiver netWorkStateReceiver;
    Intent requestOrderServiceIntent;
    private CallDialog dialog;
    /**
     * Request code checked in onActivityResult. On Android R and later, a result with this code
     * only warns when all-files storage access is still off.
     */
    private int REQUEST_PERMISSION_CODE = 1208;

    /**
     * Badge overlays attached to the three tab containers in initData. They are updated by the
     * tag_grab, tag_give and tag_complete subscribers.
     */
    BadgeTextView mReceivingBadge;
    BadgeTextView mPendingBadge;
    BadgeTextView mCompleteBadge;

    /**
     * Handler on the thread that creates the activity. A message whose what equals 1 reloads the
     * account, and any other message is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                requestAccount();
            }
        }
    };
    /**
     * Makes the first automatic upData call check for a new version. It is cleared only after a
     * successful version response, so a failed request leaves it true and a later call tries
     * again.
     */
    private boolean isFirstUpdata = true;

    /**
     * Chooses one of three states from GPS and permission. GPS on with fine location denied shows
     * no_data. GPS on with permission granted shows the main content and runs initData. GPS off
     * shows no_data1 and a toast. Only the granted state finishes setup here; the other two finish
     * later through the buttons wired below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        ButterKnife.bind(this);
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                no_data.setVisibility(View.VISIBLE);
                no_data1.setVisibility(View.GONE);
                islocation_view.setVisibility(View.GONE);
            } else {
                no_data.setVisibility(View.GONE);
                no_data1.setVisibility(View.GONE);
                islocation_view.setVisibility(View.VISIBLE);
                initData();
            }
        } else {
            ToastUtils.showToast("请打开GPS定位服务！");
            no_data.setVisibility(View.GONE);
            no_data1.setVisibility(View.VISIBLE);
            islocation_view.setVisibility(View.GONE);
        }

        // These two listeners are set in every state, so the user can always ask for permission or
        // open location settings.
        openlocation_textview.setOnClickListener(this);
        openlocation_textviewanniu.setOnClickListener(this);
    }

    /**
     * Performs the one-time screen setup after the location checks pass. It is called from
     * onCreate, from the permission grant callback and from the location-settings result.
     * Registering with EventBus comes first so that the subscriber methods below can receive
     * events.
     */
    public void initData() {
        instance = this;
        EventBus.getDefault().register(this);
        // Handles an order-detail jump carried by the launching intent. This covers a cold start
        // that came from getToOrderDetailIntent.
        checkAndToOrderDetail(getIntent());

        // Each badge is attached to its tab container before any count event can arrive. The count
        // subscribers use these fields without checking for null.
        mReceivingBadge = new BadgeTextView(this);
        mReceivingBadge.setTargetView(llReceiving);

        mPendingBadge = new BadgeTextView(this);
        mPendingBadge.setTargetView(llPending);

        mCompleteBadge = new BadgeTextView(this);
        mCompleteBadge.setTargetView(llComplete);

        //启动保活service
        initKeepAliveService();


        PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(7)
                .tag("WaimaiStaff")
                .build();

        // The registration ID is read right after init and stored globally for later requests. It
        // may still be empty if JPush has not finished registering.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);    		// 初始化 JPush
        Api.registrationID = JPushInterface.getRegistrationID(this);

        // Built once and reused to start and stop the same order-polling service from
        // requestAccount and startAndStopRequestOrder.
        requestOrderServiceIntent = new Intent(MainActivity.this, RequestOrderService.class);

        mainToolbar.setTitle("");
        tvHistoryOrder.setOnClickListener(this);
        goVerify.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        // The toolbar must be the support action bar before the drawer toggle is created, so that
        // the toggle can draw the home/up indicator on it.
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toggle links the drawer to the toolbar's home button. syncState aligns the indicator
        // with the current drawer state, and adding it as a listener keeps the indicator in step
        // as the drawer opens and closes.
        mToggle = new ActionBarDrawerToggle(this, mainDrawerlayout, mainToolbar, R.string.打开, R.string.关闭) {
            //菜单打开
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            //菜单关闭
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        mToggle.syncState();
        mainDrawerlayout.addDrawerListener(mToggle);

        fragmentManager = getSupportFragmentManager();
        waitReceiving.setOnClickListener(this);
        pendingLayout.setOnClickListener(this);
        completeLayout.setOnClickListener(this);

        // With a limit of 3, all three order pages stay alive once created, so switching tabs does
        // not rebuild them.
        mainViewpager.setOffscreenPageLimit(3);
        managerTitle.add(getString(R.string.资金管理));
        managerTitle.add(getString(R.string.消息管理));
        managerTitle.add(getString(R.string.统计报表));
        managerTitle.add(getString(R.string.应用设置));
        managerTitle.add(getString(R.string.保险管理));
        waitReceivingFragment = new WaitReceivingFragment();
        waitPendingFragment = new WaitPendingFragment();
        orderCompleteFragment = new OrderCompleteFragment();
        // Highlights the first tab before the pager exists. onPageSelected is not called for the
        // initial page, so this is the only place that marks tab 0 at startup.
        showView(0);
        fragments.add(waitReceivingFragment);
        fragments.add(waitPendingFragment);
        fragments.add(orderCompleteFragment);
        // Icons must be added in the same order as the titles above, because the adapter pairs the
        // two lists by index.
        managerIcon.add(R.mipmap.icon_money);
        managerIcon.add(R.mipmap.icon_message);
        managerIcon.add(R.mipmap.icon_tongji);
        managerIcon.add(R.mipmap.setting);
        managerIcon.add(R.mipmap.baoxian);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        managerAdapter = new ManagerItemAdapter(this);
        managerAdapter.setData(managerTitle, managerIcon);
        managerList.setLayoutManager(layoutManager);
        managerList.setAdapter(managerAdapter);
        managerAdapter.notifyDataSetChanged();
        managerAdapter.setOnItemClickListener(new ManagerItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Shifts the zero-based row position to the one-based case labels. For example,
                // tapping the fourth row gives position 3, which becomes case 4 and opens
                // SettingActivity. Rows 1 and 5 both open WhatSpeechActivity and differ only in
                // the url extra.
                switch (position + 1) {
                    case 1://资金管理
                        intent.setClass(MainActivity.this, WhatSpeechActivity.class);
                        intent.putExtra("url", "https://staff.example/staff");
                        startActivity(intent);
                        break;
                    case 2://消息管理
                        intent.setClass(MainActivity.this, MessageActivity.class);
                        startActivity(intent);
                        break;
                    case 3://统计报表
                        intent.setClass(MainActivity.this, TongJiActivity.class);
                        startActivity(intent);
                        break;
                    case 4://设置
                        Intent mintent = new Intent(MainActivity.this, SettingActivity.class);
                        startActivity(mintent);
                        break;
                    case 5://保险管理
                        intent.setClass(MainActivity.this, WhatSpeechActivity.class);
                        intent.putExtra("url", "https://staff.example/staff/index/baoxian.html");
                        startActivity(intent);
                        break;

                }

                // The drawer closes after every row tap, including positions that match no case.
                mainDrawerlayout.closeDrawers();
            }
        });


        // Serves pages straight from the fragments list. That list must already hold all three
        // fragments when setAdapter runs below.
        pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mainViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the highlight and underline from all three tabs, then marks only the
                // newly selected one. This keeps exactly one tab highlighted.
                hideView();
                showView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mainViewpager.setAdapter(pagerAdapter);

        // Loads page 1 of order data into the history_order cache as the last setup step.
        requestData("staff/paotui/order/index", 1);
        upData(this, false);
    }

    /**
     * Checks whether a package is installed by collecting the names of all installed packages and
     * testing membership. A null list from the package manager gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }


    //启动保活service
    private void initKeepAliveService() {
        // From Android O on, a background-capable start must use startForegroundService. The
        // started service then has to call startForeground soon, or the system stops it.
        Intent service = new Intent(MainActivity.this, KeepAliveService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }


    /**
     * Asks for the given permissions through XXPermissions. Only a full grant switches to the main
     * content and runs initData. A partial grant shows a toast and leaves the screen as it was.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions(String... permissions) {
        // 申请权限
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            no_data.setVisibility(View.GONE);
                            no_data1.setVisibility(View.GONE);
                            islocation_view.setVisibility(View.VISIBLE);
                            initData();
                        } else {
                            ToastUtils.showToast("获取部分权限成功，但部分权限未正常授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the denial is permanent, the user is sent to the system permission
                        // page, because the runtime dialog will no longer appear.
                        if (never) {
                            ToastUtils.showToast("请手动开启定位权限！");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(MainActivity.this.mContext, permissions);
                        } else {
                            ToastUtils.showToast("获取定位权限失败！");
                        }
                        // Records that a denial happened. onClick then stops requesting through
                        // the dialog unless both location permissions are already granted.
                        Hawk.put("islocalper", "1");
                    }
                });
    }


    /**
     * Builds an intent that brings this activity up and then opens an order detail. orderFrom
     * picks the detail screen in checkAndToOrderDetail.
     */
    public static Intent getToOrderDetailIntent(Context context, String orderId, String orderFrom) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_PARAM_IS_TO_DETIAL, true);
        intent.putExtra(INTENT_PARAM_ORDER_ID, orderId);
        intent.putExtra(INTENT_PARAM_ORDER_FROM, orderFrom);
        return intent;
    }

    /**
     * Does nothing unless the detail flag is true. An orderFrom of "0" or "waimai" opens the
     * take-out detail. Any other value, including null, opens the run-order detail. For example,
     * orderFrom "paotui" with id "42" starts RunOrderDetailActivity with order_id "42".
     */
    private void checkAndToOrderDetail(Intent intent) {
        boolean isToDetail = intent.getBooleanExtra(INTENT_PARAM_IS_TO_DETIAL, false);
        if (!isToDetail) {
            return;
        }
        String intentFrom = intent.getStringExtra(INTENT_PARAM_ORDER_FROM);
        String orderId = intent.getStringExtra(INTENT_PARAM_ORDER_ID);
        Intent to = null;
        if ("0".equals(intentFrom) || "waimai".equals(intentFrom)){
            to = new Intent(MainActivity.this, TakeOutFoodOrderDetailActivity.class);
        }else {
            to = new Intent(MainActivity.this, RunOrderDetailActivity.class);
        }
        to.putExtra("order_id", orderId);
        startActivity(to);

    }

    /**
     * Fills the drawer header from data. It does nothing while data is null, so it is only useful
     * after requestAccount has succeeded.
     */
    private void initAccount() {
        if (data != null) {


            // Verify code "0" shows the prompt with the wait text and "2" shows it with the
            // reapply text. "3" shows it with whatever text it already has. Any other code leaves
            // the prompt's visibility as it was.
            if (data.verify.verify.equals("0")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请耐心等待哦);
            } else if (data.verify.verify.equals("2")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请重新申请哦);
            } else if (data.verify.verify.equals("3")) {
                goVerify.setVisibility(View.VISIBLE);
            }
            // An empty face or a single space falls back to the bundled default picture, rounded
            // locally. Any other value is loaded through Glide with a circular transform.
            if (TextUtils.isEmpty(data.face) || TextUtils.equals(data.face, " ")) {
                Bitmap bitmap = Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic));
                head.setImageBitmap(bitmap);
            } else {
                Glide.with(this).load("" + data.face).transform(
                        new GlideCircleTransform(this)
                ).into(head);
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            // A from value other than house, paotui or weixiu leaves the type label unchanged. The
            // value is still copied to Global.from below.
            if ("house".equals(data.from)) {
                tv_type.setText(R.string.家政);
            } else if ("paotui".equals(data.from)) {
                tv_type.setText(R.string.跑腿);
            } else if ("weixiu".equals(data.from)) {
                tv_type.setText(R.string.维修);
            }

            Global.from = data.from;
        }
    }

    @Override
    public void onClick(View v) {
        // The goVerify view is bound to R.id.is_verify, so that case handles taps on the
        // verification prompt.
        switch (v.getId()) {

            case R.id.openlocation_textview:
                // If no denial has been recorded, the permission dialog is shown. After a recorded
                // denial, the request is repeated only when coarse and fine location are both
                // already granted; otherwise a toast points to system settings.
                if (Hawk.get("islocalper", "0").equals("0")) {
                    checkPermissions(locatyionP);
                } else {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {    //表示已经得到了位置权限授权
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {    //表示已经得到了位置权限授权
                            checkPermissions(locatyionP);
                        } else {
                            ToastUtil.show(MainActivity.this, "暂无权限，请到系统设置中打开位置权限");
                        }
                    } else {
                        ToastUtil.show(MainActivity.this, "暂无权限，请到系统设置中打开位置权限");
                    }
                }
                break;
            // Opens the system location settings with request code 200. On return,
            // onActivityResult repeats the GPS and permission check from onCreate.
            case R.id.openlocation_textviewanniu:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 200);
                break;
            // Passes the verify record from the last account response. A result of RESULT_OK with
            // code 1 triggers a snackbar and an account reload.
            case R.id.is_verify:
                Intent intent1 = new Intent(MainActivity.this, SetIdentityActivity.class);
                intent1.putExtra("verify", data.verify);
                startActivityForResult(intent1, 1);
                break;
            case R.id.tv_history_order:
                startActivity(new Intent(MainActivity.this, HistoryOrderActivity.class));
                break;
            case R.id.wait_receiving:
                mainViewpager.setCurrentItem(0);
                break;
            case R.id.pending_layout:
                mainViewpager.setCurrentItem(1);
                break;
            case R.id.complete_layout:
                mainViewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three request-code checks are independent ifs, so each code is handled without
        // depending on the others.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SnackUtils.show(pendingLayout, getString(R.string.上传成功), null);
            requestAccount();
        }
        if (REQUEST_PERMISSION_CODE == requestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    ToastUtils.showToast("请打开权限，否则有些功能会异常！！！");
                }
            }
        }
        // Repeats the same three-state check as onCreate. If GPS and permission are now both on,
        // this runs initData and finishes setup.
        if (requestCode == 200) {
            LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    no_data.setVisibility(View.VISIBLE);
                    no_data1.setVisibility(View.GONE);
                    islocation_view.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.GONE);
                    no_data1.setVisibility(View.GONE);
                    islocation_view.setVisibility(View.VISIBLE);
                    initData();
                }
            } else {
                ToastUtils.showToast("请打开GPS定位服务！");
                no_data.setVisibility(View.GONE);
                no_data1.setVisibility(View.VISIBLE);
                islocation_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A non-empty type switches tabs: "newOrder" selects tab 0 and "paiOrder" selects tab 1, and
     * other types are ignored. An empty type falls through to the order-detail check, which covers
     * intents from getToOrderDetailIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type) || mainViewpager == null) {
            checkAndToOrderDetail(intent);
        } else {
            if (type.equals("newOrder")) {
                mainViewpager.setCurrentItem(0);
            } else if (type.equals("paiOrder")) {
                mainViewpager.setCurrentItem(1);
            }
        }
    }

    /**
     * Marks one tab with the theme color and its underline. Positions outside 0 to 2 change
     * nothing.
     */
    private void showView(int position) {
        switch (position) {
            case 0:
                receivingText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine1.setVisibility(View.VISIBLE);
                break;
            case 1:
                pendingText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine2.setVisibility(View.VISIBLE);
                break;
            case 2:
                completeText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Resets every tab to black text with a hidden underline. INVISIBLE keeps the underlines'
     * space, so the tab row does not shift.
     */
    private void hideView() {
        bottomLine1.setVisibility(View.INVISIBLE);
        bottomLine2.setVisibility(View.INVISIBLE);
        bottomLine3.setVisibility(View.INVISIBLE);
        receivingText.setTextColor(getResources().getColor(R.color.black));
        pendingText.setTextColor(getResources().getColor(R.color.black));
        completeText.setTextColor(getResources().getColor(R.color.black));
    }


    /**
     * Reloads the account when an account_changed event carries true.
     */
    @Subscriber(tag = "account_changed")
    private void accountUpdate(boolean changed) {
        if (changed) {
            requestAccount();
        }
    }

    /**
     * Untagged subscriber for boolean events. A true value hides the no-network bar if it is
     * showing.
     */
    @Subscriber
    private void resetDrawableLayout(boolean b) {
        if (b) {
            if (noNet.getVisibility() == View.VISIBLE)
                noNet.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the no-network bar to match the no_net event value.
     */
    @Subscriber(tag = "no_net")
    private void noNet(boolean b) {
        if (b) {
            noNet.setVisibility(View.VISIBLE);
        } else {
            noNet.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the account asynchronously. On error "0" it stores the data, starts order polling
     * when status is "1", caches the user in Hawk and refreshes the header. On error "101" it
     * shows the message, sends the user to login and finishes this screen. Any other error code is
     * ignored.
     */
    private void requestAccount() {

        Call<StaffResponse> staffResponseCall = HttpUtils.requestData("staff/account/index", "");
        staffResponseCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse datas = response.body();
                    if (datas.error.equals("0")) {
                        data = datas.data;
                        // Status "1" starts the polling service. Any other status leaves it as it
                        // is, and nothing here stops it.
                        if (data.status.equals("1")) {//status为1时启动接单service
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(requestOrderServiceIntent);
                            } else {
                                startService(requestOrderServiceIntent);
                            }
                        }
                        Global.intro = data.intro;
                        // The user is cached before the header is refreshed, so other screens can
                        // read the same account through Hawk.
                        Hawk.put("user", data);
                        initAccount();
                    } else if ("101".equals(datas.error)) {
                        ToastUtils.showToast(datas.message);
                        Utils.goLogin(MainActivity.this);
                        finish();
                    }
                } catch (Exception e) {
                    // Any exception in handling, including a null body, is caught. It produces a
                    // toast and a crash-file record instead of a crash.
                    ToastUtils.showToast(getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            // Network failures are silent here. The network_connected subscriber triggers a retry
            // once connectivity returns.
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {

            }
        });
    }

    /**
     * A true event starts the polling service, using a foreground start on O and later. A false
     * event stops it.
     */
    @Subscriber(tag = "request_new_order")
    private void startAndStopRequestOrder(boolean isRequestNewOrder) {
        if (isRequestNewOrder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(requestOrderServiceIntent);
            } else {
                startService(requestOrderServiceIntent);
            }
        } else {
            stopService(requestOrderServiceIntent);
        }
    }

    /**
     * When connectivity returns, the offline bar is hidden and the account is refetched.
     */
    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean connected) {
        if (connected) {
            noNet.setVisibility(View.GONE);
            requestAccount();
        }
    }

    /**
     * A count of "0" hides the badge. Any other string is shown as given, with no parsing, so a
     * value such as "12" appears verbatim.
     */
    @Subscriber(tag = "tag_grab")
    private void setWaitReceivingCount(String count) {
        if ("0".equals(count)) {
            mReceivingBadge.setVisibility(View.GONE);
        } else {
            mReceivingBadge.setVisibility(View.VISIBLE);
            mReceivingBadge.setBadgeNumber(count);
        }
    }

    @Subscriber(tag = "tag_give")
    private void setWaitPendingCount(String count) {
        if ("0".equals(count)) {
            mPendingBadge.setVisibility(View.GONE);
        } else {
            mPendingBadge.setVisibility(View.VISIBLE);
            mPendingBadge.setBadgeNumber(count);
        }

    }

    @Subscriber(tag = "tag_complete")
    private void setWaitCompleteCount(String count) {
        if ("0".equals(count)) {
            mCompleteBadge.setVisibility(View.GONE);
        } else {
            mCompleteBadge.setVisibility(View.VISIBLE);
            mCompleteBadge.setBadgeNumber(count);
        }
    }


    /**
     * Checks for an app update when the user asked for it or when no check has succeeded yet. A
     * newer version opens the update dialog with its notes, download link and force flag. A
     * user-requested check with no newer version shows an up-to-date toast instead.
     */
    public void upData(final Context context, final boolean isPress) {
        if (isPress || isFirstUpdata) {
            HttpUtils.httpRequest("magic/appver",
                    null,
                    new HttpRequestCallback() {
                        @Override
                        public void onSuccess(StaffResponse response) {
                            String version = response.data.apk_staff_version;
                            String isForce = response.data.apk_staff_force_update;
                            String download = response.data.apk_staff_download;
                            String remark = response.data.apk_staff_intro;
                            // Compares the versions number by number. For example, server
                            // "2.10.0" against local "2.9.1" is newer, so the dialog is shown.
                            String[] server = version == null ? new String[0] : version.split("\\.");
                            String[] local = Utils.getVersion().split("\\.");
                            int newer = 0;
                            for (int i = 0; newer == 0 && i < Math.max(server.length, local.length); i++) {
                                newer = Integer.compare(i < server.length ? Utils.parseInt(server[i]) : 0,
                                        i < local.length ? Utils.parseInt(local[i]) : 0);
                            }
                            if (!TextUtils.isEmpty(version) && newer > 0) {
                                Utils.showUpdateDialog(context, remark, download, isForce);
                            } else if (isPress) {
                                ToastUtils.showToast(R.string.当前已是最新版本);
                            }
                            isFirstUpdata = false;
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                        }
                    });
        }
    }

    /**
     * 判断是否打开了悬浮窗权限
     * 判断是否开启了通知权限
     * 判断是否开启了忽略电池优化
     */
    public void mustGivePermission() {
        // Each check shows its own dialog, so a user missing both overlay and notification
        // permission sees two stacked dialogs. setCancelable(false) means one of the buttons must
        // be pressed to dismiss each dialog.
        if (!SettingsCompat.canDrawOverlays(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.请开启悬浮窗权限)
                    .setMessage(R.string.悬浮窗提示)
                    .setPositiveButton(getString(R.string.好的), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumpToUtils.jumpToAppSettingsDetails(MainActivity.this);

                        }
                    })
                    .setNegativeButton(getString(R.string.不行), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .setCancelable(false)
                    .show();
        }
        if (!isNotificationEnabled(MainActivity.this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.请开启通知权限)
                    .setMessage(R.string.通知提示)
                    .setPositiveButton(R.string.好的, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumpToUtils.jumpToAppSettingsDetails(MainActivity.this);

                        }
                    })
                    .setNegativeButton(R.string.不行, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .setCancelable(false)
                    .show();
        }


        // Battery-optimization exemption exists only from Android M, so this check is skipped on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ignoreBatteryOptimize()) {
                JumpToUtils.ignoreBatteryOptimize(this);
            }
        }


    }

    /**
     * 调用相关方法开启悬浮窗权限
     */
    public void setOverlaysSettings() {
        // Opens the overlay settings page only when overlays are not already allowed.
        if (!PermissionsUtils.canUseOverlays(this)) {
            JumpToUtils.jumpToOverlaysSettings(this);
        }
    }

    /**
     * 手机忽略电池优化
     */
    public boolean ignoreBatteryOptimize() {
        // Returns true when this package is already exempt from battery optimization.
        // mustGivePermission opens the exemption screen only on false.
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }

    /**
     * Reads the notification app-op through reflection by calling AppOpsManager.checkOpNoThrow
     * with the OP_POST_NOTIFICATION constant, this app's uid and its package. The result is true
     * only for MODE_ALLOWED.
     */
    private boolean isNotificationEnabled(Context context) {

        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // Reads the static op code. For a static field, Field.get ignores the object passed
            // in.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException e) {
            // Any reflection failure reports notifications as disabled. That makes
            // mustGivePermission show its dialog.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the app to the home screen and consumes the key, so this activity is not
        // finished and its services keep running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpToUtils.jumpToHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Posts a JSON body with the given page, status 4 and an empty time. On success it caches the
     * returned items in Hawk under history_order. Failures are ignored and leave the previous
     * cache in place.
     */
    public void requestData(String uri, final int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("status", 4);
            jsonObject.put("time", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpRequest(uri, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                System.out.println(response.data.items.size());
                Hawk.put("history_order", response.data.items);
                MainActivity.this.onResume();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        registerReceiver(netWorkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters only when a receiver is held, so the call is skipped while the field is
        // null.
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from EventBus so the subscribers stop receiving events once the
        // screen is destroyed.
        EventBus.getDefault().unregister(this);
        instance = null;
    }
}
