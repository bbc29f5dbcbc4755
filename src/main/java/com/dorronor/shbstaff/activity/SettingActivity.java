/*
 * Drives the staff settings screen: work or rest status, push and vibration toggles, speech
 * output, volume, and the logout and account-cancellation actions. initData loads the account
 * asynchronously to set the toggles, restores the saved volume, and wires the seek bar. onClick
 * dispatches every bound button by id and sends status and push changes to the server through
 * HttpUtils. The speech toggle runs a chain: TextToSpeech init, then checkTts, then the result in
 * onActivityResult, which can enable speech or send the user to install a voice. Settings persist
 * in Hawk and in static Global and Api fields shared with other screens.
 */
package com.dorronor.shbstaff.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.DownloadTTSDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed by checkTts and matched in onActivityResult to recognise the voice-data
     * check result.
     */
    private static final int CHECK_CODE = 0x1;
    private static final String TAG = "SettingActivity";

    /**
     * Filled by the generated ViewBinder in initView and cleared on unbind. They are
     * package-private so that binder can write them.
     */
    ImageView titleBack;
    TextView titleName;
    ToggleButton remind;
    ToggleButton xiaoxi;
    ToggleButton vibrator;
    RelativeLayout warningLayout;
    RelativeLayout checkUpdate;
    TextView exitLogin;
    SeekBar settingSeekbar;
    TextView volumeNum;
    TextView version;
    TextView workStatus;
    ToggleButton speech;
    TextView whatSpeech;
    RelativeLayout rProtocol;
    RelativeLayout rYinsi;
    RelativeLayout r_zhuxiao;

    /**
     * Configured in initData but not shown anywhere in this class.
     */
    ProgressDialog downloadDialog;
    RelativeLayout.LayoutParams paramsStrength;
    DisplayMetrics displayMetrics;
    /**
     * Set in initData and reused by the seek bar listener. width is in pixels, streamMaxVolume is
     * the music stream's maximum index, stepWidth is pixels per volume step, and stepPercent is
     * the integer percent per step.
     */
    int width, streamMaxVolume, stepWidth, stepPercent;
    /**
     * Only created when speech is switched on. It is replaced on each enable and shut down in
     * onDestroy.
     */
    TextToSpeech tts;
    /**
     * Copied from the account response in requestAccount and stay null until that request
     * succeeds. requestXiaoxi and requestZhuxiao send them.
     */
    private String staff_id_lzd;
    private String mobile_lzd;

    Data data;

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // Observes the protocol content and copies the three URLs into static Api fields. Those
        // fields are what the r_protocol and r_yinsi clicks open, so before the first emission
        // those clicks use whatever Api already holds.
        ViewModelProviders.of(this).get(MyProtocolViewModel.class).getContent().observe(this, protocolModel -> {
            Log.d(TAG, "initData: 数据发生变化了... "+protocolModel.getPrivacy_protocol());
            Api.privacy_protocol = protocolModel.getPrivacy_protocol();
            Api.privacy_policy = protocolModel.getPrivacy_policy();
            Api.protocol = protocolModel.getProtocol();
        });
    }

    @Override
    public void initData() {
        super.initData();

        titleName.setText(R.string.设置);
        // Asynchronous. The remind, workStatus and xiaoxi views are set only when the response
        // arrives, after the rest of initData has run.
        requestAccount();
        version.setText("V" + Utils.getVersion());

        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);

        //设置下划线样式-代码设置
        whatSpeech.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        // 设置振动的开关状态
        if (Global.vibrator) {
            vibrator.setChecked(true);
        } else {
            vibrator.setChecked(false);
        }
        // requestAccount has not answered yet at this point, so remind still has its layout state.
        // If it is unchecked, vibration is shown as off.
        if (!remind.isChecked()) {
            vibrator.setChecked(false);
        }

        // 设置语音的开关状态
        if (Global.speech) {
            speech.setChecked(true);
        } else {
            speech.setChecked(false);
        }

        //用来布局音量调节大小
        paramsStrength = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //获取音量调节距离屏幕左边位置
        displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;

        //系统音量调节
        final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        //获取系统最大值音量
        streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Splits the usable width into one step per volume index. Example: 1080 px wide, 51 dp at
        // density 3 = 153 px, max 15 gives (1080 - 153) / 15 = 61 px per step.
        stepWidth = (width - Utils.dipToPx(this, 51.0F)) / streamMaxVolume;
        settingSeekbar.setMax(streamMaxVolume);
        // The saved volume defaults to half the maximum, so 15 gives 7 by integer division.
        settingSeekbar.setProgress(Hawk.get("volume", streamMaxVolume / 2));
        // Applies the saved volume to the system music stream on every screen open. Flag 0 shows
        // no system volume UI.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, //音频类型
                Hawk.get("volume", streamMaxVolume / 2), // 音量
                0);
        // Moves the percentage label under the thumb. With 61 px per step, progress 7 gives a 427
        // px left margin.
        paramsStrength.leftMargin = settingSeekbar.getProgress() * stepWidth;
        volumeNum.setLayoutParams(paramsStrength);
        // Integer division, so max 15 gives 6 percent per step and progress 7 shows "42%".
        stepPercent = 100 / streamMaxVolume;
        // At the maximum the label is forced to "100%", because steps times stepPercent would show
        // 90% for max 15.
        if (settingSeekbar.getProgress() == settingSeekbar.getMax()) {
            volumeNum.setText("100%");
        } else {
            volumeNum.setText(settingSeekbar.getProgress() * stepPercent + "%");
        }
        volumeNum.setLayoutParams(paramsStrength);

        // Attached after setProgress, so restoring the saved value above does not fire this
        // listener.
        settingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, whether from the user or not, is saved and applied to the system
                // volume straight away, then the label is moved and its text updated with the same
                // rules as initData.
                Hawk.put("volume", progress);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                paramsStrength.leftMargin = progress * stepWidth;
                stepPercent = 100 / streamMaxVolume;
                volumeNum.setLayoutParams(paramsStrength);
                if (progress == seekBar.getMax()) {
                    volumeNum.setText("100%");
                } else {
                    volumeNum.setText(progress * stepPercent + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    //请求账户信息
    private void requestAccount() {
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        //接受数据为模型设置数据
        retrofit2.Callback<StaffResponse> callback = new retrofit2.Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A null body or null error field throws here. The catch shows a generic toast
                    // and writes a crash log.
                    StaffResponse myResponse = response.body();
                    // The error value "0" means success. Any other value leaves every toggle as it
                    // was.
                    if (myResponse.error.equals("0")) {
                        data = myResponse.data;

                        //0休息(暂停接单) 1工作中(开始接单)
                        if (data.status.equals("1")) {
                            remind.setChecked(true);
                            workStatus.setText(R.string.工作);
                        } else {
                            remind.setChecked(false);
                            workStatus.setText(R.string.休息);
                        }

                        //消息推送开关状态
                        if (data.jpush != null) {
                            if (data.jpush.equals("0")) {
                                xiaoxi.setChecked(false);
                            } else if (data.jpush.equals("1")) {
                                xiaoxi.setChecked(true);
                            }
                        } else {
                            xiaoxi.setChecked(false);
                        }
                        staff_id_lzd = data.staff_id;
                        mobile_lzd = data.mobile;

                    }
                } catch (Exception ex) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(ex);
                } finally {
                    // Runs whatever the outcome, so the dialog shown at the start of
                    // requestAccount is always dismissed after a response.
                    CustomeroadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // On a network failure only the dialog is dismissed, and the toggles keep their
                // layout defaults.
                CustomeroadingIndicatorDialog.dismiss();
            }
        };
        HttpUtils.requestData("staff/account/index", "").enqueue(callback);
    }

    //做语音调用系统语音转换的返回数据接受
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // Setting the Chinese locale doubles as a support check on the freshly initialised
                // engine.
                int result = tts.setLanguage(Locale.CHINA);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // If one of the recognised engines is installed, the user is sent to
                    // accessibility settings with a hint toast. Otherwise a dialog offers a
                    // download.
                    if (isTTSApp()) {
                        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                        startActivity(intent);
                        Toast.makeText(this, R.string.文字转语音, Toast.LENGTH_LONG).show();
                    } else {
                        DownloadTTSDialog dialog = new DownloadTTSDialog(this);
                        dialog.show();
                    }
                    // Speech stays off until a later check succeeds. Global.speech and Hawk are
                    // not changed on this path.
                    speech.setChecked(false);
                } else {
                    speech.setChecked(true);
                    Global.speech = true;
                    Hawk.put("speech", true);
                }
            } else {
                speech.setChecked(false);
                Intent intent = new Intent();
                intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by the r_protocol and r_yinsi cases, which only set its target class and url
        // extra.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // A ToggleButton has already flipped its checked state when the click reaches here, so
            // isChecked is the new value.
            case R.id.remind:
                // 申请看是工作还是休息，休息则全部通知都不会有，则震动也不会有，开启工作则通知震动都会有
                if (remind.isChecked()) {
                    Hawk.put("remind", true);
                    workStatus.setText(R.string.工作);
                    EventBus.getDefault().post(true, "request_new_order");
                    requestWorkStatus("staff/account/set_status",1);
                } else {
                    Hawk.put("remind", false);
                    workStatus.setText(R.string.休息);
                    // Resting also turns vibration off, both in Hawk and in Global.
                    if (vibrator.isChecked()) {
                        vibrator.setChecked(false);
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                    EventBus.getDefault().post(false, "request_new_order");
                    requestWorkStatus("staff/account/set_status",0);
                }
                break;
            //消息提醒
            case R.id.warning_layout:
                break;
            //消息推送设置，点击一次发送数据接口
            case R.id.xiaoxi:
                // Sends "1" or "0" to match the toggle's new state.
                if (xiaoxi.isChecked()) {
                    requestXiaoxi("client/jpush/onOff", "1");
                } else {
                    requestXiaoxi("client/jpush/onOff", "0");
                }
                break;
            //振动开关
            case R.id.vibrator:
                // Vibration can only be on while remind is checked. Otherwise the toggle is reset
                // and a snackbar anchored on remind explains why.
                if (remind.isChecked()) {
                    if (vibrator.isChecked()) {
                        Hawk.put("vibrator", true);
                        Global.vibrator = true;
                    } else {
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                } else {
                    vibrator.setChecked(false);
                    Global.vibrator = false;
                    SnackUtils.show(remind, getString(R.string.都不提醒了为什么还要振动呢), null);
                }
                break;
            //检查版本更新
            case R.id.check_update:
                // Relies on the static MainActivity.instance having been set. The true argument is
                // passed through unchanged.
                MainActivity.instance.upData(this, true);
                break;
            // 退出登录
            case R.id.exit_login:
                requestLoginOut();
                break;
            // Enabling does not set Global.speech here. That happens only in onActivityResult once
            // the language check passes, while disabling clears it at once.
            case R.id.speech:
                if (speech.isChecked()) {
                    // A new engine is created on every enable, after the earlier one is shut down.
                    // The language check can only run after onInit reports SUCCESS, because
                    // tts.setLanguage needs an initialised engine.
                    if (tts != null) {
                        tts.shutdown();
                    }
                    tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                checkTts();
                            }
                        }
                    });
                } else {
                    Global.speech = false;
                    Hawk.put("speech", false);
                }
                break;
            case R.id.what_speech:
                Intent intent2 = new Intent(this, WhatSpeechActivity.class);
                intent2.putExtra("url", "http://help.example/wap/news/help-596.html");
                startActivity(intent2);
                break;
            case R.id.r_protocol:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;
            case R.id.r_yinsi:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);
                break;
            // Cancellation runs only after the positive button of this confirmation dialog. The
            // negative button just closes it.
            case R.id.r_zhuxiao:
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle("是否注销(谨慎选择)");
                build.setMessage("注销后账号关联的所有信息都将被注销无法自动找回，无法使用现有账号登录等。请谨慎选择！！！");
                build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog shown here is dismissed by requestZhuxiao's callbacks.
                        CustomeroadingIndicatorDialog.showProgressDialog(SettingActivity.this);
                        requestZhuxiao("client/staff/staff/accountCancel");
                    }
                });
                build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                build.show();
                break;
        }
    }

    /**
     * Tells the server the staff member is logging out, but runs the local loginOut on both
     * success and failure. On failure a network-problem snackbar is also shown.
     */
    private void requestLoginOut() {
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest("staff/entry/logout", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse myResponse) {
                try {
                    loginOut();
                } catch (Exception ex) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(ex);
                } finally {
                    CustomeroadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                CustomeroadingIndicatorDialog.dismiss();
                loginOut();
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * Finishes the activities tracked by ActivityCollector, clears the stored user, token, upload
     * token and register id, stops push, empties Api.TOKEN, then opens the login screen.
     */
    private void loginOut() {
        ActivityCollector.finishAll();
        Hawk.put("user", null);
        Hawk.put("token", null);
        Hawk.put("upload_token", null);
        Hawk.put("register_id", null);
        JPushInterface.stopPush(getApplicationContext());
        Api.TOKEN = "";
        startActivity(new Intent(SettingActivity.this, NewLoginActivity.class));
    }

    //上传在线的状态
    private void requestWorkStatus(String url, final int status) {
        JSONObject map = new JSONObject();
        try {
            map.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        retrofit2.Callback<StaffResponse> callback = new retrofit2.Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse myResponse = response.body();
                    if (myResponse.error.equals("0")) {
                        // status is the final parameter captured by the callback, so the message
                        // matches the value that was sent rather than the toggle's current state.
                        if (status == 1) {
                            SnackUtils.show(exitLogin, getString(R.string.开始工作), null);
                        } else {
                            SnackUtils.show(exitLogin, getString(R.string.休息中), null);
                        }
                    }
                } catch (Exception ex) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(ex);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {

            }
        };
        HttpUtils.requestData(url, map.toString()).enqueue(callback);
    }


    /**
     * Sends the cancellation request with the ids copied in requestAccount. Android's
     * JSONObject.put drops a key whose value is null, so those fields are missing until the
     * account has loaded.
     */
    private void requestZhuxiao(String url){
        JSONObject map = new JSONObject();
        try {
            map.put("staff_id", staff_id_lzd);
            map.put("mobile",mobile_lzd);
            map.put("register_id", Api.registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.httpRequest(url, map.toString(),new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse myResponse) {
                // Any success reply signs the user out locally and then shows a success toast.
                CustomeroadingIndicatorDialog.dismiss();
                loginOut();
                ToastUtil.show(SettingActivity.this, "注销成功");
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                CustomeroadingIndicatorDialog.dismiss();
                ToastUtil.show(SettingActivity.this, "注销失败");
            }
        });
    }

    //上传消息推送设置状态
    private void requestXiaoxi(String url, String status) {
        JSONObject map = new JSONObject();
        try {
            map.put("uid", staff_id_lzd);
            map.put("status", status);
            map.put("type", "3");
            map.put("register_id", Api.registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        retrofit2.Callback<StaffResponse> callback = new retrofit2.Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse myResponse = response.body();
                    if (myResponse.error.equals("0")) {
                        Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // A non-zero error shows the server's message in a toast. The toggle keeps
                        // the state the user clicked it to.
                        Toast.makeText(getApplicationContext(), myResponse.message, Toast.LENGTH_SHORT).show();
                        if (xiaoxi.isChecked()) {
                            xiaoxi.setChecked(true);
                        } else if (!xiaoxi.isChecked()) {
                            xiaoxi.setChecked(false);
                        }
                    }
                } catch (Exception ex) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(ex);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {

            }
        };
        HttpUtils.requestData(url, map.toString()).enqueue(callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine if the speech toggle ever created one.
        if (tts != null) {
            tts.shutdown();
        }
    }

    // 检查TTS数据等是否准备好了，如果没准备好，就下载
    public void checkTts() {
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(intent, CHECK_CODE);
    }

    /**
     * Scans every installed package for either of two fixed speech-engine package names, compared
     * case-insensitively. It returns true at the first match and false if none is found.
     */
    public boolean isTTSApp() {
        //查找语音相关相关应用信息
        PackageManager pm = this.getPackageManager();
        List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);

        for (int i = 0; i < pakageinfos.size(); i++) {
            PackageInfo pakageinfo = pakageinfos.get(i);
            if (pakageinfo.packageName.equalsIgnoreCase("com.iflytek.speechcloud") ||
                    pakageinfo.packageName.equalsIgnoreCase("com.google.android.tts")) {
                return true;
            }
        }
        return false;
    }
}
