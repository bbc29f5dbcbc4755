package com.dorronor.shbstaff.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.RunOrderAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 历史订单: the completed orders, split into the tabs 全部, 外卖 and 跑腿. It shows the orders cached
 * in Hawk "history_order" first and then the server's list, filtered by one day (ll_select_date)
 * or by the order number and date range chosen in HistoryOrderFileterActivity (iv_select).
 * Orders delivered offline and still waiting to sync (is_sync) stay listed until the server has
 * them.
 */
public class HistoryOrderActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_FILTER = 1;
    /**
     * 每个页签对应的订单来源，null 为全部
     */
    private static final String[] FROMS = {null, "waimai", "paotui"};

    TextView titleName;
    TextView tvDate;
    TabLayout tabLayout;
    ViewPager tabViewpager;
    ImageView ivSelect;

    /**
     * The two lists run in parallel: index i is tab i and FROMS[i]. Both are filled once in
     * initData, and showOrders reads them by that index.
     */
    final List<View> pages = new ArrayList<>();
    final List<RunOrderAdapter> adapters = new ArrayList<>();

    @Override
    public void initView() {
        // ButterKnife binds the views here, and initData uses them right after, because
        // BaseActivity.onCreate calls initView before initData.
        setContentView(R.layout.activity_history_order);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        titleName.setText(R.string.历史订单);
        // Builds one page per FROMS entry, each with its own RecyclerView and RunOrderAdapter, so
        // every tab keeps its own list.
        for (int i = 0; i < FROMS.length; i++) {
            // Passes attachToRoot false because instantiateItem adds the page to the container
            // itself.
            View page = LayoutInflater.from(this).inflate(R.layout.fragment_order_list, tabViewpager, false);
            RecyclerView orderList = page.findViewById(R.id.order_list);
            RunOrderAdapter adapter = new RunOrderAdapter(this);
            orderList.setLayoutManager(new LinearLayoutManager(this));
            orderList.setAdapter(adapter);
            pages.add(page);
            adapters.add(adapter);
        }
        final String[] titles = {getString(R.string.全部), getString(R.string.外卖), getString(R.string.跑腿)};
        // The pager only shows pages that already exist. destroyItem detaches a view and
        // instantiateItem attaches the same view again, so a page keeps its adapter and rows when
        // it is swiped away and back.
        tabViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so identity is the
                // test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The tabs take their labels from getPageTitle, in the order of titles, which matches
        // FROMS.
        tabLayout.setupWithViewPager(tabViewpager);

        // Shows the cache at once. The server's answer then replaces it. With no cache, every tab
        // shows order_empty until then.
        showOrders(Hawk.<List<Items>>get("history_order", new ArrayList<>()));
        // Four empty strings mean no filter at all.
        requestOrders("", "", "", "");
    }

    /**
     * Asks the server for the completed orders; an empty filter is not applied. The answer is shown
     * together with the cached orders still waiting to sync that the server doesn't list yet.
     */
    private void requestOrders(String time, String orderNo, String startTime, String endTime) {
        Map<String, Object> params = new HashMap<>();
        // Only the first page is ever asked for.
        params.put("page", 1);
        params.put("status", 4);
        params.put("time", time);
        params.put("order_no", orderNo);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        HttpUtils.httpRequest("staff/paotui/order/index", new JSONObject(params).toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                List<Items> orders = new ArrayList<>();
                if (response.data.items != null) {
                    orders.addAll(response.data.items);
                }
                // Holds the server's order_ids so that a cached order already in the answer isn't
                // added twice.
                Set<String> listed = new HashSet<>();
                for (Items order : orders) {
                    listed.add(order.order_id);
                }
                // A cached order is appended only if its is_sync is true, its order_id is absent
                // from the answer and it passes the same filter. For example, cached order A with
                // is_sync true and not in the answer is appended after the server's orders.
                for (Items cached : Hawk.<List<Items>>get("history_order", new ArrayList<>())) {
                    if (cached.is_sync && !listed.contains(cached.order_id)
                            && matches(cached, time, orderNo, startTime, endTime)) {
                        orders.add(cached);
                    }
                }
                showOrders(orders);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(HistoryOrderActivity.this, msg);
            }
        });
    }

    // 未同步的缓存订单也要符合当前的日期、订单号筛选，和服务器的筛选一致
    private static boolean matches(Items order, String time, String orderNo, String startTime, String endTime) {
        // The day is the first 10 characters of dateline: "2026-12-18 14:30" gives "2026-12-18", a
        // shorter dateline is used whole, and null gives "". An empty day fails any non-empty
        // time, startTime or endTime.
        String day = order.dateline == null ? "" : order.dateline.substring(0, Math.min(10, order.dateline.length()));
        // Dates are compared as yyyy-MM-dd strings, which sort like the dates themselves. With
        // start "2026-12-01" and end "2026-12-18", both end days pass. orderNo matches any part of
        // order_id, so "123" matches "A1234".
        return (time.isEmpty() || day.equals(time))
                && (orderNo.isEmpty() || (order.order_id != null && order.order_id.contains(orderNo)))
                && (startTime.isEmpty() || day.compareTo(startTime) >= 0)
                && (endTime.isEmpty() || day.compareTo(endTime) <= 0);
    }

    // 按来源分到三个页签，没有订单的页签显示“暂无订单”
    private void showOrders(List<Items> orders) {
        // FROMS null on tab 0 takes every order. The other tabs need from to be exactly "waimai"
        // or "paotui", so an order with another or a null from shows only under 全部.
        for (int i = 0; i < FROMS.length; i++) {
            List<Items> tab = new ArrayList<>();
            for (Items order : orders) {
                if (FROMS[i] == null || FROMS[i].equals(order.from)) {
                    tab.add(order);
                }
            }
            // Each tab gets a new list, so the adapters never share one.
            adapters.get(i).setDatas(tab);
            pages.get(i).findViewById(R.id.order_empty).setVisibility(tab.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // 选某一天：只按这一天查，清掉筛选页的条件
            case R.id.ll_select_date:
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(this, (picker, year, month, day) -> {
                    // The picker's month is 0-based, hence +1: year 2026, month 11, day 18 gives
                    // "2026-12-18". This is the form matches() compares against.
                    String date = String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day);
                    tvDate.setText(date);
                    requestOrders(date, "", "", "");
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.iv_select:
                // The result comes back through onActivityResult under REQUEST_FILTER.
                startActivityForResult(new Intent(this, HistoryOrderFileterActivity.class), REQUEST_FILTER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the filter by iv_back sets no RESULT_OK, so the current list and date label stay
        // as they are.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK && data != null) {
            // The label resets because the filter's range takes the place of a single chosen day.
            tvDate.setText(R.string.全部日期);
            // A missing extra becomes "", which means that condition isn't applied.
            requestOrders("", Objects.toString(data.getStringExtra("order_no"), ""),
                    Objects.toString(data.getStringExtra("start_time"), ""),
                    Objects.toString(data.getStringExtra("end_time"), ""));
        }
    }
}
