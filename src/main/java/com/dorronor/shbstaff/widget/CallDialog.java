/*
 * Shows a phone number and, on the positive button, opens the dialer already holding it; the user
 * still places the call. Any click dismisses the dialog first.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

/**
 * Asks before calling a number: 呼叫 opens the dialer with it, 取消 closes.
 */
public class CallDialog extends Dialog {

    TextView tipTitle;
    LinearLayout llTipTitle;
    TextView tipMessage;
    LinearLayout tipTipMessage;
    TextView tipNegative;
    TextView tipPositive;
    /**
     * Kept for onClick, which builds the tel: URI from it.
     */
    private final String phone;

    public CallDialog(Context context, String phone) {
        super(context);
        this.phone = phone;
        setContentView(R.layout.dialog_call);
        ButterKnife.bind(this);
        tipMessage.setText(phone);
    }

    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tip_positive) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // Needed when the dialog's context is not an Activity, since starting an activity from
            // such a context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
