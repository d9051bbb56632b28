/*
 * Binds the views of a TestTotalReportActivity layout to the activity's fields and later releases
 * them. The constructor looks up each required view under `source` and casts it to its field's
 * type. Eleven of these views also get a debounced click listener, and every one of those
 * listeners forwards to the same `target.onViewClicked(View)`; those eleven views are also kept in
 * this object. `unbind()` undoes all of it: it nulls every field it set on the target, detaches
 * the stored listeners and drops `target`. An instance is therefore built once per target and
 * unbound at most once.
 */
package com.welvetix.evaluation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.customview.RadarView;

/**
 * The generic bound lets the same binding serve TestTotalReportActivity or a subclass of it, with
 * `target` typed to the subclass.
 */
public class TestTotalReportActivity_ViewBinding<T extends TestTotalReportActivity> implements Unbinder {
  /**
   * Non-null from construction until `unbind()`. A null value is what `unbind()` checks to reject
   * a second call.
   */
  protected T target;

  /**
   * This and the ten fields below hold each view that received a click listener, so that
   * `unbind()` can detach the listener. They are the only views bound with a listener; views bound
   * as fields only are not kept here.
   */
  private View viewIvBack;

  private View viewIvMine;

  private View viewLl1All;

  private View viewLl2All;

  private View viewLl3All;

  private View viewTvAgain;

  private View viewBtTestAgain;

  private View viewIvVac;

  private View viewIvOral;

  private View viewIvGrammer;

  private View viewIvListen;

  @UiThread
  public TestTotalReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // One local reused for each view that needs both a field and a listener. It is found untyped
    // first, so that the untyped reference can be stored and given the listener.
    View view;
    // The description mentions both the field and the handler, so a missing view reports both uses
    // in the exception message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // `DebouncingOnClickListener` drops rapid repeated clicks. This keeps a double tap from
    // calling the handler twice, for example opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call this one method with the clicked view. The activity must tell
        // them apart by the view it receives, such as by its id.
        target.onViewClicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onViewClicked'");
    target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    viewIvMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
    target.testLevel = Utils.findRequiredViewAsType(source, R.id.test_level, "field 'testLevel'", TextView.class);
    target.cet4 = Utils.findRequiredViewAsType(source, R.id.cet4, "field 'cet4'", TextView.class);
    target.cet6 = Utils.findRequiredViewAsType(source, R.id.cet6, "field 'cet6'", TextView.class);
    target.gaokao = Utils.findRequiredViewAsType(source, R.id.gaokao, "field 'gaokao'", TextView.class);
    target.kaoyan = Utils.findRequiredViewAsType(source, R.id.kaoyan, "field 'kaoyan'", TextView.class);
    target.ielts = Utils.findRequiredViewAsType(source, R.id.ielts, "field 'ielts'", TextView.class);
    target.toefl = Utils.findRequiredViewAsType(source, R.id.toefl, "field 'toefl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll1_all, "field 'll1_all' and method 'onViewClicked'");
    target.ll1_all = Utils.castView(view, R.id.ll1_all, "field 'll1_all'", RelativeLayout.class);
    viewLl1All = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2_all, "field 'll2_all' and method 'onViewClicked'");
    target.ll2_all = Utils.castView(view, R.id.ll2_all, "field 'll2_all'", RelativeLayout.class);
    viewLl2All = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3_all, "field 'll3_all' and method 'onViewClicked'");
    target.ll3_all = Utils.castView(view, R.id.ll3_all, "field 'll3_all'", RelativeLayout.class);
    viewLl3All = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.lineFree = Utils.findRequiredView(source, R.id.line_free, "field 'lineFree'");
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", RelativeLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", RelativeLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", RelativeLayout.class);
    target.ll1_big = Utils.findRequiredViewAsType(source, R.id.ll1_big, "field 'll1_big'", LinearLayout.class);
    target.ll2_big = Utils.findRequiredViewAsType(source, R.id.ll2_big, "field 'll2_big'", LinearLayout.class);
    target.ll3_big = Utils.findRequiredViewAsType(source, R.id.ll3_big, "field 'll3_big'", LinearLayout.class);
    target.bt_get3 = Utils.findRequiredViewAsType(source, R.id.bt_get3, "field 'bt_get3'", Button.class);
    target.bt_get2 = Utils.findRequiredViewAsType(source, R.id.bt_get2, "field 'bt_get2'", Button.class);
    target.bt1_get = Utils.findRequiredViewAsType(source, R.id.bt1_get, "field 'bt1_get'", Button.class);
    // Typed lookup with no listener. Views bound this way are only nulled in `unbind()`, with no
    // listener to remove.
    target.wbLevel = Utils.findRequiredViewAsType(source, R.id.wb_level, "field 'wbLevel'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tv_again' and method 'onViewClicked'");
    target.tv_again = Utils.castView(view, R.id.tv_again, "field 'tv_again'", TextView.class);
    viewTvAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_test_again, "field 'bt_test_again' and method 'onViewClicked'");
    // The cast accepts any TextView, including subclasses such as Button. Changing the field's
    // declared type in the activity requires changing the class literal here too.
    target.bt_test_again = Utils.castView(view, R.id.bt_test_again, "field 'bt_test_again'", TextView.class);
    viewBtTestAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv1_title = Utils.findRequiredViewAsType(source, R.id.tv1_title, "field 'tv1_title'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tv1_title_big = Utils.findRequiredViewAsType(source, R.id.tv1_title_big, "field 'tv1_title_big'", TextView.class);
    target.iv1_big = Utils.findRequiredViewAsType(source, R.id.iv1_big, "field 'iv1_big'", ImageView.class);
    target.tv_context1_big = Utils.findRequiredViewAsType(source, R.id.tv_context1_big, "field 'tv_context1_big'", TextView.class);
    target.tv2_title = Utils.findRequiredViewAsType(source, R.id.tv2_title, "field 'tv2_title'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv2_title_big = Utils.findRequiredViewAsType(source, R.id.tv2_title_big, "field 'tv2_title_big'", TextView.class);
    target.iv2_big = Utils.findRequiredViewAsType(source, R.id.iv2_big, "field 'iv2_big'", ImageView.class);
    target.tv_context2_big = Utils.findRequiredViewAsType(source, R.id.tv_context2_big, "field 'tv_context2_big'", TextView.class);
    target.tv3_title = Utils.findRequiredViewAsType(source, R.id.tv3_title, "field 'tv3_title'", TextView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tv3_title_big = Utils.findRequiredViewAsType(source, R.id.tv3_title_big, "field 'tv3_title_big'", TextView.class);
    target.iv3_big = Utils.findRequiredViewAsType(source, R.id.iv3_big, "field 'iv3_big'", ImageView.class);
    target.tv_context3_big = Utils.findRequiredViewAsType(source, R.id.tv_context3_big, "field 'tv_context3_big'", TextView.class);
    target.iv_line_bg = Utils.findRequiredViewAsType(source, R.id.iv_line_bg, "field 'iv_line_bg'", ImageView.class);
    // The four views bound from here on share the single click handler, like the earlier seven.
    view = Utils.findRequiredView(source, R.id.iv_vac, "field 'iv_vac' and method 'onViewClicked'");
    target.iv_vac = Utils.castView(view, R.id.iv_vac, "field 'iv_vac'", ImageView.class);
    viewIvVac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_oral, "field 'iv_oral' and method 'onViewClicked'");
    target.iv_oral = Utils.castView(view, R.id.iv_oral, "field 'iv_oral'", ImageView.class);
    viewIvOral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_grammer, "field 'iv_grammer' and method 'onViewClicked'");
    target.iv_grammer = Utils.castView(view, R.id.iv_grammer, "field 'iv_grammer'", ImageView.class);
    viewIvGrammer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_listen, "field 'iv_listen' and method 'onViewClicked'");
    target.iv_listen = Utils.castView(view, R.id.iv_listen, "field 'iv_listen'", ImageView.class);
    viewIvListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_free1 = Utils.findRequiredViewAsType(source, R.id.tv_free1, "field 'tv_free1'", TextView.class);
    target.tv_free2 = Utils.findRequiredViewAsType(source, R.id.tv_free2, "field 'tv_free2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because `this.target` is cleared at the end, while every field assignment
    // below goes through this reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field the constructor set releases the activity's references to the view
    // hierarchy. Any later use of these fields in the activity will hit a NullPointerException.
    target.root = null;
    target.ivBack = null;
    target.tv_title = null;
    target.ivMine = null;
    target.radarView = null;
    target.testLevel = null;
    target.cet4 = null;
    target.cet6 = null;
    target.gaokao = null;
    target.kaoyan = null;
    target.ielts = null;
    target.toefl = null;
    target.ll1_all = null;
    target.ll2_all = null;
    target.ll3_all = null;
    target.lineFree = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll1_big = null;
    target.ll2_big = null;
    target.ll3_big = null;
    target.bt_get3 = null;
    target.bt_get2 = null;
    target.bt1_get = null;
    target.wbLevel = null;
    target.tv_again = null;
    target.bt_test_again = null;
    target.tv1_title = null;
    target.iv1 = null;
    target.tv1_title_big = null;
    target.iv1_big = null;
    target.tv_context1_big = null;
    target.tv2_title = null;
    target.iv2 = null;
    target.tv2_title_big = null;
    target.iv2_big = null;
    target.tv_context2_big = null;
    target.tv3_title = null;
    target.iv3 = null;
    target.tv3_title_big = null;
    target.iv3_big = null;
    target.tv_context3_big = null;
    target.iv_line_bg = null;
    target.iv_vac = null;
    target.iv_oral = null;
    target.iv_grammer = null;
    target.iv_listen = null;
    target.tv_free1 = null;
    target.tv_free2 = null;

    // Each listener captures `target`, so removing it stops a view from keeping the activity
    // reachable. It also stops any late click from reaching `onViewClicked` after the bindings are
    // cleared.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMine.setOnClickListener(null);
    viewIvMine = null;
    viewLl1All.setOnClickListener(null);
    viewLl1All = null;
    viewLl2All.setOnClickListener(null);
    viewLl2All = null;
    viewLl3All.setOnClickListener(null);
    viewLl3All = null;
    viewTvAgain.setOnClickListener(null);
    viewTvAgain = null;
    viewBtTestAgain.setOnClickListener(null);
    viewBtTestAgain = null;
    viewIvVac.setOnClickListener(null);
    viewIvVac = null;
    viewIvOral.setOnClickListener(null);
    viewIvOral = null;
    viewIvGrammer.setOnClickListener(null);
    viewIvGrammer = null;
    viewIvListen.setOnClickListener(null);
    viewIvListen = null;

    // Cleared last. This marks the binding as used so that the null check at the top rejects any
    // later call.
    this.target = null;
  }
}
