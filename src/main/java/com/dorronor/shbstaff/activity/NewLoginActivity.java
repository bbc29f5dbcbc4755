/*
 * Checks the fields, then posts mobile and passwd to staff/entry/login. On success it puts the
 * returned token in Api.TOKEN and in Hawk under "token", then opens MainActivity and closes
 * itself. On failure it stays open and shows the server's message.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：手机号 + 密码，成功后保存 token 并进入主页。
 */
public class NewLoginActivity extends BaseActivity {

    EditText etMobile;
    EditText etPassword;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_login);
        // Looks the views up directly instead of through ButterKnife.
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The mobile number is trimmed but the password isn't, so spaces in a password are sent as
        // typed.
        String mobile = etMobile.getText().toString().trim();
        String password = etPassword.getText().toString();
        // No request is made while either field is empty.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            ToastUtil.show(this, R.string.请输入手机号和密码);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("passwd", password);
        HttpUtils.httpRequest("staff/entry/login", new JSONObject(params).toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // The static field is set before MainActivity starts. The Hawk copy keeps the
                // token in storage.
                Api.TOKEN = response.data.token;
                Hawk.put("token", Api.TOKEN);
                startActivity(new Intent(NewLoginActivity.this, MainActivity.class));
                // Finishes so that Back from the main screen doesn't lead back to this login.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(NewLoginActivity.this, msg);
            }
        });
    }
}
