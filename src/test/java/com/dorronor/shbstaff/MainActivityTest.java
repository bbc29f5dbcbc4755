/*
 * Drives MainActivity and the screens it opens under Robolectric, against the test backend that
 * signIn and startMain talk to. Shadow system services set the conditions: GPS, permissions, the
 * active network and overlay permission. Screen starts and dialogs are then read back from
 * Robolectric's records. started drains the started-activity record in launch order, so a test
 * calls it once to throw away the starts made during launch. Asynchronous loads are awaited with
 * waitFor, and posted work is run with idle. Several tests feed a result or a new intent back into
 * the running screen and check what it reloads or where it switches.
 */
package com.dorronor.shbstaff;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.activity.HistoryOrderActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.MessageActivity;
import com.dorronor.shbstaff.activity.NetTipDialogActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.RunOrderDetailActivity;
import com.dorronor.shbstaff.activity.SetIdentityActivity;
import com.dorronor.shbstaff.activity.SettingActivity;
import com.dorronor.shbstaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.shbstaff.activity.TongJiActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.utils.SnackBarUtil;
import com.hjq.permissions.PermissionFragment;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Location gate, order tabs, drawer and account, verification, order detail, network bar,
 * update check and the main screen's public calls.
 */
public class MainActivityTest extends AppTestCase {

    /**
     * Switches the GPS provider on the shadow LocationManager; with it off the main screen shows
     * its GPS prompt, and with it on the screen goes on to the permission check.
     */
    private void gps(boolean on) {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Sets a connected Wi-Fi NetworkInfo, or null for no active network, on the shadow
     * ConnectivityManager. Receivers only notice the change once CONNECTIVITY_ACTION is sent.
     */
    private void network(boolean connected) {
        NetworkInfo info = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * The found view is cast to TextView, so an id that belongs to another kind of view throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The count badge is taken as child 1 of the tab view's parent, so every badge assertion
     * depends on that layout order.
     */
    private static TextView badge(MainActivity main, int tab) {
        return (TextView) ((ViewGroup) main.findViewById(tab).getParent()).getChildAt(1);
    }

    /**
     * The screens started so far, oldest first (Robolectric hands out the newest first).
     */
    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity pops the newest start first, and each one is inserted at index 0
        // to restore launch order: starts A, B, C pop as C, B, A and are listed as A, B, C.
        // Draining also empties the record.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents with no component, such as settings actions, are listed by their action
            // string.
            names.add(0, intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return names;
    }

    @Test
    public void accountFillsTheDrawerAndTabsShowTheirCounts() {
        signIn();
        MainActivity main = startMain(null).get();
        // The account is loaded asynchronously, so the test waits for the name before it reads the
        // other drawer fields.
        waitFor(() -> "张三".equals(text(main, R.id.user_name)));
        assertEquals("13800000000", text(main, R.id.user_phone));
        assertEquals("跑腿", text(main, R.id.tv_type));
        assertEquals(View.VISIBLE, main.findViewById(R.id.is_verify).getVisibility());
        assertNotNull(((ImageView) main.findViewById(R.id.head)).getDrawable());

        // The badges fill in later than the name, so the complete-tab badge is awaited; the other
        // two are then expected to be set already.
        waitFor(() -> "6".equals(badge(main, R.id.ll_complete).getText().toString()));
        assertEquals("3", badge(main, R.id.ll_receiving).getText().toString());
        assertEquals("3", badge(main, R.id.ll_pending).getText().toString());
        // A tag_grab count of "0" hides the receiving badge rather than showing zero.
        EventBus.getDefault().post("0", "tag_grab");
        assertEquals(View.GONE, badge(main, R.id.ll_receiving).getVisibility());
    }

    @Test
    public void tabsFollowThePagerAndTheTabClicks() {
        signIn();
        MainActivity main = startMain(null).get();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // The selected tab's label is drawn in colorTheme, and at launch the receiving tab is the
        // selected one.
        int theme = main.getResources().getColor(R.color.colorTheme);
        assertEquals(theme, ((TextView) main.findViewById(R.id.receiving_text)).getCurrentTextColor());

        // Clicking the complete tab moves the pager to page 2, recolours its label and swaps which
        // underline is shown.
        main.findViewById(R.id.complete_layout).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(theme, ((TextView) main.findViewById(R.id.complete_text)).getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_line3).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bottom_line1).getVisibility());
        assertFalse(theme == ((TextView) main.findViewById(R.id.receiving_text)).getCurrentTextColor());

        // Paging directly also moves the underlines, so the tab state follows the pager and not
        // only the clicks.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_line2).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bottom_line3).getVisibility());
    }

    @Test
    public void drawerRowsAndHistoryOpenTheirScreens() {
        signIn();
        MainActivity main = startMain(null).get();
        // Discards the starts made during launch, so only the clicks below are counted.
        started(main);
        RecyclerView rows = main.findViewById(R.id.manager_list);
        // RecyclerView creates view holders only after measure and layout; without these calls
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 1200);
        for (int i = 0; i < 5; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        main.findViewById(R.id.tv_history_order).performClick();
        List<String> opened = started(main);
        // Rows 0 to 4 open in this order, rows 0 and 4 both open WhatSpeechActivity, and the
        // history button adds the sixth entry.
        assertEquals(WhatSpeechActivity.class.getName(), opened.get(0));
        assertEquals(MessageActivity.class.getName(), opened.get(1));
        assertEquals(TongJiActivity.class.getName(), opened.get(2));
        assertEquals(SettingActivity.class.getName(), opened.get(3));
        assertEquals(WhatSpeechActivity.class.getName(), opened.get(4));
        assertEquals(HistoryOrderActivity.class.getName(), opened.get(5));
    }

    @Test
    public void expiredSignInSendsTheRiderToSignIn() {
        // With a stale token the account request fails as expired, so the screen toasts the
        // message, starts the sign-in screen and finishes.
        Api.TOKEN = "stale";
        MainActivity main = startMain(null).get();
        waitFor(main::isFinishing);
        assertEquals("登录已过期，请重新登录", lastToast());
        assertTrue(started(main).contains(NewLoginActivity.class.getName()));
    }

    @Test
    public void gpsOffShowsItsPromptAndSettingsLeadBackIn() {
        gps(false);
        // The screen is built directly with no sign-in, which is enough to reach the location
        // gate.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.islocation_view).getVisibility());
        assertEquals("请打开GPS定位服务！", lastToast());

        main.findViewById(R.id.openlocation_textviewanniu).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(200, settings.requestCode);

        gps(true);
        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // The gate runs again on the settings result even with RESULT_CANCELED, so turning GPS on
        // and granting both permissions first is enough to show the main view.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.islocation_view).getVisibility());
        assertSame(main, MainActivity.instance);
    }

    @Test
    public void missingPermissionIsAskedForBothWays() {
        gps(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data).getVisibility());
        String[] asked = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};

        main.findViewById(R.id.openlocation_textview).performClick();
        // idle runs the posted fragment work so that the permission fragment exists before its
        // result is delivered by hand.
        idle();
        // When both permissions are denied, "1" is stored under islocalper in Hawk and the app's
        // details settings are opened.
        main.getFragmentManager().findFragmentByTag(PermissionFragment.TAG).onRequestPermissionsResult(
                PermissionFragment.REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请手动开启定位权限！", lastToast());
        assertEquals("1", Hawk.get("islocalper"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // After the recorded refusal, a second click only shows a toast.
        main.findViewById(R.id.openlocation_textview).performClick();
        idle();
        assertEquals("暂无权限，请到系统设置中打开位置权限", lastToast());

        // Once both permissions are granted, the same click passes the gate.
        shadowOf(app()).grantPermissions(asked);
        main.findViewById(R.id.openlocation_textview).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.islocation_view).getVisibility());
        assertSame(main, MainActivity.instance);
    }

    @Test
    public void verificationIsSubmittedAndReloadsTheAccount() {
        signIn();
        MainActivity main = startMain(null).get();
        waitFor(() -> "张三".equals(text(main, R.id.user_name)));
        // The verify label starts SetIdentityActivity for a result and passes the verify data as a
        // serializable extra.
        main.findViewById(R.id.is_verify).performClick();
        ShadowActivity.IntentForResult verify = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SetIdentityActivity.class.getName(), verify.intent.getComponent().getClassName());
        assertNotNull(verify.intent.getSerializableExtra("verify"));

        // The captured intent is reused to build the identity screen, so that screen sees the same
        // extra.
        SetIdentityActivity identity = Robolectric.buildActivity(SetIdentityActivity.class, verify.intent).setup().get();
        // Submitting while the fields are empty is refused with a toast and does not finish the
        // screen.
        identity.findViewById(R.id.bt_submit).performClick();
        assertEquals("请填写完整信息", lastToast());
        ((EditText) identity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) identity.findViewById(R.id.et_id_number)).setText("340100199001011234");
        identity.findViewById(R.id.bt_submit).performClick();
        waitFor(identity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(identity).getResultCode());

        // Passing RESULT_OK back reloads the account, and the verify label then shows the waiting
        // text.
        shadowOf(main).receiveResult(verify.intent, Activity.RESULT_OK, null);
        waitFor(() -> main.getString(R.string.请耐心等待哦).equals(text(main, R.id.is_verify)));
    }

    @Test
    public void orderDetailsOpenByOrderTypeAndNewIntentsSwitchTabs() {
        signIn();
        // A detail intent given at launch opens the detail screen that matches the order type;
        // waimai opens TakeOutFoodOrderDetailActivity.
        ActivityController<MainActivity> controller = startMain(MainActivity.getToOrderDetailIntent(app(), "1001", "waimai"));
        MainActivity main = controller.get();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TakeOutFoodOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        TakeOutFoodOrderDetailActivity takeOut = Robolectric.buildActivity(TakeOutFoodOrderDetailActivity.class, detail).setup().get();
        waitFor(() -> "订单号：1001".equals(text(takeOut, R.id.detail_order_id)));

        // A new intent to the running screen sends paotui orders to RunOrderDetailActivity.
        controller.newIntent(MainActivity.getToOrderDetailIntent(app(), "1004", "paotui"));
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RunOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        RunOrderDetailActivity run = Robolectric.buildActivity(RunOrderDetailActivity.class, detail).setup().get();
        waitFor(() -> !text(run, R.id.detail_mobile).isEmpty());
        run.findViewById(R.id.detail_mobile).performClick();
        // Tapping the phone number shows a confirm dialog, and its positive button dials that
        // number through ACTION_DIAL with a tel: URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_positive).performClick();
        Intent dial = shadowOf(run).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(run, R.id.detail_mobile), dial.getDataString());

        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // A type of paiOrder selects page 1 and newOrder selects page 0; neither starts another
        // screen.
        controller.newIntent(new Intent().putExtra("type", "paiOrder"));
        assertEquals(1, pager.getCurrentItem());
        controller.newIntent(new Intent().putExtra("type", "newOrder"));
        assertEquals(0, pager.getCurrentItem());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void networkLossShowsTheBarAndItsReturnReloadsTheAccount() {
        signIn();
        MainActivity main = startMain(null).get();
        waitFor(() -> "张三".equals(text(main, R.id.user_name)));
        started(main);

        network(false);
        // The network change is announced by sending CONNECTIVITY_ACTION by hand, and idle lets
        // the receiver run.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_net).getVisibility());
        // Losing the network also starts NetTipDialogActivity from the application context. Its
        // check button opens the wireless settings and closes the tip.
        Intent tip = shadowOf(app()).getNextStartedActivity();
        assertEquals(NetTipDialogActivity.class.getName(), tip.getComponent().getClassName());
        NetTipDialogActivity tipScreen = Robolectric.buildActivity(NetTipDialogActivity.class, tip).setup().get();
        tipScreen.findViewById(R.id.tvCheck).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertTrue(tipScreen.isFinishing());

        // Verifying through the backend while the bar is shown changes the next account reply, so
        // the waiting label proves the account was reloaded when the network came back.
        HttpUtilsTest.post("staff/account/verify", "{\"name\":\"张三\",\"id_number\":\"340100199001011234\"}");
        network(true);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.no_net).getVisibility());
        waitFor(() -> main.getString(R.string.请耐心等待哦).equals(text(main, R.id.is_verify)));
    }

    @Test
    public void updateCheckRunsOnceAtStartAndHonoursTheForceFlag() {
        signIn();
        backend.setAppVersion("10.0.0", "1"); // newer by number, not by letters
        MainActivity main = startMain(null).get();
        // Version 10.0.0 with force flag "1" gives a dialog that cannot be cancelled and hides its
        // negative button; the positive button opens the download link.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://127.0.0.1/download/staff.apk", shadowOf(main).getNextStartedActivity().getDataString());

        // Calling upData with false while the forced dialog is open leaves it as the latest
        // dialog.
        main.upData(main, false);
        idle();
        assertSame(forced, ShadowDialog.getLatestDialog());

        backend.setAppVersion("5.0.9", "0"); // older by number, not by letters
        // With true, an older version gives the up-to-date toast, and a newer one with flag "0"
        // gives a cancellable dialog with a visible negative button.
        main.upData(main, true);
        waitFor(() -> ShadowToast.showedToast("当前已是最新版本"));
        backend.setAppVersion("10.0.0", "0");
        main.upData(main, true);
        waitFor(() -> ShadowDialog.getLatestDialog() != forced);
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void publicCallsAskForWhatIsMissing() {
        signIn();
        MainActivity main = startMain(null).get();
        started(main);
        // Without overlay permission, setOverlaysSettings opens the overlay settings; once the
        // permission is granted it starts nothing.
        ShadowSettings.setCanDrawOverlays(false);
        main.setOverlaysSettings();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());

        // mustGivePermission both starts the battery-optimisation request and shows a dialog whose
        // positive button opens the app's details settings.
        main.mustGivePermission();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(main).getNextStartedActivity().getAction());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        main.setOverlaysSettings();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Returns true for this app's own package and false for a package that is not installed.
        assertTrue(MainActivity.isAvilible(main, main.getPackageName()));
        assertFalse(MainActivity.isAvilible(main, "com.example.absent"));

        // The title and tip land in the snack bar's two text views, and idle lets the snack bar
        // appear.
        SnackBarUtil.show(main, main.findViewById(R.id.main_viewpager), "上传成功", "审核中");
        idle();
        assertEquals("上传成功", text(main, R.id.snacl_bar_title));
        assertEquals("审核中", text(main, R.id.snacl_bar_tip));
    }
}
