/*
 * Offers two speech engines; a tap on either opens the store page of the matching package, then
 * closes the dialog.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

/**
 * Offered when no Chinese voice is installed: each choice opens its speech engine's page.
 */
public class DownloadTTSDialog extends Dialog {

    TextView xunfei;
    TextView google;

    public DownloadTTSDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_download_tts);
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        // Only the xunfei view picks the first package; any other view id, google included, falls
        // through to the second.
        String engine = v.getId() == R.id.xunfei ? "com.iflytek.speechcloud" : "com.google.android.tts";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + engine));
        // Lets the start work from a dialog context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        dismiss();
    }
}
