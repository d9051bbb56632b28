/*
 * Connects HistoryListActivity to its layout. The constructor looks up each annotated view by id
 * in the given root, stores it in the activity's field, and routes clicks on eight views to
 * onViewClicked. unbind reverses this by clearing the fields and click listeners. It may run only
 * once per binding, because a second call finds target null and throws.
 */
package com.welvetix.evaluation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.customview.HorizontalListView;
import com.welvetix.evaluation.view.customview.RadarView;

public class HistoryListActivity_ViewBinding<T extends HistoryListActivity> implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept so unbind can detach the listeners set on them; the four icon views
   * are kept only for this, since the activity has no field for them.
   */
  private View llBackView;

  private View ivMineView;

  private View btGotoReportView;

  private View ivOralView;

  private View ivGrammerView;

  private View ivListenView;

  private View ivVacView;

  private View tvTestView;

  /**
   * Annotated for the UI thread. If an id is absent from source, each required lookup fails with
   * an exception carrying the description string that names the field or method, so a layout that
   * drops an id fails as soon as the activity is bound.
   */
  @UiThread
  public HistoryListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops a rapid repeat click before passing the view to onViewClicked,
    // which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onViewClicked'");
    target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    ivMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wbLevel = Utils.findRequiredViewAsType(source, R.id.wb_level, "field 'wbLevel'", WebView.class);
    target.testLevel = Utils.findRequiredViewAsType(source, R.id.test_level, "field 'testLevel'", TextView.class);
    target.textView28 = Utils.findRequiredViewAsType(source, R.id.textView28, "field 'textView28'", TextView.class);
    target.gaokao = Utils.findRequiredViewAsType(source, R.id.gaokao, "field 'gaokao'", TextView.class);
    target.gaokaoValue = Utils.findRequiredViewAsType(source, R.id.gaokao_value, "field 'gaokaoValue'", TextView.class);
    target.cet4 = Utils.findRequiredViewAsType(source, R.id.cet4, "field 'cet4'", TextView.class);
    target.cet4Value = Utils.findRequiredViewAsType(source, R.id.cet4_value, "field 'cet4Value'", TextView.class);
    target.cet6 = Utils.findRequiredViewAsType(source, R.id.cet6, "field 'cet6'", TextView.class);
    target.cet6Value = Utils.findRequiredViewAsType(source, R.id.cet6_value, "field 'cet6Value'", TextView.class);
    target.kaoyan = Utils.findRequiredViewAsType(source, R.id.kaoyan, "field 'kaoyan'", TextView.class);
    target.kaoyanValue = Utils.findRequiredViewAsType(source, R.id.kaoyan_value, "field 'kaoyanValue'", TextView.class);
    target.ielts = Utils.findRequiredViewAsType(source, R.id.ielts, "field 'ielts'", TextView.class);
    target.ieltsValue = Utils.findRequiredViewAsType(source, R.id.ielts_value, "field 'ieltsValue'", TextView.class);
    target.toefl = Utils.findRequiredViewAsType(source, R.id.toefl, "field 'toefl'", TextView.class);
    target.toeflValue = Utils.findRequiredViewAsType(source, R.id.toefl_value, "field 'toeflValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_goto_report, "field 'btGotoReport' and method 'onViewClicked'");
    target.btGotoReport = Utils.castView(view, R.id.bt_goto_report, "field 'btGotoReport'", TextView.class);
    btGotoReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", HorizontalListView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'tv_test' and method 'onViewClicked'");
    target.tv_test = Utils.castView(view, R.id.tv_test, "field 'tv_test'", TextView.class);
    tvTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The detail icons are bound only for clicks; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.iv_oral, "method 'onViewClicked'");
    ivOralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_grammer, "method 'onViewClicked'");
    ivGrammerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_listen, "method 'onViewClicked'");
    ivListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vac, "method 'onViewClicked'");
    ivVacView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it. Fields are cleared before listeners are removed
   * from the saved views, and target is cleared last.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitle = null;
    target.ivMine = null;
    target.wbLevel = null;
    target.testLevel = null;
    target.textView28 = null;
    target.gaokao = null;
    target.gaokaoValue = null;
    target.cet4 = null;
    target.cet4Value = null;
    target.cet6 = null;
    target.cet6Value = null;
    target.kaoyan = null;
    target.kaoyanValue = null;
    target.ielts = null;
    target.ieltsValue = null;
    target.toefl = null;
    target.toeflValue = null;
    target.btGotoReport = null;
    target.radarView = null;
    target.historyList = null;
    target.ll_content = null;
    target.ll_no_content = null;
    target.tv_test = null;

    // Removing each listener drops its reference to target, so the activity can no longer be
    // reached through these views.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivMineView.setOnClickListener(null);
    ivMineView = null;
    btGotoReportView.setOnClickListener(null);
    btGotoReportView = null;
    ivOralView.setOnClickListener(null);
    ivOralView = null;
    ivGrammerView.setOnClickListener(null);
    ivGrammerView = null;
    ivListenView.setOnClickListener(null);
    ivListenView = null;
    ivVacView.setOnClickListener(null);
    ivVacView = null;
    tvTestView.setOnClickListener(null);
    tvTestView = null;

    this.target = null;
  }
}
