/*
 * Connects MainActivity's view fields to views in its layout by resource id. It also provides an
 * unbinder that clears those same fields. bind looks up each required view, casts it to the
 * field's type and assigns it. The returned InnerUnbinder holds the activity until unbind sets
 * every field back to null. The field list in bind and unbind must stay in step with the fields
 * declared in MainActivity.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.shbstaff.R;

/**
 * Generic over MainActivity subclasses, so a subclass binds through this same code and has the
 * same fields assigned.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, and bind returns it once every field has been
    // assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given field description if the id is missing from the
    // layout. castView fails if the view is not of the field's type. Either failure stops binding
    // at that field.
    target.tvHistoryOrder = finder.castView(finder.findRequiredView(source, R.id.tv_history_order, "field 'tvHistoryOrder'"), R.id.tv_history_order, "field 'tvHistoryOrder'");
    target.mainToolbar = finder.castView(finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'"), R.id.main_toolbar, "field 'mainToolbar'");
    target.bottomLine1 = finder.findRequiredView(source, R.id.bottom_line1, "field 'bottomLine1'");
    target.waitReceiving = finder.castView(finder.findRequiredView(source, R.id.wait_receiving, "field 'waitReceiving'"), R.id.wait_receiving, "field 'waitReceiving'");
    target.bottomLine2 = finder.findRequiredView(source, R.id.bottom_line2, "field 'bottomLine2'");
    target.pendingLayout = finder.castView(finder.findRequiredView(source, R.id.pending_layout, "field 'pendingLayout'"), R.id.pending_layout, "field 'pendingLayout'");
    target.bottomLine3 = finder.findRequiredView(source, R.id.bottom_line3, "field 'bottomLine3'");
    target.completeLayout = finder.castView(finder.findRequiredView(source, R.id.complete_layout, "field 'completeLayout'"), R.id.complete_layout, "field 'completeLayout'");
    target.mainViewpager = finder.castView(finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'"), R.id.main_viewpager, "field 'mainViewpager'");
    target.mainDrawerlayout = finder.castView(finder.findRequiredView(source, R.id.main_drawerlayout, "field 'mainDrawerlayout'"), R.id.main_drawerlayout, "field 'mainDrawerlayout'");
    target.receivingText = finder.castView(finder.findRequiredView(source, R.id.receiving_text, "field 'receivingText'"), R.id.receiving_text, "field 'receivingText'");
    target.pendingText = finder.castView(finder.findRequiredView(source, R.id.pending_text, "field 'pendingText'"), R.id.pending_text, "field 'pendingText'");
    target.completeText = finder.castView(finder.findRequiredView(source, R.id.complete_text, "field 'completeText'"), R.id.complete_text, "field 'completeText'");
    target.managerList = finder.castView(finder.findRequiredView(source, R.id.manager_list, "field 'managerList'"), R.id.manager_list, "field 'managerList'");
    target.head = finder.castView(finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");
    target.userPhone = finder.castView(finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'"), R.id.user_phone, "field 'userPhone'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.userLayout = finder.castView(finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'"), R.id.user_layout, "field 'userLayout'");
    target.noNet = finder.castView(finder.findRequiredView(source, R.id.no_net, "field 'noNet'"), R.id.no_net, "field 'noNet'");
    // The goVerify field is bound to R.id.is_verify, which is the id that MainActivity.onClick
    // switches on for the verification prompt.
    target.goVerify = finder.castView(finder.findRequiredView(source, R.id.is_verify, "field 'goVerify'"), R.id.is_verify, "field 'goVerify'");
    target.tv_type = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'"), R.id.tv_type, "field 'tv_type'");
    target.llReceiving = finder.castView(finder.findRequiredView(source, R.id.ll_receiving, "field 'llReceiving'"), R.id.ll_receiving, "field 'llReceiving'");
    target.llPending = finder.castView(finder.findRequiredView(source, R.id.ll_pending, "field 'llPending'"), R.id.ll_pending, "field 'llPending'");
    target.llComplete = finder.castView(finder.findRequiredView(source, R.id.ll_complete, "field 'llComplete'"), R.id.ll_complete, "field 'llComplete'");
    target.no_data = finder.castView(finder.findRequiredView(source, R.id.no_data, "field 'no_data'"), R.id.no_data, "field 'no_data'");
    target.no_data1 = finder.castView(finder.findRequiredView(source, R.id.no_data1, "field 'no_data1'"), R.id.no_data1, "field 'no_data1'");
    target.openlocation_textview = finder.castView(finder.findRequiredView(source, R.id.openlocation_textview, "field 'openlocation_textview'"), R.id.openlocation_textview, "field 'openlocation_textview'");
    target.openlocation_textviewanniu = finder.castView(finder.findRequiredView(source, R.id.openlocation_textviewanniu, "field 'openlocation_textviewanniu'"), R.id.openlocation_textviewanniu, "field 'openlocation_textviewanniu'");
    target.islocation_view = finder.castView(finder.findRequiredView(source, R.id.islocation_view, "field 'islocation_view'"), R.id.islocation_view, "field 'islocation_view'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until the bindings are cleared. Subclasses can extend the inner
   * unbind to clear more fields.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the fields, then drops the held activity. A second call finds target null and throws
     * IllegalStateException, so each binding can be cleared only once.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Sets every field assigned in bind back to null. A field added to bind needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.tvHistoryOrder = null;
      target.mainToolbar = null;
      target.bottomLine1 = null;
      target.waitReceiving = null;
      target.bottomLine2 = null;
      target.pendingLayout = null;
      target.bottomLine3 = null;
      target.completeLayout = null;
      target.mainViewpager = null;
      target.mainDrawerlayout = null;
      target.receivingText = null;
      target.pendingText = null;
      target.completeText = null;
      target.managerList = null;
      target.head = null;
      target.userPhone = null;
      target.userName = null;
      target.userLayout = null;
      target.noNet = null;
      target.goVerify = null;
      target.tv_type = null;
      target.llReceiving = null;
      target.llPending = null;
      target.llComplete = null;
      target.no_data = null;
      target.no_data1 = null;
      target.openlocation_textview = null;
      target.openlocation_textviewanniu = null;
      target.islocation_view = null;
    }
  }
}
