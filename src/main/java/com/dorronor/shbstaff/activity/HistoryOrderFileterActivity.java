/*
 * onViewClicked takes every click. 本周 and 本月 write a start and end date into tvStartTime and
 * tvEndTime, and pickDate writes one of them. mark highlights the quick option in use, and
 * finishWith packs the search box and the given dates into the result. The date text views hold
 * the state that tv_confirm reads, and tv_reset empties them.
 */
package com.dorronor.shbstaff.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 筛选 for the history orders: an order number, and a date range picked as 本周, 本月 or two
 * custom dates. iv_search returns the order number alone, tv_confirm returns all three ("order_no",
 * "start_time", "end_time", yyyy-MM-dd, empty when not set) as RESULT_OK; iv_back returns nothing.
 */
public class HistoryOrderFileterActivity extends BaseActivity {

    /**
     * One format serves both the shown dates and the returned extras, so HistoryOrderActivity can
     * compare them as yyyy-MM-dd strings.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    ImageView imageView;
    ImageView ivBack;
    TextView tvTitle;
    EditText etSearchOrderNum;
    ImageView ivSearch;
    TextView tvWeek;
    TextView tvMonth;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvReset;
    TextView tvConfirm;

    @Override
    public void initView() {
        setContentView(R.layout.activity_history_order_fileter);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // Passes empty dates, so only the order number applies even when dates are shown.
                finishWith("", "");
                break;
            // 本周：周一到今天；本月：1 号到今天
            case R.id.tv_week:
            case R.id.tv_month:
                Calendar start = Calendar.getInstance();
                // (DAY_OF_WEEK + 5) % 7 is the number of days back to Monday. Wednesday is 4 and
                // gives 2, Monday is 2 and gives 0, Sunday is 1 and gives 6, so Sunday belongs to
                // the week that began six days earlier.
                if (view.getId() == R.id.tv_week) {
                    // DAY_OF_WEEK 周日为 1、周一为 2，换算成距本周一的天数
                    start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                } else {
                    // Only the date is formatted, so the time of day that the Calendar keeps
                    // doesn't matter.
                    start.set(Calendar.DAY_OF_MONTH, 1);
                }
                tvStartTime.setText(dateFormat.format(start.getTime()));
                // Both quick ranges end today.
                tvEndTime.setText(dateFormat.format(new Date()));
                mark((TextView) view);
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                // Both date fields share one picker. It opens on today, not on the field's current
                // value.
                pickDate((TextView) view);
                break;
            case R.id.tv_reset:
                etSearchOrderNum.setText("");
                tvStartTime.setText("");
                tvEndTime.setText("");
                // Clears the highlight too, so nothing is marked once the dates are empty.
                mark(null);
                break;
            case R.id.tv_confirm:
                // An empty field gives "", which HistoryOrderActivity treats as no limit.
                finishWith(tvStartTime.getText().toString(), tvEndTime.getText().toString());
                break;
        }
    }

    // 选定的日期写进 target，本周/本月不再标记
    private void pickDate(final TextView target) {
        final Calendar date = Calendar.getInstance();
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // Sets only the date. The time of day stays, but it isn't formatted.
            date.set(year, month, day);
            target.setText(dateFormat.format(date.getTime()));
            // A hand-picked date means the range no longer matches 本周 or 本月.
            mark(null);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    // 选中的快捷项用主题色，另一个恢复黑色；null 全部恢复
    private void mark(TextView chosen) {
        // Compares by reference, so null, or any view other than these two, leaves both black.
        tvWeek.setTextColor(ContextCompat.getColor(this, chosen == tvWeek ? R.color.colorTheme : R.color.black));
        tvMonth.setTextColor(ContextCompat.getColor(this, chosen == tvMonth ? R.color.colorTheme : R.color.black));
    }

    private void finishWith(String startTime, String endTime) {
        Intent data = new Intent();
        // The number is trimmed, so surrounding spaces never reach the request.
        data.putExtra("order_no", etSearchOrderNum.getText().toString().trim());
        data.putExtra("start_time", startTime);
        data.putExtra("end_time", endTime);
        // All three keys are always present, but any of them may be empty.
        setResult(RESULT_OK, data);
        finish();
    }
}
