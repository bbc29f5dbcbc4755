/*
 * Exercises delivery completion from the main screen's waiting list: the confirm dialog, the
 * distance check that asks before forcing, and what is sent, kept and resent when the server can't
 * be reached. Each test signs in, starts MainActivity, opens the waiting page and waits for row
 * 1004 and the cached history; a location is pushed through the shadow LocationManager before
 * delivering. Offline deliveries are checked in Hawk's cache_list and history_order entries, then
 * replayed through the connectivity broadcast against a fresh backend.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.adapter.RunOrderAdapter;
import com.dorronor.shbstaff.fragment.OrderCompleteFragment;
import com.dorronor.shbstaff.fragment.WaitPendingFragment;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.DeliveryCompleteLogicUtils;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.widget.RejectReceivingDialog;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.StaffBackend;

/**
 * Delivery completion: 送达 on a 待送达 row of the main screen, the confirm dialog, one fix, the submit.
 */
public class DeliveryCompleteTest extends AppTestCase {

    /**
     * Toast text shown when the delivery is stored locally instead of sent.
     */
    private static final String KEPT = "当前无网络，已将送达信息存在本地";

    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        // Null when a test failed before openMain started the activity.
        if (main != null) {
            main.pause().destroy();
        }
        // Api.lat and Api.lng are static, so a place set by one test would otherwise reach the
        // next.
        Api.lat = 0;
        Api.lng = 0;
    }

    private static LocationManager locations() {
        return app().getSystemService(LocationManager.class);
    }

    private static void fixAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Hands the location to the app's registered listeners through the shadow LocationManager.
        shadowOf(locations()).simulateLocation(fix);
    }

    private void openMain() {
        signIn();
        main = startMain(null);
        // Switches to the waiting page; the wait then covers both the rows being bound and
        // MainActivity's history copy being written to Hawk.
        main.get().findViewById(R.id.pending_layout).performClick();
        idle();
        waitFor(() -> row("1004") != null && Hawk.contains("history_order"));
    }

    private RecyclerView list(Class<? extends Fragment> page) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Exact class match; an absent page fails the test with the class as message.
            if (f.getClass() == page) {
                return f.requireView().findViewById(R.id.order_list);
            }
        }
        throw new AssertionError(page);
    }

    private boolean listed(Class<? extends Fragment> page, String orderId) {
        // Reads the adapter's data, so it also works for a page whose rows are not laid out.
        return ((RunOrderAdapter) list(page).getAdapter()).getDatas().stream().anyMatch(o -> o.order_id.equals(orderId));
    }

    private View row(String orderId) {
        RecyclerView list = list(WaitPendingFragment.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView id = list.getChildAt(i).findViewById(R.id.order_id);
            // Matches by suffix, so any prefix the row shows before the id doesn't matter; only
            // attached rows are searched, and null means none matched.
            if (id.getText().toString().endsWith(orderId)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps 送达 on the row and confirms; returns the loading dialog. */
    private Dialog deliver(String orderId) {
        row(orderId).findViewById(R.id.order_complete).performClick();
        idle();
        assertEquals(app().getString(R.string.确定已经送达了吗), confirm());
        return ShadowDialog.getLatestDialog();
    }

    private static String confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RejectReceivingDialog && dialog.isShowing());
        // The title is read before the click, since confirming dismisses the dialog.
        String title = ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
        dialog.findViewById(R.id.dialog_confirm).performClick();
        idle();
        return title;
    }

    private String statusOnServer(String orderId) {
        // One-slot array so the callback can write the result; a failure stores its message, so
        // the wait ends either way and the caller's assertion shows it.
        String[] status = new String[1];
        HttpUtils.httpRequest("staff/waimai/order/detail", "{\"order_id\":\"" + orderId + "\"}", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                status[0] = response.data.detail.status;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                status[0] = msg;
            }
        });
        waitFor(() -> status[0] != null);
        return status[0];
    }

    private static void assertAboutNow(String seconds) {
        // The server time is in seconds; up to 60 seconds either way passes.
        assertEquals(System.currentTimeMillis() / 1000.0, Long.parseLong(seconds), 60);
    }

    @Test
    public void deliveringNearTheOrderCompletesItAndReloadsTheLists() {
        openMain();
        // An empty cache list is planted to show that a successful online delivery removes the key
        // entirely, not just empties it.
        Hawk.put("cache_list", new ArrayList<>());
        // This location lies at order 1004's place, so no distance question comes up.
        fixAt(31.8151, 117.2241);
        deliver("1004");
        waitFor(() -> "完成配送".equals(lastToast()));
        waitFor(() -> !listed(WaitPendingFragment.class, "1004") && listed(OrderCompleteFragment.class, "1004"));
        assertFalse(Hawk.contains("cache_list"));
        // Status goes from 2 to 4 once the server has the completion.
        assertEquals("4", statusOnServer("1004"));
    }

    @Test
    public void farAwayAsksThenForcesTheCompletion() {
        openMain();
        // A location far from order 1005: the first send leaves status 2 and a second confirm
        // dialog asks; confirming it forces the completion.
        fixAt(31.9000, 117.3000);
        deliver("1005");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RejectReceivingDialog);
        assertEquals("2", statusOnServer("1005"));
        assertEquals(app().getString(R.string.当前距用户较远), confirm());
        waitFor(() -> "完成配送".equals(lastToast()));
        assertEquals("4", statusOnServer("1005"));
    }

    @Test
    public void withoutAFixItSendsTheLastKnownPlaceAndTheTime() throws IOException {
        openMain();
        // Forwards to the stand-in and keeps what the app sends to finshed.
        List<String> sent = new CopyOnWriteArrayList<>();
        String target = backend.baseUrl();
        // Port 0 lets the system pick a free port; the recorder sits between app and backend by
        // taking over the base URL.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().toString().substring(1);
            if (path.contains("finshed")) {
                // The body is URL-decoded before it is kept, so the assertions can match plain
                // JSON text.
                sent.add(URLDecoder.decode(new String(body, "UTF-8"), "UTF-8"));
            }
            HttpURLConnection forward = (HttpURLConnection) new URL(target + path).openConnection();
            forward.setDoOutput(true);
            forward.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            forward.getOutputStream().write(body);
            byte[] reply = forward.getInputStream().readAllBytes();
            // Every forwarded answer goes back with status 200 and the backend's body.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        recorder.start();
        // Not restored here: the shared @After clears the property after each test.
        System.setProperty(HttpUtils.BASE_URL_PROPERTY, "http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
        try {
            // Set without any location update, so the delivery has only this last known place to
            // send.
            Api.lat = 31.9;
            Api.lng = 117.3;
            deliver("1006");
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof RejectReceivingDialog);
            assertEquals(app().getString(R.string.当前距用户较远), confirm());
            waitFor(() -> "完成配送".equals(lastToast()));
            // Two sends: the first refused as too far, then the forced one.
            assertEquals(2, sent.size());
            Matcher overTime = Pattern.compile("\"over_time\":\"(\\d+)\"").matcher(sent.get(0));
            // over_time is the delivery time in seconds, expected close to now.
            assertTrue(sent.get(0), overTime.find());
            assertAboutNow(overTime.group(1));
            // the forced resend carries the same last known place
            assertTrue(sent.get(1), sent.get(1).contains("\"lat\":\"31.9\",\"lng\":\"117.3\""));
            assertEquals("4", statusOnServer("1006"));
        } finally {
            // Stopped even when an assertion fails, so the port doesn't stay open into the next
            // test.
            recorder.stop(0);
        }
    }

    private void deliverOffline() {
        // With mobile data switched on while the server is down, the app keeps the delivery
        // locally instead of only failing.
        shadowOf(app().getSystemService(TelephonyManager.class)).setDataEnabled(true);
        deliver("1004");
        waitFor(() -> KEPT.equals(lastToast()));
    }

    /** A fresh server (order 1004 at status 2 again) and the connectivity broadcast. */
    private void reconnect() {
        serverBack();
        networkBack();
    }

    private void serverBack() {
        // The field is reassigned so the shared @After stops this backend rather than the one
        // already stopped; the rider then signs in against it.
        backend = StaffBackend.start();
        System.setProperty(HttpUtils.BASE_URL_PROPERTY, backend.baseUrl());
        signIn();
    }

    /** The connectivity broadcast sends the kept 1004, which leaves the cache. */
    private void networkBack() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The key disappears only once the kept delivery was sent, so the status check that
        // follows sees the resend.
        waitFor(() -> !Hawk.contains("cache_list"));
        assertEquals("4", statusOnServer("1004"));
    }

    @Test
    public void withoutSignalItKeepsTheDeliveryIfDataIsOnAndSendsItWhenTheNetworkIsBack() {
        openMain();
        fixAt(31.8151, 117.2241);
        // Server down before mobile data is switched on: the loading dialog closes, nothing is
        // cached and 1004 stays waiting.
        backend.stop();
        Dialog loading = deliver("1004");
        waitFor(() -> !loading.isShowing());
        assertFalse(Hawk.contains("cache_list"));
        assertTrue(listed(WaitPendingFragment.class, "1004"));

        deliverOffline();
        List<Map<String, String>> cached = Hawk.get("cache_list");
        assertEquals(1, cached.size());
        Map<String, String> kept = cached.get(0);
        assertEquals("1004", kept.get("cache_order_id"));
        // A kept delivery is marked forced, with the location's place and the delivery time in
        // seconds.
        assertEquals("1", kept.get("cache_is_forced"));
        assertEquals("31.8151", kept.get("cache_lat"));
        assertEquals("117.2241", kept.get("cache_lng"));
        assertAboutNow(kept.get("cache_time_lzd"));
        assertFalse(listed(WaitPendingFragment.class, "1004"));
        // The history copy flags the order as still to be synced.
        assertTrue(Hawk.<List<Items>>get("history_order").stream().anyMatch(o -> o.order_id.equals("1004") && o.is_sync));
        // Ends with the replay, which shows the cached delivery can still be sent.
        reconnect();
    }

    /** Another order delivered online before the connectivity broadcast leaves the kept one in place. */
    @Test
    public void anOnlineDeliveryKeepsTheOtherDeliveriesKeptOffline() {
        openMain();
        fixAt(31.8151, 117.2241);
        backend.stop();
        deliverOffline();
        serverBack();
        // The location moves to order 1006's place so it completes online without a question.
        fixAt(31.8095, 117.2334);
        deliver("1006");
        waitFor(() -> "完成配送".equals(lastToast()));
        // The kept 1004 entry is still the only one in the cache.
        assertEquals(1, Hawk.<List<Map<String, String>>>get("cache_list").size());
        networkBack();
    }

    /** The order-id-only call, made on a helper that delivered a row before, leaves that row alone. */
    @Test
    public void theOrderIdOnlyCallMarksNoEarlierRow() {
        openMain();
        fixAt(31.8151, 117.2241);
        RunOrderAdapter adapter = (RunOrderAdapter) list(WaitPendingFragment.class).getAdapter();
        Items item = adapter.getDatas().stream().filter(o -> o.order_id.equals("1004")).findFirst().get();
        DeliveryCompleteLogicUtils utils = new DeliveryCompleteLogicUtils(main.get());
        // The first call gets the adapter and row, so the helper holds a row it could mark.
        utils.doDeliveryComplete("1004", adapter, item);
        confirm();
        waitFor(() -> "完成配送".equals(lastToast()));
        backend.stop();
        // The second call, with only the order id, runs offline with data on, the case in which a
        // row would be flagged.
        shadowOf(app().getSystemService(TelephonyManager.class)).setDataEnabled(true);
        utils.doDeliveryComplete("1005");
        confirm();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // The row from the first call stays unflagged.
        assertFalse(item.is_sync);
    }

    /** A network comes back on which the server still can't be reached: the delivery stays kept. */
    @Test
    public void aResendThatFailsKeepsTheDeliveryForTheNextConnection() {
        openMain();
        fixAt(31.8151, 117.2241);
        backend.stop();
        deliverOffline();
        // This broadcast comes while the server is still down; reconnect then finds the entry
        // still there and sends it.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        reconnect();
    }
}
