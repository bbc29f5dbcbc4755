/*
 * Drives ChangeOrderReasonActivity against the test backend: a preset or typed reason transfers an
 * order away, a typed reason must be filled in, and the screen closes when the order id is missing
 * or the day's transfers are used up. Server state is checked with direct synchronous calls rather
 * than through the screen.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorronor.shbstaff.activity.ChangeOrderReasonActivity;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Transfer with a reason.
 */
public class ChangeOrderReasonTest extends AppTestCase {

    private ChangeOrderReasonActivity open(String shippingId, String times) {
        Intent intent = new Intent(app(), ChangeOrderReasonActivity.class);
        // Left out when null, so the activity gets no shippingId extra at all.
        if (shippingId != null) {
            intent.putExtra("shippingId", shippingId);
        }
        ChangeOrderReasonActivity screen = Robolectric.buildActivity(ChangeOrderReasonActivity.class, intent).setup().get();
        // The remaining-count text appears only after the server's answer arrives, so waiting on
        // it also waits for the screen to load.
        waitFor(() -> times.equals(((TextView) screen.findViewById(R.id.tv_times)).getText().toString()));
        return screen;
    }

    private static void click(ChangeOrderReasonActivity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static StaffResponse post(String path, String data) {
        try {
            // Runs the call on the test thread and returns the parsed body; an IOException fails
            // the test instead of being declared.
            return HttpUtils.requestData(path, data).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The ids of the rider's orders waiting for delivery, as the backend holds them. */
    private static List<String> waiting() {
        // The request filters by status 2; ids keep the order in which the backend returns them.
        List<Items> items = post("staff/paotui/order/index", "{\"status\":\"2\"}").data.items;
        return items.stream().map(i -> i.order_id).collect(Collectors.toList());
    }

    /** Confirms, accepts the confirm dialog and waits for the screen to close. */
    private static void transfer(ChangeOrderReasonActivity screen) {
        click(screen, R.id.bt_confirm);
        // The confirm dialog is an AppCompat AlertDialog, so its positive button is reached
        // through getButton.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals("转派成功", lastToast());
    }

    @Test
    public void presetReasonTransfersTheOrder() {
        signIn();
        ChangeOrderReasonActivity screen = open("1004", "今日还可转派3次");
        click(screen, R.id.rl_reason_3);
        transfer(screen);
        // With 1004 transferred away only 1005 and 1006 wait, and the day's allowance drops from 3
        // to 2.
        assertEquals(List.of("1005", "1006"), waiting());
        assertEquals("2", post("staff/waimai/order/is_transfer", "").data.has_total);
    }

    @Test
    public void typedReasonIsCountedRequiredAndSent() {
        signIn();
        ChangeOrderReasonActivity screen = open("1005", "今日还可转派3次");
        click(screen, R.id.rl_reason_6);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_reason).getVisibility());
        click(screen, R.id.bt_confirm);
        assertEquals("请填写转派原因", lastToast());
        // An empty typed reason stops at the toast: no confirm dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) screen.findViewById(R.id.et_custom_reason)).setText("路上堵车");
        // The typed reason has four characters, counted against a limit of 50.
        assertEquals("4/50", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
        transfer(screen);
        assertFalse(waiting().contains("1005"));
    }

    @Test
    public void screenClosesWithoutAnOrderOrWithoutTransfersLeft() {
        signIn();
        ChangeOrderReasonActivity noOrder = open(null, "今日还可转派3次");
        assertEquals("订单信息有误", lastToast());
        assertTrue(noOrder.isFinishing());

        for (String id : new String[]{"1004", "1005", "1006"}) {
            // Three direct transfers, error 0 each, use up the allowance so the reopened screen
            // reports 0.
            assertEquals("0", post("staff/waimai/order/transfer_new", "{\"order_id\":\"" + id + "\",\"reason\":\"x\",\"type\":1}").error);
        }
        ChangeOrderReasonActivity screen = open("1004", "今日还可转派0次");
        click(screen, R.id.bt_confirm);
        AlertDialog none = dialog();
        assertEquals("今日转派次数已用完", ((TextView) none.findViewById(android.R.id.message)).getText().toString());
        // Accepting this dialog closes the whole screen, not just the dialog.
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }
}
