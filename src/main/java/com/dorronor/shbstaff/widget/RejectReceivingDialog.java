/*
 * Two-button dialog with a settable title; cancel only dismisses, while confirm dismisses and then
 * runs the listener stored by setNegativeButton, if one was given.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorronor.shbstaff.R;

/**
 * A question with 取消 and 确定; the listener given to setNegativeButton runs on 确定.
 */
public class RejectReceivingDialog extends Dialog {

    private final TextView title;
    private View.OnClickListener confirmListener;

    public RejectReceivingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_reject_receiving);
        title = findViewById(R.id.dialog_title);
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            // Dismissing first lets the listener open another dialog, which then becomes the
            // newest one shown.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
    }

    /**
     * Returns this so title and listener can be chained before show().
     */
    public RejectReceivingDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public RejectReceivingDialog setNegativeButton(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }
}
