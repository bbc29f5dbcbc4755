/*
 * Binds a ZhuanpaiTypeDialog's three clickable views llStaff, tvDiaodu and tvCancel to its fields
 * and routes every click on them to its onViewClicked method. bind records each view on an
 * InnerUnbinder, which it returns so the dialog can later detach all three listeners and null the
 * fields with one unbind call.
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

public class ZhuanpaiTypeDialog$$ViewBinder<T extends ZhuanpaiTypeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ZhuanpaiTypeDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and onViewClicked, and findRequiredView puts it in its
    // error if ll_staff is absent from source.
    view = finder.findRequiredView(source, R.id.ll_staff, "field 'llStaff' and method 'onViewClicked'");
    target.llStaff = finder.castView(view, R.id.ll_staff, "field 'llStaff'");
    unbinder.llStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_diaodu, "field 'tvDiaodu' and method 'onViewClicked'");
    target.tvDiaodu = finder.castView(view, R.id.tv_diaodu, "field 'tvDiaodu'");
    unbinder.tvDiaoduView = view;
    // As with llStaff, the debouncing listener ignores a rapid repeat click arriving before the
    // previous one has been fully handled, so onViewClicked does not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an InnerUnbinder subclass whose unbind(T) also
   * clears bindings it adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ZhuanpaiTypeDialog> implements Unbinder {
    private T target;

    View llStaffView;

    View tvDiaoduView;

    View tvCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      llStaffView.setOnClickListener(null);
      target.llStaff = null;
      tvDiaoduView.setOnClickListener(null);
      target.tvDiaodu = null;
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
    }
  }
}
