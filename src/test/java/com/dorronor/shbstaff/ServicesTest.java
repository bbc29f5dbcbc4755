/*
 * Tests the two background services. The order-polling service reports the new-order count under
 * the tag_grab event, and alerts by vibration and speech only when the Global flags allow it. The
 * keep-alive service runs in the foreground and opens LockScreenActivity on screen-off, then
 * closes it on screen-on. The test class subscribes itself to EventBus to collect the counts.
 * Because EventBus and Global are shared between tests, the subscription and both flags are reset
 * after each test.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.dorronor.shbstaff.activity.LockScreenActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.service.KeepAliveService;
import com.dorronor.shbstaff.service.RequestOrderService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Order polling and keep-alive.
 */
public class ServicesTest extends AppTestCase {

    /**
     * Holds the tag_grab counts in arrival order; the list is copy-on-write so that waitFor can
     * read it while posts are being added.
     */
    private final List<String> counts = new CopyOnWriteArrayList<>();

    /**
     * Receives counts only while the test is registered with EventBus, which only the polling test
     * does.
     */
    @Subscriber(tag = "tag_grab")
    private void grabCount(String count) {
        counts.add(count);
    }

    /**
     * Unregistering and clearing both flags stops one test's subscriber or alert settings from
     * carrying over into the next.
     */
    @After
    public void reset() {
        EventBus.getDefault().unregister(this);
        Global.vibrator = false;
        Global.speech = false;
    }

    /**
     * Drains the started-service record until the wanted class turns up; any services popped
     * before it are lost, so a later call only sees later starts.
     */
    private static boolean started(Class<?> service) {
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainStartsKeepAliveAndPollingForAWorkingRiderAndStopsPollingOnRequest() {
        signIn();
        ActivityController<MainActivity> main = startMain(null);
        try {
            assertTrue(started(KeepAliveService.class));
            // Keep-alive is asserted at once, but polling is awaited because it is started later.
            waitFor(() -> started(RequestOrderService.class));
            // Posting false under request_new_order stops the polling service.
            EventBus.getDefault().post(false, "request_new_order");
            Intent stopped = shadowOf(app()).getNextStoppedService();
            assertEquals(RequestOrderService.class.getName(), stopped.getComponent().getClassName());
        } finally {
            // Tears the activity down even when an assertion fails.
            main.pause().destroy();
        }
    }

    private ServiceController<RequestOrderService> poll() {
        // Sends one start command, then waits for the first count, so the caller sees a completed
        // poll.
        ServiceController<RequestOrderService> service = Robolectric.buildService(RequestOrderService.class).create().startCommand(0, 1);
        waitFor(() -> !counts.isEmpty());
        return service;
    }

    private static boolean vibrating() {
        return shadowOf(app().getSystemService(Vibrator.class)).isVibrating();
    }

    private static List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    @Test
    public void pollingCountsNewOrdersAndAlertsOnceAsSet() {
        signIn();
        EventBus.getDefault().register(this);

        // With both flags false, the first poll reports 3 orders without vibrating or speaking.
        ServiceController<RequestOrderService> quiet = poll();
        assertEquals("3", counts.get(0));
        assertFalse(vibrating());
        assertTrue(spoken().isEmpty());
        quiet.destroy();

        counts.clear();
        Global.vibrator = true;
        Global.speech = true;
        ServiceController<RequestOrderService> alerting = poll();
        assertTrue(vibrating());
        assertEquals(List.of("您有新的订单，请及时处理"), spoken());

        // Moving the main looper on 15 seconds brings a second count. The speech list stays at one
        // entry and the vibration has stopped, so the alert is given only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> counts.size() == 2);
        assertFalse(vibrating());
        assertEquals(1, spoken().size());
        alerting.destroy();
    }

    @Test
    public void keepAliveStaysInTheForegroundAndCoversTheLockedScreen() {
        ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1);
        // The service is expected to be in the foreground with a notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent onePixel = shadowOf(app()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), onePixel.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as a service's receiver.
        assertTrue((onePixel.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class).setup();
        // Screen-on is expected to finish the lock screen that screen-off opened.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(lock.get().isFinishing());
        lock.pause().destroy();
        service.destroy();
    }

    /** MainActivity starts the service from every initData, so it gets more than one start command. */
    @Test
    public void keepAliveListensOnceHoweverOftenItIsStarted() {
        // Even after two start commands, one screen-off starts exactly one activity, and after
        // destroy it starts none.
        ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNotNull(shadowOf(app()).getNextStartedActivity());
        assertNull(shadowOf(app()).getNextStartedActivity());

        service.destroy();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
