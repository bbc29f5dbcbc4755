/*
 * initView binds the views and finds daily_figures inside content. initData fetches
 * staff/tongji/index, shows the two totals and keeps the per-day items in days. showDays writes
 * those days as counts or income, depending on showIncome, which the taps on the two totals set.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计报表: the totals of completed orders and income from staff/tongji/index. Below them, content
 * lists one line a day: the order counts at first, the income after a tap on the income total,
 * and the counts again after a tap on the order total.
 */
public class TongJiActivity extends BaseActivity implements View.OnClickListener {

    ImageView titleBack;
    TextView titleName;
    TextView orderCount;
    TextView incomeCount;
    FrameLayout content;

    TextView dailyFigures;
    /**
     * Empty until the answer arrives. The answer then replaces it.
     */
    List<Items> days = new ArrayList<>();
    /**
     * False at first, so the daily order counts show before any tap.
     */
    boolean showIncome;

    @Override
    public void initView() {
        setContentView(R.layout.activity_tong_ji);
        ButterKnife.bind(this);
        dailyFigures = content.findViewById(R.id.daily_figures);
    }

    @Override
    public void initData() {
        titleName.setText(R.string.统计报表);
        HttpUtils.httpRequest("staff/tongji/index", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                orderCount.setText(response.data.order_count);
                incomeCount.setText(response.data.income_count);
                // A null items list becomes an empty list, so showDays shows 暂无数据.
                days = response.data.items != null ? response.data.items : new ArrayList<>();
                showDays();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(TongJiActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.order_count:
            case R.id.income_count:
                // Either total sets the mode outright, so tapping the same one twice just redraws
                // the same text.
                showIncome = v.getId() == R.id.income_count;
                showDays();
                break;
        }
    }

    // 每天一行，例如 "2026-12-18    2单" 或 "2026-12-18    48.00元"
    private void showDays() {
        StringBuilder text = new StringBuilder();
        for (Items day : days) {
            // The newline goes before every line but the first, so there is none at the end.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(showIncome ? getString(R.string.每日收入format, day.day, day.income)
                    : getString(R.string.每日订单format, day.day, day.orders));
        }
        // No days gives 暂无数据. Otherwise the built lines are set directly as a CharSequence.
        dailyFigures.setText(days.isEmpty() ? getString(R.string.暂无数据) : text);
    }
}
