/*
 * initView finds the views and wires back and call. initData posts the intent's "order_id" to the
 * path from getDetailUri and fills the fields from response.data.detail. A subclass changes only
 * getDetailUri to show another kind of order, as RunOrderDetailActivity does.
 */
package com.dorronor.shbstaff.activity;

import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.widget.CallDialog;

import org.json.JSONObject;

import java.util.Collections;

/**
 * 外卖订单详情：按 "order_id" 取订单并显示；点电话号码可拨打。
 */
public class TakeOutFoodOrderDetailActivity extends BaseActivity {

    TextView orderId;
    TextView orderAddr;
    TextView orderContact;
    TextView orderMobile;
    TextView orderAmount;
    TextView orderIntro;
    TextView orderTime;

    /**
     * Read once, in initData. A subclass override decides which endpoint is asked.
     */
    protected String getDetailUri() {
        return "staff/waimai/order/detail";
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_detail);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.订单详情);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        orderId = findViewById(R.id.detail_order_id);
        orderAddr = findViewById(R.id.detail_addr);
        orderContact = findViewById(R.id.detail_contact);
        orderMobile = findViewById(R.id.detail_mobile);
        orderAmount = findViewById(R.id.detail_amount);
        orderIntro = findViewById(R.id.detail_intro);
        orderTime = findViewById(R.id.detail_time);
        // The number is read at tap time, so the dialog gets the loaded mobile, or empty text if
        // the detail hasn't arrived yet.
        orderMobile.setOnClickListener(v -> new CallDialog(this, orderMobile.getText().toString()).show());
    }

    @Override
    public void initData() {
        super.initData();
        // The body is a JSON object whose only key is "order_id".
        String params = new JSONObject(Collections.singletonMap("order_id", getIntent().getStringExtra("order_id"))).toString();
        HttpUtils.httpRequest(getDetailUri(), params, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                Items detail = response.data.detail;
                // Only the order number goes through a format string. The other fields are set as
                // they come.
                orderId.setText(getString(R.string.订单号format, detail.order_id));
                orderAddr.setText(detail.addr);
                orderContact.setText(detail.contact);
                orderMobile.setText(detail.mobile);
                orderAmount.setText(detail.amount);
                orderIntro.setText(detail.intro);
                orderTime.setText(detail.dateline);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(TakeOutFoodOrderDetailActivity.this, msg);
            }
        });
    }
}
