/*
 * Binds the WhatSpeechActivity layout: the back button, title, web view and progress view are
 * found by resource id and stored in the activity's fields, and back-button clicks call the
 * activity's no-argument onClick. The returned InnerUnbinder needs only the back-button view,
 * since that is the one listener it must remove when unbind is called.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

public class WhatSpeechActivity$$ViewBinder<T extends WhatSpeechActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no parameter here, so the clicked view passed to the debounced listener is
        // dropped.
        target.onClick();
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web, "field 'webView'"), R.id.web, "field 'webView'");
    target.Progress = finder.castView(finder.findRequiredView(source, R.id.Progress, "field 'Progress'"), R.id.Progress, "field 'Progress'");
    return unbinder;
  }

  protected com.dorronor.shbstaff.activity.WhatSpeechActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WhatSpeechActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a second unbind, because the target is set to null once the first call
      // finishes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // The listener is removed before the fields are nulled, so the back-button view no longer
      // holds a reference back to the activity.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.webView = null;
      target.Progress = null;
    }
  }
}
