/*
 * Wires ChangeOrderReasonActivity to its layout. bind looks up each required view by id, stores it
 * in the activity's fields, and attaches click and text listeners that forward to the activity's
 * onClick, onRbClick and afterTextChanged. Views that carry a listener are also kept on an
 * InnerUnbinder, which bind returns. Calling unbind on it later detaches those listeners and nulls
 * the activity's fields. bind needs a source whose content already holds every id below, since
 * each lookup is required.
 */
package com.dorronor.shbstaff.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class ChangeOrderReasonActivity$$ViewBinder<T extends ChangeOrderReasonActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a listener can be recorded on it as it
    // is bound. createUnbinder is the hook a subclass can override to supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A required lookup fails if the id is absent from source, and castView fails if the view is
    // not of the field's type. The quoted description only feeds those error messages.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'"), R.id.title_name, "field 'tvTitle'");
    target.tvSubtitle = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'tvSubtitle'"), R.id.title_right, "field 'tvSubtitle'");
    View view;
    // All six reason rows follow one pattern: the row is stored and made clickable. Unlike the
    // text and radio views, its View is also kept on the unbinder so the listener can be removed
    // later.
    view = finder.findRequiredView(source, R.id.rl_reason_1, "field 'rlReason1', method 'onClick', and method 'onRbClick'");
    target.rlReason1 = finder.castView(view, R.id.rl_reason_1, "field 'rlReason1'");
    unbinder.rlReason1View = view;
    // A row click runs onClick first, whose switch has no case for row ids and so does nothing
    // here. It then runs onRbClick, which moves the check mark. The debouncing listener drops
    // clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_2, "field 'rlReason2', method 'onClick', and method 'onRbClick'");
    target.rlReason2 = finder.castView(view, R.id.rl_reason_2, "field 'rlReason2'");
    unbinder.rlReason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_3, "field 'rlReason3', method 'onClick', and method 'onRbClick'");
    target.rlReason3 = finder.castView(view, R.id.rl_reason_3, "field 'rlReason3'");
    unbinder.rlReason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_4, "field 'rlReason4', method 'onClick', and method 'onRbClick'");
    target.rlReason4 = finder.castView(view, R.id.rl_reason_4, "field 'rlReason4'");
    unbinder.rlReason4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_5, "field 'rlReason5', method 'onClick', and method 'onRbClick'");
    target.rlReason5 = finder.castView(view, R.id.rl_reason_5, "field 'rlReason5'");
    unbinder.rlReason5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_6, "field 'rlReason6', method 'onClick', and method 'onRbClick'");
    target.rlReason6 = finder.castView(view, R.id.rl_reason_6, "field 'rlReason6'");
    unbinder.rlReason6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onRbClick(p0);
      }
    });
    // Text and radio views get no listeners, so only the activity fields are set here, and unbind
    // just nulls them.
    target.tvReason1 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_1, "field 'tvReason1'"), R.id.tv_reason_1, "field 'tvReason1'");
    target.tvReason2 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_2, "field 'tvReason2'"), R.id.tv_reason_2, "field 'tvReason2'");
    target.tvReason3 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_3, "field 'tvReason3'"), R.id.tv_reason_3, "field 'tvReason3'");
    target.tvReason4 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_4, "field 'tvReason4'"), R.id.tv_reason_4, "field 'tvReason4'");
    target.tvReason5 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_5, "field 'tvReason5'"), R.id.tv_reason_5, "field 'tvReason5'");
    target.tvReason6 = finder.castView(finder.findRequiredView(source, R.id.tv_reason_6, "field 'tvReason6'"), R.id.tv_reason_6, "field 'tvReason6'");
    target.rbReason1 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_1, "field 'rbReason1'"), R.id.rb_reason_1, "field 'rbReason1'");
    target.rbReason2 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_2, "field 'rbReason2'"), R.id.rb_reason_2, "field 'rbReason2'");
    target.rbReason3 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_3, "field 'rbReason3'"), R.id.rb_reason_3, "field 'rbReason3'");
    target.rbReason4 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_4, "field 'rbReason4'"), R.id.rb_reason_4, "field 'rbReason4'");
    target.rbReason5 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_5, "field 'rbReason5'"), R.id.rb_reason_5, "field 'rbReason5'");
    target.rbReason6 = finder.castView(finder.findRequiredView(source, R.id.rb_reason_6, "field 'rbReason6'"), R.id.rb_reason_6, "field 'rbReason6'");
    target.clReason = finder.castView(finder.findRequiredView(source, R.id.cl_reason, "field 'clReason'"), R.id.cl_reason, "field 'clReason'");
    // The custom reason field needs a TextWatcher. Only afterTextChanged does any work: it
    // forwards the whole Editable so the activity can update its character counter.
    view = finder.findRequiredView(source, R.id.et_custom_reason, "field 'etCustomReason' and method 'afterTextChanged'");
    target.etCustomReason = finder.castView(view, R.id.et_custom_reason, "field 'etCustomReason'");
    unbinder.etCustomReasonView = view;
    // The watcher is stored on the unbinder because removeTextChangedListener needs the very same
    // instance that was added.
    unbinder.etCustomReasonViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.etCustomReasonViewTextWatcher);
    target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
    target.tvTimes = finder.castView(finder.findRequiredView(source, R.id.tv_times, "field 'tvTimes'"), R.id.tv_times, "field 'tvTimes'");
    // Back and confirm have no activity fields. Their views live only on the unbinder, which is
    // the one handle for clearing their listeners.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    unbinder.btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Callers keep this object to undo the bindings later.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that got a listener, so teardown can still reach views whose
   * activity fields it is about to null.
   */
  protected static class InnerUnbinder<T extends ChangeOrderReasonActivity> implements Unbinder {
    private T target;

    View rlReason1View;

    View rlReason2View;

    View rlReason3View;

    View rlReason4View;

    View rlReason5View;

    View rlReason6View;

    View etCustomReasonView;

    TextWatcher etCustomReasonViewTextWatcher;

    View titleBackView;

    View btConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It is nulled after the first unbind, so a second call
      // throws instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvSubtitle = null;
      // Listeners are removed through the saved views rather than the target fields, because those
      // fields are nulled in this same pass and back and confirm never had fields.
      rlReason1View.setOnClickListener(null);
      target.rlReason1 = null;
      rlReason2View.setOnClickListener(null);
      target.rlReason2 = null;
      rlReason3View.setOnClickListener(null);
      target.rlReason3 = null;
      rlReason4View.setOnClickListener(null);
      target.rlReason4 = null;
      rlReason5View.setOnClickListener(null);
      target.rlReason5 = null;
      rlReason6View.setOnClickListener(null);
      target.rlReason6 = null;
      target.tvReason1 = null;
      target.tvReason2 = null;
      target.tvReason3 = null;
      target.tvReason4 = null;
      target.tvReason5 = null;
      target.tvReason6 = null;
      target.rbReason1 = null;
      target.rbReason2 = null;
      target.rbReason3 = null;
      target.rbReason4 = null;
      target.rbReason5 = null;
      target.rbReason6 = null;
      target.clReason = null;
      ((TextView) etCustomReasonView).removeTextChangedListener(etCustomReasonViewTextWatcher);
      target.etCustomReason = null;
      target.tvCount = null;
      target.tvTimes = null;
      titleBackView.setOnClickListener(null);
      btConfirmView.setOnClickListener(null);
    }
  }
}
