/*
 * Binds HistoryOrderActivity's title, date text, tab layout, view pager and select icon to
 * activity fields. It routes clicks on the select icon, the back button and the date row to the
 * activity's single onClick. Those three clickable views are kept on the returned InnerUnbinder,
 * whose unbind clears their listeners and nulls the fields, and which throws if unbind is called
 * twice.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;
import com.dorronor.shbstaff.R;

public class HistoryOrderActivity$$ViewBinder<T extends HistoryOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.tabViewpager = finder.castView(finder.findRequiredView(source, R.id.tab_viewpager, "field 'tabViewpager'"), R.id.tab_viewpager, "field 'tabViewpager'");
    // Only views with listeners are saved on the unbinder. Back and the date row have no fields,
    // so the unbinder holds the only reference to them.
    View view;
    // The select icon is both a field and a click source, so it is looked up once and the same
    // view serves both uses.
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    unbinder.ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_date, "method 'onClick'");
    unbinder.llSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistoryOrderActivity> implements Unbinder {
    private T target;

    View ivSelectView;

    View titleBackView;

    View llSelectDateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran. target is cleared only after the field nulling
      // below has finished.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.tvDate = null;
      target.tabLayout = null;
      target.tabViewpager = null;
      // The listener is removed through the saved view because target.ivSelect is nulled on the
      // next line.
      ivSelectView.setOnClickListener(null);
      target.ivSelect = null;
      titleBackView.setOnClickListener(null);
      llSelectDateView.setOnClickListener(null);
    }
  }
}
