/*
 * A small white-on-red rounded label placed over another view by reparenting. setTargetView wraps
 * the target in a FrameLayout at the target's old index with its old layout params. The target
 * fills the frame, and the badge is pinned to the top end corner at 16 dp high. The badge starts
 * out gone, and setBadgeNumber sets its text.
 */
package com.dorronor.shbstaff.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorronor.shbstaff.utils.Utils;

/**
 * A red count drawn over the top right corner of another view. Hidden until a count is set.
 */
public class BadgeTextView extends AppCompatTextView {

    public BadgeTextView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // 4 dp of side padding and an 8 dp corner radius; with the 16 dp height given in
        // setTargetView, the radius rounds the ends completely.
        int padding = Utils.dipToPx(context, 4);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(Utils.dipToPx(context, 8));
        setBackground(background);
        setVisibility(View.GONE);
    }

    /**
     * Puts the target and this badge together in a FrameLayout where the target stood.
     */
    public void setTargetView(View target) {
        // The target must already be attached to a ViewGroup parent. Its index and layout params
        // are read before removal so the wrapper can take its exact place.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                Utils.dipToPx(getContext(), 16), Gravity.TOP | Gravity.END));
    }

    public void setBadgeNumber(String count) {
        setText(count);
    }
}
