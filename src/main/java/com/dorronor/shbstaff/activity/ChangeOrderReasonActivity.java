/*
 * Screen for submitting a reason for changing an order. The user picks one of five preset reasons
 * or a sixth, free-text reason, sees a remaining count, and confirms. onCreate binds the views,
 * reads the order id from the intent, preselects reason one and fetches the count, which is kept
 * as the tag of tvTimes. mReason is the shared selection state: onRbClick sets it from the row
 * text, and the confirm branch of onClick replaces it with the typed text when row six is checked.
 * Confirm shows a no-count dialog when the count is at or below zero; otherwise it shows a
 * confirmation dialog whose positive button posts the order id and reason.
 */
package com.dorronor.shbstaff.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeOrderReasonActivity extends AppCompatActivity {

    /**
     * Order id from the intent extra shippingId, sent as order_id by commitReason.
     */
    private String mShippingId;
    RelativeLayout rlReason1;
    RelativeLayout rlReason2;
    RelativeLayout rlReason3;
    RelativeLayout rlReason4;
    RelativeLayout rlReason5;
    RelativeLayout rlReason6;
    TextView tvReason1;
    TextView tvReason2;
    TextView tvReason3;
    TextView tvReason4;
    TextView tvReason5;
    TextView tvReason6;
    RadioButton rbReason1;
    RadioButton rbReason2;
    RadioButton rbReason3;
    RadioButton rbReason4;
    RadioButton rbReason5;
    RadioButton rbReason6;
    TextView tvTimes;
    /**
     * Current reason text. It starts as str_reason_1 to match the preselected first row, is
     * overwritten by onRbClick for rows one to five, and takes the typed text on confirm when row
     * six is checked.
     */
    private String mReason;
    ConstraintLayout clReason;
    EditText etCustomReason;
    TextView tvCount;
    TextView tvTitle;
    TextView tvSubtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order_reason);
        ButterKnife.bind(this);
        // Caps input at 50 characters, the same limit afterTextChanged prints in its counter.
        etCustomReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        initTopBar();
        getShippingId();
        // The first row starts checked and mReason is filled to match, so confirming without
        // touching the rows still submits a reason.
        rbReason1.setChecked(true);
        mReason = getString(R.string.str_reason_1);
        // Only a successful reply to this request sets the tvTimes tag that the confirm branch of
        // onClick parses.
        requestTimes();
    }

    /**
     * Shown when the parsed count is zero or less. Its single button dismisses the dialog and
     * closes the screen, so no reason is sent.
     */
    private void showZhuanpaiTimes() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.转派次数)
                .setPositiveButton(R.string.确定, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                })
                .create();
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0075FF"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0075FF"));
        });
        dialog.show();
    }

    private void requestTimes() {
        HttpUtils.httpRequest(Api.API_STAFF_ZHUANPAI_TIMES, "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // Only error "0" updates the screen; any other reply leaves the count text and tag
                // as they were.
                if ("0".equals(response.error)) {
                    final String has_total = response.data.has_total;
                    tvTimes.setText(getString(R.string.转派次数format, has_total));
                    // The raw count string is stored as the tag so onClick can parse it later
                    // without another request.
                    tvTimes.setTag(has_total);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toast.makeText(ChangeOrderReasonActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getShippingId() {
        mShippingId = getIntent().getStringExtra("shippingId");
        // With an absent or empty shippingId there is no order to post against, so the screen
        // toasts and calls finish.
        if (TextUtils.isEmpty(mShippingId)) {
            Toast.makeText(this, R.string.str_problem, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initTopBar() {
        tvTitle.setText(R.string.str_change_order_reason);
        tvSubtitle.setText(R.string.str_sure);
    }

    public void afterTextChanged(Editable editable) {
        // Example: typing 12 characters gives the tip 12/50.
        int inputCount = editable.length();
        final String tips = String.format("%s/%s", inputCount, 50);
        if (inputCount <= 50) {
            tvCount.setText(tips);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_confirm:
                // For row six the typed text becomes the reason. Empty text shows a toast and
                // returns before any dialog opens.
                if (rbReason6.isChecked()) {
                    final String reason = etCustomReason.getText().toString();
                    if (TextUtils.isEmpty(reason)) {
                        Toast.makeText(this, R.string.str_empty_reason, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mReason = reason;
                }
                // The count comes from the tag set in requestTimes. A value at or below zero takes
                // the no-count path, and anything above zero proceeds to confirmation.
                final String tag = (String) tvTimes.getTag();
                final int times = Utils.parseInt(tag);
                if (times <= 0) {
                    showZhuanpaiTimes();
                } else {
                    showConfirmZhuanpai(mReason);
                }
                break;
        }
    }

    /**
     * reason is captured when the dialog is built, so the positive button submits exactly the text
     * chosen at confirm time.
     */
    private void showConfirmZhuanpai(final String reason) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.确认转派)
                .setNegativeButton(R.string.取消, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.确定, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    commitReason(reason);
                })
                .create();
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0075FF"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0075FF"));

        });
        dialog.show();
    }


    /**
     * Sets each radio button to whether its own row was clicked, so after any row click exactly
     * one stays checked. The custom text area is visible only while row six is checked.
     */
    public void onRbClick(View v) {
        rbReason1.setChecked(v.getId() == R.id.rl_reason_1);
        rbReason2.setChecked(v.getId() == R.id.rl_reason_2);
        rbReason3.setChecked(v.getId() == R.id.rl_reason_3);
        rbReason4.setChecked(v.getId() == R.id.rl_reason_4);
        rbReason5.setChecked(v.getId() == R.id.rl_reason_5);
        rbReason6.setChecked(v.getId() == R.id.rl_reason_6);
        clReason.setVisibility(rbReason6.isChecked() ? View.VISIBLE : View.GONE);
        // Row six has no case here. Its reason is read from the text field at confirm time, so
        // mReason keeps the previous row's text until then.
        switch (v.getId()) {
            case R.id.rl_reason_1:
                mReason = tvReason1.getText().toString();
                break;
            case R.id.rl_reason_2:
                mReason = tvReason2.getText().toString();
                break;
            case R.id.rl_reason_3:
                mReason = tvReason3.getText().toString();
                break;
            case R.id.rl_reason_4:
                mReason = tvReason4.getText().toString();
                break;
            case R.id.rl_reason_5:
                mReason = tvReason5.getText().toString();
                break;
        }
    }

    /**
     * Builds the body with order_id, reason and type 1. A JSONException from put is only printed,
     * and in that case no request is sent.
     */
    private void commitReason(String reason) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", mShippingId);
            jsonObject.put("reason", reason);
            jsonObject.put("type", 1);
            HttpUtils.httpRequest(Api.API_STAFF_ZHUANPAI, jsonObject.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    // The success toast shows and the screen closes only when error is "0".
                    if ("0".equals(response.error)) {
                        ToastUtil.show(ChangeOrderReasonActivity.this, R.string.转派成功);
                        finish();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // The failure message passed to the callback is shown as-is, and the screen
                    // stays open so the user can retry.
                    Toast.makeText(ChangeOrderReasonActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
