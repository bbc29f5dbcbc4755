/*
 * Shows the launch screen with a fading-in logo and decides where the app goes next. Each time the
 * window gains focus, it reads a stored consent flag. While that flag is still true, it shows a
 * centered consent popup over a dimmed window. Otherwise it opens MainActivity when Api.TOKEN is
 * set, or NewLoginActivity when the token is empty, and then finishes. The popup's two linked
 * terms open a page whose address comes from Api fields that the view model observer fills in.
 * Accepting stores the flag as false and routes on; declining ends the process.
 */
package com.dorronor.shbstaff.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.interfaces.QMUITouchableSpan;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;

public class SplashActivity extends BaseActivity {

    private static final String TAG ="jyw" ;
    /**
     * Null until the first showPopupWindow call and replaced by a new popup on each call, which is
     * why onWindowFocusChanged checks for null before isShowing.
     */
    private PopupWindow       mPopWindow;
    /**
     * Preferences file "name", opened in onWindowFocusChanged. The accept button writes through
     * it, which works because only that method ever shows the popup, so sp is set by then.
     */
    private SharedPreferences sp;
    /**
     * Holds the last text built by generateSp and is reassigned each time the popup is built.
     */
    private SpannableString   spannableString;
    private ImageView         splashImg;
    //判断首次登陆
    private boolean           isFirstEnter;

    @Override
    public void initData() {
        super.initData();
        // Relies on the layout from initView's setContentView already being in place; otherwise
        // findViewById returns null and startAnimation throws.
        splashImg = findViewById(R.id.splash_img);
        Animation fade_in = AnimationUtils.loadAnimation(this,R.anim.splash_launcher_anim);
        splashImg.startAnimation(fade_in);

        // Builds a WebView to read the user agent, and keeps the result in a static on
        // BaseApplication.
        BaseApplication.useAgent = getUserAgent() ;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_splash);
        fullScreen(this);
        MyProtocolViewModel myProtocolViewModel
                = ViewModelProviders.of(SplashActivity.this).get(MyProtocolViewModel.class);
        // The observer is tied to this activity's lifecycle and rewrites the two static Api
        // addresses whenever the view model publishes content. The span clicks read those statics
        // at click time, so a click before the first update sends whatever Api already held.
        myProtocolViewModel.getContent().observe(this,model -> {
            Log.d(TAG, "initData: 数据发生变化了... "+model.getPrivacy_protocol());
            Api.privacy_policy = model.getPrivacy_policy() ;
            Api.protocol = model.getProtocol();
        });
    }



    /**
     * Builds the consent popup from popuplayout, wires the accept and decline buttons, dims the
     * activity window and shows the popup centered.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //找到popupwindow里面的控件
        Button submit_no = contentView.findViewById(R.id.submit_no);
        TextView textView = contentView.findViewById(R.id.textli);
        // LinkMovementMethod is what routes taps on the clickable spans from generateSp to their
        // onSpanClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String content = "为了更好的保护您的隐私权益，同时遵守相关的监管要求，示例平台制定了《用户协议》和《隐私政策》，特向您说明如下：\n" +
                "1.为向您提供基础服务，我们会遵循正当、合法、必要的原则收集和使用必要的信息。\n" +
                "2.基于您的授权，我们后续可能会收集和使用您的设备和位置等信息，以便为您推荐周边的美食和外卖服务，您有权拒绝或取消授权。\n" +
                "3.未经您的授权同意，我们不会将您的信息共享给第三方或用于您未授权的其他用途。\n" +
                "4.您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。";
        //内容
        spannableString = generateSp(content);
        textView.append("\n");
        textView.setText(spannableString);
        //点击事件
        submit_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                // Restores the full window alpha that setBackgroundAlpha lowered to 0.5.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                // Stores consent as false so the next focus change skips the popup. commit writes
                // synchronously, before the next screen starts and this activity finishes.
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("key", false);
                edit.commit();
                Intent intent = new Intent();
                // Without a token the user goes to NewLoginActivity on both first and later
                // entries, and the first visit only flips the Hawk flag is_first_enter to false.
                // With a token the user goes straight to MainActivity.
                if (TextUtils.isEmpty(Api.TOKEN)){
                    //判断是否首次进入
                    isFirstEnter = Hawk.get("is_first_enter", true);
                    Log.d(TAG, "onCreate: "+isFirstEnter);
                    if (isFirstEnter){
                        Hawk.put("is_first_enter",false);
                        intent.setClass(SplashActivity.this, NewLoginActivity.class);
                    }else {
                        intent.setClass(SplashActivity.this, NewLoginActivity.class);
                    }
                }else {
                    intent.setClass(SplashActivity.this, MainActivity.class);
                }
                startActivity(intent);
                finish();

            }
        });
        Button submit_un = contentView.findViewById(R.id.submit_un);
        // Declining stores nothing, so the popup appears again on the next launch.
        submit_un.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出应用
                System.exit(0);
            }
        });

        // Dims the activity to half alpha and registers the listener that restores it. mPopWindow
        // must already exist here, because setBackgroundAlpha attaches the dismiss listener to it.
        setBackgroundAlpha(0.5f);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(false);
        mPopWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

    }

    /**
     * Marks every occurrence of 《用户协议》 and 《隐私政策》 as a colored, underlined clickable span. Each
     * span opens WhatSpeechActivity with the matching Api address under request code 1004. Each
     * loop searches from just past the previous match, so repeated terms are all marked, and it
     * stops when indexOf returns -1.
     */
    private SpannableString generateSp(String content) {
        spannableString = new SpannableString(content);
        //获取指定关键词的下标
        int start = 0;
        while (true) {
            int index = content.indexOf("《用户协议》", start);
            if (index > -1) {
                // Both bracketed terms are six characters long, so index + 6 is the exclusive end
                // of the match. For a match at 30, the span covers 30 to 36 and the next search
                // starts at 36.
                start = index + 6;
            } else {
                break;
            }
            int end = start;
            spannableString.setSpan(new QMUITouchableSpan(getResources().getColor(R.color.colorTheme),
                    getResources().getColor(R.color.colorTheme), getResources().getColor(R.color.white),
                    getResources().getColor(R.color.white)) {
                @Override
                public void onSpanClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, WhatSpeechActivity.class);
                    intent.putExtra("url",Api.protocol);
                    // Request code 1004 lets onActivityResult dismiss the popup when the user
                    // comes back from the page.
                    startActivityForResult(intent, 1004);
                }
            }, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置下划线
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // Resets the search position so the second term is looked for from the start of the text.
        start = 0;
        while (true) {
            int index = content.indexOf("《隐私政策》", start);
            if (index > -1) {
                start = index + 6;
            } else {
                break;
            }
            int end = start;
            // 设置文字的可点击事件
            spannableString.setSpan(new QMUITouchableSpan(getResources().getColor(R.color.colorTheme),
                    getResources().getColor(R.color.colorTheme), getResources().getColor(R.color.white),
                    getResources().getColor(R.color.white)) {
                @Override
                public void onSpanClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, WhatSpeechActivity.class);
                    intent.putExtra("url",Api.privacy_policy);
                    startActivityForResult(intent, 1004);
                }
            }, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置下划线
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }

    /**
     * Sets the activity window's alpha and dim amount to the same value. Only exactly 1 clears
     * dimming behind the window; any other value turns it on, so 0.5 gives half alpha and half
     * dim.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        lp.dimAmount = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);

        // Re-registered on every call. When the popup closes by any path, this listener brings
        // alpha back to 1 but leaves dimAmount and the dim flag as they were.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Creates a throwaway WebView only to read the default user agent string, then appends the app
     * suffix with no separator.
     */
    public String getUserAgent() {
        WebView view = new WebView(this);
        WebSettings settings = view.getSettings();
        return settings.getUserAgentString() + "com.dorronor.android";
    }

    /**
     * On Lollipop and later, content is laid out under the status bar, which is drawn transparent.
     * On KitKat only, the translucent status flag is set instead. Older versions are left
     * unchanged.
     */
    private void fullScreen(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT); //状态栏透明
            }else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Runs on every focus gain, not just the first, so the preference is reread each time and the
     * routing below can be reached again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            sp = SplashActivity.this.getSharedPreferences("name", Context.MODE_PRIVATE);
            // The "key" flag defaults to true, so a fresh install always shows the consent popup
            // (once, while it is showing); only the accept button writes false.
            boolean key = sp.getBoolean("key", true);
            if (key) {
                if (mPopWindow == null || !mPopWindow.isShowing()) {
                    showPopupWindow();
                }
            }else {
                Intent intent = new Intent();
                // Same routing as the accept button: a present token goes to MainActivity,
                // otherwise the user goes to NewLoginActivity and the first-entry flag is cleared.
                if (TextUtils.isEmpty(Api.TOKEN)){
                    //判断是否首次进入
                    isFirstEnter = Hawk.get("is_first_enter", true);
                    Log.d(TAG, "onCreate: "+isFirstEnter);
                    if (isFirstEnter){
                        Hawk.put("is_first_enter",false);
                        intent.setClass(SplashActivity.this, NewLoginActivity.class);
                    }else {
                        intent.setClass(SplashActivity.this, NewLoginActivity.class);
                    }
                }else {
                    intent.setClass(SplashActivity.this, MainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1004 comes only from the span clicks, which exist only after showPopupWindow has
        // set mPopWindow, so it is non-null here. Dismissing also triggers the alpha-restoring
        // listener.
        if (requestCode == 1004) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
        }
    }
}
