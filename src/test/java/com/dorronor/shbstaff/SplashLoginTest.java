/*
 * Robolectric tests of the first-run path: the splash screen's consent popup and its two links,
 * refusing consent, and signing in on NewLoginActivity. launch() builds SplashActivity and gives
 * it window focus, and next() reads which screen it then started. Within one test the consent
 * answer carries over to later launches, so a second launch shows no new popup. Once Api.TOKEN is
 * set, a launch goes to MainActivity instead of sign-in. Sign-in tests fill both fields, press the
 * button, then wait for a toast or for the screen to finish before checking the token.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.SplashActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.security.Permission;

/**
 * Launch and consent, sign in.
 */
public class SplashLoginTest extends AppTestCase {

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() does not deliver window focus, so it is sent here as it would be on a real
        // start.
        splash.onWindowFocusChanged(true);
        return splash;
    }

    /**
     * Takes the next started intent off the activity's queue and reduces it to a class name. It
     * returns null when the activity started nothing, which lets assertNull test for that.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksConsentThenLaterStartsSkipIt() {
        SplashActivity splash = launch();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Pressing submit_no must go on to sign-in and close the splash screen.
        popup.getContentView().findViewById(R.id.submit_no).performClick();
        assertEquals(NewLoginActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        SplashActivity again = launch();
        // The latest popup is still the first one, which shows that the second launch opened no
        // new consent popup.
        assertSame(popup, shadowOf(app()).getLatestPopupWindow());
        assertEquals(NewLoginActivity.class.getName(), next(again));

        // With any non-empty token kept, a launch skips sign-in and goes to MainActivity.
        Api.TOKEN = "kept";
        assertEquals(MainActivity.class.getName(), next(launch()));
    }

    @Test
    public void consentLinksOpenThePagesFromPrivacy() {
        SplashActivity splash = launch();
        // The link addresses come from the fetched pages, so the popup text is read only after the
        // view model has content.
        waitFor(() -> ViewModelProviders.of(splash).get(MyProtocolViewModel.class).getContent().getValue() != null);
        TextView text = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.textli);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // There must be exactly two links. The first opens the protocol page in WhatSpeechActivity
        // and the second opens the privacy page.
        assertEquals(2, links.length);
        links[0].onClick(text);
        Intent terms = shadowOf(splash).getNextStartedActivity();
        assertEquals(WhatSpeechActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/protocol.html", terms.getStringExtra("url"));
        links[1].onClick(text);
        assertEquals("http://127.0.0.1/page/privacy_policy.html", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void refusingConsentEndsTheApp() {
        PopupWindow popup;
        launch();
        popup = shadowOf(app()).getLatestPopupWindow();
        SecurityManager previous = System.getSecurityManager();
        // This manager turns System.exit into a SecurityException that carries the status, so the
        // exit can be seen without ending the test JVM. Every other permission check is allowed,
        // including the one needed to put the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            popup.getContentView().findViewById(R.id.submit_un).performClick();
            // Reached only if the click returned without calling System.exit.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /**
     * Returns right after the click without waiting; each caller decides what to wait for.
     */
    private NewLoginActivity signInWith(String mobile, String password) {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    @Test
    public void signInKeepsTheTokenAndOpensMain() {
        NewLoginActivity login = signInWith("13800000000", "123456");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        // The token must be non-empty and hold the same value in memory and in Hawk.
        assertFalse(Api.TOKEN.isEmpty());
        assertEquals(Api.TOKEN, Hawk.get("token"));
    }

    @Test
    public void signInRefusesEmptyFieldsAndShowsTheServersMessage() {
        NewLoginActivity login = signInWith("13800000000", "");
        // The empty-password message is asserted at once, with no wait.
        assertEquals("请输入手机号和密码", lastToast());

        signInWith("13800000000", "wrong");
        // A wrong password needs the server's reply, so it is awaited. Afterwards the first screen
        // must have started nothing and no token may be set.
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertNull(next(login));
        assertEquals("", Api.TOKEN);
    }
}
