package com.dorronor.shbstaff.interfaces;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span in its own text and background colours; a touch runs onSpanClick.
 */
public abstract class QMUITouchableSpan extends ClickableSpan {

    private final int normalTextColor;
    private final int normalBackgroundColor;

    /**
     * The pressed colours are taken for callers that pass them; LinkMovementMethod, which the
     * popup uses, reports no press state, so only the normal colours are drawn.
     */
    public QMUITouchableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor, int pressedBackgroundColor) {
        this.normalTextColor = normalTextColor;
        this.normalBackgroundColor = normalBackgroundColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(normalTextColor);
        ds.bgColor = normalBackgroundColor;
        ds.setUnderlineText(false);
    }
}
