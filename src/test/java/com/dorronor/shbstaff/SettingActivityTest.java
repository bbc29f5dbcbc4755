/*
 * Robolectric tests of the settings screen that check each switch in three places: the views,
 * app-wide state in Global, Api and Hawk, and what the backend reports afterwards. The backend is
 * read back synchronously through post(). Tests that need an account call signIn() before open(),
 * because open() waits for account data only when Api.TOKEN is set. Replies that arrive
 * asynchronously are awaited with waitFor instead of being asserted at once. Registrations and
 * static screens set up during a test are undone in finally blocks, so a failing assertion does
 * not leave them behind for later tests.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.SettingActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.widget.DownloadTTSDialog;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Settings.
 */
public class SettingActivityTest extends AppTestCase {

    /**
     * Only signed-in callers wait here. They rely on the seeded account being at work, so the
     * remind toggle turns checked once the account has been applied. A signed-out caller, as in
     * pagesOpenWithTheirUrls, gets the screen right after setup().
     */
    private SettingActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        if (!Api.TOKEN.isEmpty()) {
            waitFor(() -> toggle(settings, R.id.remind).isChecked()); // the account has loaded
        }
        return settings;
    }

    private static ToggleButton toggle(SettingActivity settings, int id) {
        return settings.findViewById(id);
    }

    /**
     * The idle() after the click is what lets callers assert a click's effects straight away, as
     * the vibrator checks do. Effects that need a server reply still need waitFor.
     */
    private static void click(SettingActivity settings, int id) {
        settings.findViewById(id).performClick();
        idle();
    }

    /** Asks the backend directly, as the app does. */
    private static StaffResponse post(String path, String data) {
        try {
            // execute() blocks on the test thread and body() is the parsed reply. A failed
            // connection becomes an AssertionError with the IOException as its cause, so callers
            // need no throws clause.
            return HttpUtils.requestData(path, data).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the account as the backend stores it now. Callers poll it inside waitFor because the
     * screen sends its switches in the background.
     */
    private static Data account() {
        return post("staff/account/index", "").data;
    }

    /**
     * Holds each boolean posted under the request_new_order tag while this instance is registered,
     * in posting order. Comparing it with List.of therefore checks both the values and how many
     * posts there were.
     */
    private final List<Boolean> posted = new ArrayList<>();

    @Subscriber(tag = "request_new_order")
    private void requestNewOrder(boolean b) {
        posted.add(b);
    }

    @Test
    public void workStatusReachesServerAndListenersAndRestingKeepsVibrationOff() {
        signIn();
        SettingActivity settings = open();
        // Vibration is turned on first so the test can see that going to rest turns it off.
        click(settings, R.id.vibrator);
        assertTrue(Global.vibrator);
        // Registered only after the vibrator click, so posted records just what the remind clicks
        // cause.
        EventBus.getDefault().register(this);
        try {
            // The first press moves from work to rest. It must post false once, force vibration
            // off in the toggle, in Global and in Hawk, and leave the server status at "0".
            click(settings, R.id.remind);
            assertEquals(List.of(false), posted);
            assertFalse(toggle(settings, R.id.vibrator).isChecked());
            assertFalse(Global.vibrator);
            assertFalse(Hawk.get("vibrator", true));
            waitFor(() -> "0".equals(account().status));

            // While resting, pressing vibration must not turn it back on.
            click(settings, R.id.vibrator);
            assertFalse(toggle(settings, R.id.vibrator).isChecked());
            assertFalse(Global.vibrator);

            // Going back to work posts true, giving two posts in all, and the server status
            // returns to "1".
            click(settings, R.id.remind);
            assertEquals(List.of(false, true), posted);
            waitFor(() -> "1".equals(account().status));
        } finally {
            // Unregistering in finally keeps the default bus from holding on to this instance
            // after the test, even when an assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void pushSwitchAndVolumeAreKept() {
        signIn();
        SettingActivity settings = open();
        // One press of the xiaoxi switch must leave the server's jpush at "0". The toast is
        // awaited first so the request has finished before the account is read.
        click(settings, R.id.xiaoxi);
        waitFor(() -> "操作成功".equals(lastToast()));
        assertEquals("0", account().jpush);

        SeekBar volume = settings.findViewById(R.id.setting_seekbar);
        TextView percent = settings.findViewById(R.id.volume_num);
        // The seek bar's listener runs synchronously, so the label and the Hawk value can be read
        // at once. Hawk stores the raw step, not the percentage: at the maximum it stores getMax()
        // while the label shows 100%.
        volume.setProgress(volume.getMax());
        assertEquals("100%", percent.getText().toString());
        assertEquals(volume.getMax(), (int) Hawk.get("volume"));
        volume.setProgress(2); // 2 of 15 steps
        assertEquals("12%", percent.getText().toString());
        assertEquals(2, (int) Hawk.get("volume"));
    }

    /** Turns speech on; the engine starts and the voice check answers PASS. */
    private static void turnSpeechOn(SettingActivity settings) {
        click(settings, R.id.speech);
        // The click has just created a new engine. Its init listener is called by hand with
        // SUCCESS, and only after that is a voice-data check expected to have been started.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // getNextStartedActivityForResult takes the request off the queue. receiveResult then
        // hands it back to the screen with the PASS code and an empty data intent.
        ShadowActivity.IntentForResult check = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        shadowOf(settings).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
    }

    @Test
    public void speechTurnsOnOnlyWithAChineseVoice() {
        // The controller is kept so the screen can be taken through pause, stop and destroy at the
        // end. No sign-in is needed because nothing here is checked on the backend.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // No language has been made available yet, so this attempt must end at the download dialog
        // and leave speech off in both the toggle and Global.
        turnSpeechOn(settings);
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadTTSDialog);
        assertFalse(toggle(settings, R.id.speech).isChecked());
        assertFalse(Global.speech);

        // With Chinese reported as available, the same steps must turn speech on in the toggle, in
        // Global and in Hawk.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        turnSpeechOn(settings);
        assertTrue(toggle(settings, R.id.speech).isChecked());
        assertTrue(Global.speech);
        assertTrue(Hawk.get("speech", false));
        // each engine is let go: the earlier one on the next switch-on, the last one with the screen
        assertTrue(shadowOf(first).isShutdown());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void versionIsShownAndCheckUpdateSaysUpToDate() {
        signIn();
        // A MainActivity runs beneath settings for this test. The finally block destroys it and
        // clears its static instance, so later tests don't find a stale screen.
        ActivityController<MainActivity> main = startMain(null);
        try {
            SettingActivity settings = open();
            assertEquals("V5.0.20201222", ((TextView) settings.findViewById(R.id.version)).getText().toString());
            // Checking for an update goes to the server, so the toast is awaited rather than read
            // at once.
            click(settings, R.id.check_update);
            waitFor(() -> ShadowToast.showedToast("当前已是最新版本"));
        } finally {
            main.destroy();
            MainActivity.instance = null;
        }
    }

    /** Signs out from a settings screen opened over another screen, and checks all is cleared. */
    private void signOutClosesAllAndOpensSignIn(boolean offline) {
        signIn();
        // A second screen showing a blank page is opened first, so the test can prove that signing
        // out also closes screens other than settings.
        WhatSpeechActivity other = Robolectric.buildActivity(WhatSpeechActivity.class,
                new Intent(app(), WhatSpeechActivity.class).putExtra("url", "about:blank")).setup().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // When offline, the backend is stopped after both screens are up. The sign-out request
        // then fails, and the local clearing checked below must still happen.
        if (offline) {
            backend.stop();
        }
        click(settings, R.id.exit_login);
        // Settings finishes only after the sign-out has been handled, hence the wait. The token
        // must then be gone from Hawk and Api.TOKEN, and the sign-in screen must be the next
        // activity started.
        waitFor(settings::isFinishing);
        assertTrue(other.isFinishing());
        assertNull(Hawk.get("token"));
        assertEquals("", Api.TOKEN);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutWorksOnlineAndOffline() {
        // The online run goes first because the offline run stops the backend, after which nothing
        // could sign in again.
        signOutClosesAllAndOpensSignIn(false);
        signOutClosesAllAndOpensSignIn(true);
    }

    @Test
    public void pagesOpenWithTheirUrls() {
        Api.protocol = null; // as in a fresh process that went straight to settings
        Api.privacy_policy = null;
        // With the cached page addresses cleared, the screen has to fetch them. Waiting on the
        // view model's content makes sure the addresses exist before the rows are pressed.
        SettingActivity settings = open();
        waitFor(() -> ViewModelProviders.of(settings).get(MyProtocolViewModel.class).getContent().getValue() != null);
        click(settings, R.id.what_speech);
        assertEquals("http://help.example/wap/news/help-596.html", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        click(settings, R.id.r_protocol);
        Intent protocol = shadowOf(settings).getNextStartedActivity();
        assertEquals(WhatSpeechActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/protocol.html", protocol.getStringExtra("url"));
        click(settings, R.id.r_yinsi);
        assertEquals("http://127.0.0.1/page/privacy_policy.html", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void cancellingTheAccountRemovesItAndOpensSignIn() {
        signIn();
        SettingActivity settings = open();
        // This row only opens a confirmation dialog; pressing its positive button is what sends
        // the cancel request.
        click(settings, R.id.r_zhuxiao);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "注销成功".equals(lastToast()));
        assertTrue(settings.isFinishing());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The same credentials that signInKeepsTheTokenAndOpensMain signs in with must now be
        // refused. This proves the account was removed on the server and not just signed out
        // locally.
        assertEquals("账号或密码错误", post("staff/entry/login", "{\"mobile\":\"13800000000\",\"passwd\":\"123456\"}").message);
    }
}
