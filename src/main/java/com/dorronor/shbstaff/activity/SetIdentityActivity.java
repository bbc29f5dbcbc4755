/*
 * Checks both fields and posts name and id_number to staff/account/verify. Success closes the
 * screen with RESULT_OK and no data, and failure keeps it open with the server's message.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证：提交姓名和身份证号，成功后以 RESULT_OK 返回主页。
 */
public class SetIdentityActivity extends BaseActivity {

    EditText etName;
    EditText etIdNumber;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_identity);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.实名认证);
        etName = findViewById(R.id.et_name);
        etIdNumber = findViewById(R.id.et_id_number);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        // Both values are trimmed, so input made only of spaces counts as empty.
        String idNumber = etIdNumber.getText().toString().trim();
        // No request is made while either field is empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            ToastUtil.show(this, R.string.请填写完整信息);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("id_number", idNumber);
        HttpUtils.httpRequest("staff/account/verify", new JSONObject(params).toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // The caller learns only that the check passed. The name and number aren't
                // returned.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(SetIdentityActivity.this, msg);
            }
        });
    }
}
