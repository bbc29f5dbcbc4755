/*
 * Binds the views of a CallDialog's layout to its fields and routes clicks on its negative and
 * positive buttons to its onClick method. bind looks up each view by resource id in source, stores
 * it on the target, and records the two clickable views in an InnerUnbinder, which it returns.
 * Calling unbind on that object detaches both click listeners and sets every bound field back to
 * null, and it may succeed only once.
 */
package com.dorronor.shbstaff.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class CallDialog$$ViewBinder<T extends CallDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    CallDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description if the id is missing from source, and
    // castView fails if the view is not of the field's type; these four fields get no click
    // listener.
    target.tipTitle = finder.castView(finder.findRequiredView(source, R.id.tip_title, "field 'tipTitle'"), R.id.tip_title, "field 'tipTitle'");
    target.llTipTitle = finder.castView(finder.findRequiredView(source, R.id.ll_tip_title, "field 'llTipTitle'"), R.id.ll_tip_title, "field 'llTipTitle'");
    target.tipMessage = finder.castView(finder.findRequiredView(source, R.id.tip_message, "field 'tipMessage'"), R.id.tip_message, "field 'tipMessage'");
    target.tipTipMessage = finder.castView(finder.findRequiredView(source, R.id.ll_tip_message, "field 'tipTipMessage'"), R.id.ll_tip_message, "field 'tipTipMessage'");
    View view;
    view = finder.findRequiredView(source, R.id.tip_negative, "field 'tipNegative' and method 'onClick'");
    target.tipNegative = finder.castView(view, R.id.tip_negative, "field 'tipNegative'");
    // Kept here because unbind clears the listener through this reference, not through the
    // target's field, which it sets to null.
    unbinder.tipNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_positive, "field 'tipPositive' and method 'onClick'");
    target.tipPositive = finder.castView(view, R.id.tip_positive, "field 'tipPositive'");
    unbinder.tipPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CallDialog> implements Unbinder {
    private T target;

    View tipNegativeView;

    View tipPositiveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tipTitle = null;
      target.llTipTitle = null;
      target.tipMessage = null;
      target.tipTipMessage = null;
      tipNegativeView.setOnClickListener(null);
      target.tipNegative = null;
      tipPositiveView.setOnClickListener(null);
      target.tipPositive = null;
    }
  }
}
