/*
 * Binds a CancelOrderDialog's note input, title and two buttons to its fields, and sends clicks on
 * either button to its onClick method. bind fills the target's fields from source and returns an
 * InnerUnbinder holding the two clickable views. Its unbind detaches their listeners and nulls
 * every bound field, and a repeat call throws.
 */
package com.dorronor.shbstaff.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class CancelOrderDialog$$ViewBinder<T extends CancelOrderDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CancelOrderDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    target.etNote = finder.castView(finder.findRequiredView(source, R.id.et_note, "field 'etNote'"), R.id.et_note, "field 'etNote'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.tv_cancle_title, "field 'title'"), R.id.tv_cancle_title, "field 'title'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    unbinder.tvOkView = view;
    // Both buttons share target.onClick, so that method must tell them apart by the view it
    // receives; the debouncing listener ignores rapid repeat clicks that arrive before the
    // previous one has been fully handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancle, "field 'tvCancel'");
    unbinder.tvCancelView = view;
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

  protected static class InnerUnbinder<T extends CancelOrderDialog> implements Unbinder {
    private T target;

    View tvOkView;

    View tvCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is forgotten only after unbind(target) returns, so if that call throws, unbind
      // can be called again; after a successful call, a further call throws IllegalStateException.
      this.target = null;
    }

    protected void unbind(T target) {
      target.etNote = null;
      target.title = null;
      tvOkView.setOnClickListener(null);
      target.tvOk = null;
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
    }
  }
}
