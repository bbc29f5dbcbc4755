/*
 * Binds the settings screen's views to the fields of a SettingActivity and routes their clicks to
 * its onClick method. bind looks up each view by id in the source, casts it into the matching
 * field and, for clickable views, records the view in an InnerUnbinder and attaches a debounced
 * click listener. The returned InnerUnbinder later detaches those listeners and nulls every bound
 * field. bind must run before any code reads the fields, and unbind may be called only once per
 * bind.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

/**
 * Generic over T so that a subclass of SettingActivity can be bound with the same code. T's fields
 * are written directly, so they must not be private.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first because each clickable view is stored in it as soon as it is
    // found, so unbind can detach the same listener later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout has no view with this id. The description string only
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // ButterKnife's debouncing listener ignores a rapid repeat click, then forwards the click to
    // the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleName has no click handler, so it is only looked up and cast and is not kept in the
    // unbinder.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.remind, "field 'remind' and method 'onClick'");
    target.remind = finder.castView(view, R.id.remind, "field 'remind'");
    unbinder.remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xiaoxi, "field 'xiaoxi' and method 'onClick'");
    target.xiaoxi = finder.castView(view, R.id.xiaoxi, "field 'xiaoxi'");
    unbinder.xiaoxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vibrator, "field 'vibrator' and method 'onClick'");
    target.vibrator = finder.castView(view, R.id.vibrator, "field 'vibrator'");
    unbinder.vibratorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.warning_layout, "field 'warningLayout' and method 'onClick'");
    target.warningLayout = finder.castView(view, R.id.warning_layout, "field 'warningLayout'");
    unbinder.warningLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'onClick'");
    target.checkUpdate = finder.castView(view, R.id.check_update, "field 'checkUpdate'");
    unbinder.checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_login, "field 'exitLogin' and method 'onClick'");
    target.exitLogin = finder.castView(view, R.id.exit_login, "field 'exitLogin'");
    unbinder.exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are display-only. settingSeekbar's change listener is set later by the
    // activity itself, not here.
    target.settingSeekbar = finder.castView(finder.findRequiredView(source, R.id.setting_seekbar, "field 'settingSeekbar'"), R.id.setting_seekbar, "field 'settingSeekbar'");
    target.volumeNum = finder.castView(finder.findRequiredView(source, R.id.volume_num, "field 'volumeNum'"), R.id.volume_num, "field 'volumeNum'");
    target.version = finder.castView(finder.findRequiredView(source, R.id.version, "field 'version'"), R.id.version, "field 'version'");
    target.workStatus = finder.castView(finder.findRequiredView(source, R.id.work_status, "field 'workStatus'"), R.id.work_status, "field 'workStatus'");
    view = finder.findRequiredView(source, R.id.speech, "field 'speech' and method 'onClick'");
    target.speech = finder.castView(view, R.id.speech, "field 'speech'");
    unbinder.speechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.what_speech, "field 'whatSpeech' and method 'onClick'");
    target.whatSpeech = finder.castView(view, R.id.what_speech, "field 'whatSpeech'");
    unbinder.whatSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.r_protocol, "field 'rProtocol' and method 'onClick'");
    target.rProtocol = finder.castView(view, R.id.r_protocol, "field 'rProtocol'");
    unbinder.rProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.r_yinsi, "field 'rYinsi' and method 'onClick'");
    target.rYinsi = finder.castView(view, R.id.r_yinsi, "field 'rYinsi'");
    unbinder.rYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field keeps its underscore name r_zhuxiao while the unbinder slot is rZhuxiaoView. The
    // strings must match the real field name for the error messages to be accurate.
    view = finder.findRequiredView(source, R.id.r_zhuxiao, "field 'r_zhuxiao' and method 'onClick'");
    target.r_zhuxiao = finder.castView(view, R.id.r_zhuxiao, "field 'r_zhuxiao'");
    unbinder.rZhuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this Unbinder and calls unbind on it when the bindings are no longer
    // needed.
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own InnerUnbinder, for example one that
   * also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the twelve clickable views so their listeners can be removed. The target
   * is set to null once unbinding is done.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    /**
     * Package-private so that bind, in the outer class, can fill these slots directly.
     */
    View titleBackView;

    View remindView;

    View xiaoxiView;

    View vibratorView;

    View warningLayoutView;

    View checkUpdateView;

    View exitLoginView;

    View speechView;

    View whatSpeechView;

    View rProtocolView;

    View rYinsiView;

    View rZhuxiaoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulled only after unbind(target) returns, so an exception while clearing leaves the target
      // set.
      this.target = null;
    }

    /**
     * Removes each stored view's click listener before nulling the matching field, in the same
     * order bind used. A subclass that overrides this must call it or repeat every step.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      remindView.setOnClickListener(null);
      target.remind = null;
      xiaoxiView.setOnClickListener(null);
      target.xiaoxi = null;
      vibratorView.setOnClickListener(null);
      target.vibrator = null;
      warningLayoutView.setOnClickListener(null);
      target.warningLayout = null;
      checkUpdateView.setOnClickListener(null);
      target.checkUpdate = null;
      exitLoginView.setOnClickListener(null);
      target.exitLogin = null;
      target.settingSeekbar = null;
      target.volumeNum = null;
      target.version = null;
      target.workStatus = null;
      speechView.setOnClickListener(null);
      target.speech = null;
      whatSpeechView.setOnClickListener(null);
      target.whatSpeech = null;
      rProtocolView.setOnClickListener(null);
      target.rProtocol = null;
      rYinsiView.setOnClickListener(null);
      target.rYinsi = null;
      rZhuxiaoView.setOnClickListener(null);
      target.r_zhuxiao = null;
    }
  }
}
