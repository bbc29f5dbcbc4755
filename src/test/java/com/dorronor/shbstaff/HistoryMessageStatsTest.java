/*
 * Covers the drawer's message and statistics screens, the order history with its tabs, date and
 * filter, and the filter screen on its own, all against the test backend. Each test signs in with
 * a cleared token, opens screens either from the intents MainActivity started or directly, and
 * runs the main looper until the rendered text matches. Screen state is flattened to short
 * strings, rows with read markers for messages and id lists per tab for history, so one equality
 * checks a whole screen. Hawk's history_order copy is written directly to put offline-delivered
 * and stale orders beside the server's.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorronor.shbstaff.activity.HistoryOrderActivity;
import com.dorronor.shbstaff.activity.HistoryOrderFileterActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.MessageActivity;
import com.dorronor.shbstaff.activity.TongJiActivity;
import com.dorronor.shbstaff.adapter.RunOrderAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryMessageStatsTest extends AppTestCase {

    /**
     * ISO year-month-day form, the same form the screens show and the cached orders carry.
     */
    private static final String TODAY = LocalDate.now().toString();

    private void login() {
        Api.TOKEN = ""; // a token left by an earlier test would end signIn() before the new one arrives
        signIn();
    }

    private Activity drawerRow(int position) {
        MainActivity main = startMain(null).get();
        // A negative position only starts MainActivity; otherwise the drawer row at that adapter
        // position is clicked, which needs it already laid out.
        if (position >= 0) {
            ((RecyclerView) main.findViewById(R.id.manager_list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        return main;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the source activity started, checks its target, and builds that
        // activity with it so the extras pass through.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> type) { return Robolectric.buildActivity(type).setup().get(); }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static void type(Activity a, String text) { ((EditText) a.findViewById(R.id.et_search_order_num)).setText(text); }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based here, as in DatePicker; callers subtract one from LocalDate's month.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static int color(int res) { return ContextCompat.getColor(app(), res); }

    private static void call(String path, String data) {
        boolean[] done = {false};
        HttpUtils.httpRequest(path, data, new HttpRequestCallback() {
            public void onSuccess(StaffResponse r) { done[0] = true; }
            // A failed call throws instead of leaving done false, so the test fails rather than
            // timing out.
            public void onFailure(int code, String msg) { throw new AssertionError(msg); }
        });
        waitFor(() -> done[0]);
    }

    /** Each row's title, then U if 未读 shows, else R. */
    private static String rows(MessageActivity a) {
        ListView list = a.findViewById(R.id.message_list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view makes each call build a fresh row, so nothing recycled mixes in.
            View row = list.getAdapter().getView(i, null, list);
            s.append(((TextView) row.findViewById(R.id.message_title)).getText())
                    .append(row.findViewById(R.id.message_unread).getVisibility() == View.VISIBLE ? "U " : "R ");
        }
        return s.toString();
    }

    /**
     * The three messages in list order: two unread and one read at first, then all read.
     */
    private static final String UNREAD = "系统升级通知U 新订单提醒U 欢迎加入R ", READ = "系统升级通知R 新订单提醒R 欢迎加入R ";

    @Test
    public void drawerOpensMessagesAndAllReadMarksThemOnTheServer() {
        login();
        MessageActivity messages = next(drawerRow(1), MessageActivity.class);
        waitFor(() -> rows(messages).equals(UNREAD));
        assertEquals(View.GONE, messages.findViewById(R.id.no_message).getVisibility());
        // title_right marks everything read; a second MessageActivity started afterwards shows the
        // server kept that state.
        click(messages, R.id.title_right);
        waitFor(() -> rows(messages).equals(READ));
        MessageActivity again = start(MessageActivity.class);
        waitFor(() -> rows(again).equals(READ));
        click(messages, R.id.title_back);
        assertTrue(messages.isFinishing());
    }

    /** A pull far enough: the spinner shows, the screen's listener runs. */
    private static void pull(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        // The listener sits in SwipeRefreshLayout's private mListener; calling it directly
        // replaces the drag gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        listener.onRefresh();
    }

    @Test
    public void pullingReloadsAndAFailedReloadKeepsTheList() {
        login();
        MessageActivity messages = start(MessageActivity.class);
        waitFor(() -> rows(messages).equals(UNREAD));
        // Marks all read on the server without the screen knowing, so only a reload can show it.
        call("staff/msg/allread", "");
        SwipeRefreshLayout refresh = messages.findViewById(R.id.refresh_layout);
        pull(refresh);
        waitFor(() -> rows(messages).equals(READ) && !refresh.isRefreshing());

        // A token the server rejects makes the reload fail; the list keeps its last rows and the
        // spinner stops.
        Api.TOKEN = "expired";
        pull(refresh);
        waitFor(() -> "登录已过期，请重新登录".equals(lastToast()) && !refresh.isRefreshing());
        assertEquals(READ, rows(messages));
        // Cleared so the next sign-in starts from an empty token.
        Api.TOKEN = "";
    }

    @Test
    public void drawerOpensStatisticsAndATapSwitchesTheDailyFigures() {
        login();
        TongJiActivity stats = next(drawerRow(2), TongJiActivity.class);
        // Waiting on the order total means the statistics answer has been applied.
        waitFor(() -> text(stats, R.id.order_count).equals("6"));
        assertEquals("162.50", text(stats, R.id.income_count));
        String counts = text(stats, R.id.daily_figures);
        // Each daily line is the date, four spaces and the figure; counts are what shows first.
        assertTrue(counts.startsWith(TODAY + "    2单\n"));
        click(stats, R.id.income_count);
        String[] incomes = text(stats, R.id.daily_figures).split("\n");
        assertEquals(TODAY + "    48.00元", incomes[0]);
        // Index 4 is 21 days back, so not every day in between gets a line.
        assertEquals(LocalDate.now().minusDays(21) + "    19.80元", incomes[4]);
        click(stats, R.id.order_count);
        // Tapping the order total again brings back exactly the count lines.
        assertEquals(counts, text(stats, R.id.daily_figures));
    }

    /** The tabs 全部 | 外卖 | 跑腿: their order ids, "-" where 暂无订单 shows; ids marked * show 待同步. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String tabs(HistoryOrderActivity a) {
        StringBuilder s = new StringBuilder();
        // pages is the activity's private list of tab views, in 全部, 外卖, 跑腿 order.
        for (View page : (List<View>) ReflectionHelpers.getField(a, "pages")) {
            RecyclerView list = page.findViewById(R.id.order_list);
            RecyclerView.Adapter adapter = list.getAdapter();
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Creates and binds a new holder per position with view type 0, so rows off screen
                // are read too.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
                adapter.bindViewHolder(row, i);
                ids.append(ids.length() > 0 ? "," : "").append(((RunOrderAdapter) adapter).getDatas().get(i).order_id)
                        .append(row.itemView.findViewById(R.id.order_sync).getVisibility() == View.VISIBLE ? "*" : "");
            }
            boolean empty = page.findViewById(R.id.order_empty).getVisibility() == View.VISIBLE;
            // The empty view must show exactly when a tab has no orders.
            assertEquals(empty, ids.length() == 0);
            s.append(s.length() > 0 ? " | " : "").append(empty ? "-" : ids);
        }
        return s.toString();
    }

    /**
     * Server history: all six in 全部, odd ids under 外卖, even ids under 跑腿; WITH_1005 appends the
     * cached 1005, marked unsynced, to 全部 and 外卖 after the server's orders.
     */
    private static final String SERVER = "1007,1008,1009,1010,1011,1012 | 1007,1009,1011 | 1008,1010,1012",
            WITH_1005 = "1007,1008,1009,1010,1011,1012,1005* | 1007,1009,1011,1005* | 1008,1010,1012";

    /** Delivered offline today, as DeliveryCompleteLogicUtils caches it. */
    private static Items offline(String id) {
        Items order = new Items();
        order.order_id = id;
        // waimai puts it under 外卖 as well as 全部.
        order.from = "waimai";
        order.status = "2";
        // Dated today so that a date filter for another day leaves it out.
        order.dateline = TODAY + " 09:50";
        // is_sync true is what makes the history show it, marked 待同步.
        order.is_sync = true;
        return order;
    }

    private static Items stale() {
        Items order = offline("9001");
        // With the flag off, this order is left out while the server answers.
        order.is_sync = false;
        return order;
    }

    /** The cache holds MainActivity's copy of the server's list, 1005 delivered offline and a stale 9001. */
    @Test
    public void mainOpensHistoryWhereUnsyncedOrdersStayUntilTheServerHasThem() {
        login();
        Activity main = drawerRow(-1);
        waitFor(() -> Hawk.contains("history_order"));
        List<Items> cached = Hawk.get("history_order");
        // The cached list gains an offline 1005 and the stale 9001; only 1005 shows up next to the
        // server's orders.
        cached.addAll(Arrays.asList(offline("1005"), stale()));
        Hawk.put("history_order", cached);
        click(main, R.id.tv_history_order);
        HistoryOrderActivity history = next(main, HistoryOrderActivity.class);
        waitFor(() -> tabs(history).equals(WITH_1005));
        // Completes 1005 on the server, forced, so its own history now lists it.
        call("staff/waimai/order/finshed", "{\"order_id\":\"1005\",\"is_forced\":\"1\"}");
        HistoryOrderActivity synced = start(HistoryOrderActivity.class);
        // 1005 now comes from the server, first in its tabs and without the 待同步 mark; the cached
        // copy doesn't add it twice.
        waitFor(() -> tabs(synced).equals("1005,1007,1008,1009,1010,1011,1012 | 1005,1007,1009,1011 | 1008,1010,1012"));
    }

    @Test
    public void offlineTheCachedOrdersShow() {
        login();
        Hawk.put("history_order", new ArrayList<>(Arrays.asList(offline("1005"), stale())));
        // A base URL with nothing behind it makes the history request fail, so the cached orders
        // are what shows; the shared @After clears this setting.
        System.setProperty(HttpUtils.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        HistoryOrderActivity history = start(HistoryOrderActivity.class);
        waitFor(() -> lastToast() != null);
        // Offline, the stale 9001 shows too, unmarked, while 跑腿 stays empty.
        assertEquals("1005*,9001 | 1005*,9001 | -", tabs(history));
    }

    @Test
    public void pickingADayListsThatDaysOrders() {
        login();
        HistoryOrderActivity history = start(HistoryOrderActivity.class);
        waitFor(() -> tabs(history).equals(SERVER));
        click(history, R.id.ll_select_date);
        LocalDate day = LocalDate.now().minusDays(3);
        // Three days back holds only 1009, a 外卖 order.
        pickDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        assertEquals(day.toString(), text(history, R.id.tv_date));
        waitFor(() -> tabs(history).equals("1009 | 1009 | -"));
    }

    @Test
    public void theFilterScreenReturnsThisWeekAndANumberThatFilterTheHistory() {
        login();
        HistoryOrderActivity history = start(HistoryOrderActivity.class);
        waitFor(() -> tabs(history).equals(SERVER));
        click(history, R.id.iv_select);
        // Peeking keeps the request's intent without consuming it; it is needed later to deliver
        // the result back.
        Intent asked = shadowOf(history).peekNextStartedActivityForResult().intent;
        HistoryOrderFileterActivity filter = next(history, HistoryOrderFileterActivity.class);
        click(filter, R.id.tv_week);
        String monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString();
        assertEquals(monday + "~" + TODAY, text(filter, R.id.tv_start_time) + "~" + text(filter, R.id.tv_end_time));
        // Surrounding spaces are trimmed in the returned number.
        type(filter, " 1007 ");
        click(filter, R.id.tv_confirm);
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("1007 " + monday + " " + TODAY, result.getStringExtra("order_no") + " "
                + result.getStringExtra("start_time") + " " + result.getStringExtra("end_time"));
        // Hands the filter's result back to the history screen as the answer to its request.
        shadowOf(history).receiveResult(asked, shadowOf(filter).getResultCode(), result);
        waitFor(() -> tabs(history).equals("1007 | 1007 | -"));
    }

    @Test
    public void unsyncedOrdersFollowTheFilterAndAnUnknownNumberEmptiesEveryTab() {
        login();
        Hawk.put("history_order", new ArrayList<>(Arrays.asList(offline("1005"))));
        HistoryOrderActivity history = start(HistoryOrderActivity.class);
        waitFor(() -> tabs(history).equals(WITH_1005));
        click(history, R.id.iv_select);
        Intent asked = shadowOf(history).peekNextStartedActivityForResult().intent;
        String day = LocalDate.now().minusDays(21).toString();
        // A result with dates and no number: 21 days back holds only 1012, a 跑腿 order, and the
        // cached 1005 dated today drops out.
        shadowOf(history).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("start_time", day).putExtra("end_time", day));
        waitFor(() -> tabs(history).equals("1012 | - | 1012"));
        // A number that matches nothing, with no dates, empties every tab and resets the date
        // label to 全部日期.
        shadowOf(history).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("order_no", "9999"));
        waitFor(() -> tabs(history).equals("- | - | -"));
        assertEquals(app().getString(R.string.全部日期), text(history, R.id.tv_date));
    }

    @Test
    public void monthCustomDateResetSearchAndBack() {
        HistoryOrderFileterActivity filter = start(HistoryOrderFileterActivity.class);
        TextView week = filter.findViewById(R.id.tv_week), month = filter.findViewById(R.id.tv_month);
        click(filter, R.id.tv_week);
        // Month after week: the start date becomes the first of this month and only the month
        // choice keeps the theme colour.
        click(filter, R.id.tv_month);
        assertEquals(LocalDate.now().withDayOfMonth(1).toString(), text(filter, R.id.tv_start_time));
        assertEquals(color(R.color.colorTheme), month.getCurrentTextColor());
        assertEquals(color(R.color.black), week.getCurrentTextColor());
        click(filter, R.id.tv_end_time);
        // Month 1 is February; 2024 being a leap year, the 29th is accepted.
        pickDate(2024, 1, 29);
        assertEquals("2024-02-29", text(filter, R.id.tv_end_time));
        // Picking an end date by hand drops the month highlight.
        assertEquals(color(R.color.black), month.getCurrentTextColor());

        click(filter, R.id.tv_week);
        type(filter, "1011");
        // Reset empties both dates and the number and drops the week highlight.
        click(filter, R.id.tv_reset);
        assertEquals("", text(filter, R.id.tv_start_time) + text(filter, R.id.tv_end_time) + text(filter, R.id.et_search_order_num));
        assertEquals(color(R.color.black), week.getCurrentTextColor());

        type(filter, "1011");
        click(filter, R.id.tv_week);
        click(filter, R.id.iv_search);
        Intent result = shadowOf(filter).getResultIntent();
        // iv_search returns only the number, with empty start and end, even though a week was just
        // chosen.
        assertEquals("1011||", result.getStringExtra("order_no") + "|" + result.getStringExtra("start_time") + "|" + result.getStringExtra("end_time"));

        HistoryOrderFileterActivity back = start(HistoryOrderFileterActivity.class);
        click(back, R.id.iv_back);
        assertTrue(back.isFinishing());
        // Leaving by back gives no result, so the caller sees a cancel.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }
}
