/*
 * Connects ListenReportFragment's annotated view fields to the inflated layout. The constructor
 * looks up each view id in the source view and assigns it, cast to the field's declared type, to
 * the target fragment's field; a missing id or a wrong view type makes the lookup throw. unbind()
 * sets every one of those fields back to null and drops the target reference, so a second call
 * fails.
 */
package com.welvetix.evaluation.view.fragment.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.customview.ListScrollView;
import com.welvetix.evaluation.view.customview.MyListView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ListenReportFragment_ViewBinding<T extends ListenReportFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ListenReportFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup carries a field description so that a failure names the field; the id and the
    // class must match the fragment's layout and field types.
    target.wb_oral = Utils.findRequiredViewAsType(source, R.id.wb_oral, "field 'wb_oral'", WebView.class);
    target.wbRight = Utils.findRequiredViewAsType(source, R.id.wb_right, "field 'wbRight'", WebView.class);
    target.wbLevel = Utils.findRequiredViewAsType(source, R.id.webViewLevel, "field 'wbLevel'", WebView.class);
    target.rightPercent = Utils.findRequiredViewAsType(source, R.id.right_percent, "field 'rightPercent'", TextView.class);
    target.numFace = Utils.findRequiredViewAsType(source, R.id.num_face, "field 'numFace'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tvTest, "field 'tvTest'", TextView.class);
    target.tv_brxtitle = Utils.findRequiredViewAsType(source, R.id.tv_brxtitle, "field 'tv_brxtitle'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.bt_opetate = Utils.findRequiredViewAsType(source, R.id.bt_opetate, "field 'bt_opetate'", Button.class);
    target.continueTest = Utils.findRequiredViewAsType(source, R.id.continueTest, "field 'continueTest'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListScrollView.class);
    target.lvStartTest = Utils.findRequiredViewAsType(source, R.id.lv_start_test, "field 'lvStartTest'", MyListView.class);
    target.tv_kynl = Utils.findRequiredViewAsType(source, R.id.tv_kynl, "field 'tv_kynl'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wb_oral = null;
    target.wbRight = null;
    target.wbLevel = null;
    target.rightPercent = null;
    target.numFace = null;
    target.gv = null;
    target.tvTest = null;
    target.tv_brxtitle = null;
    target.flowlayout = null;
    target.bt_opetate = null;
    target.continueTest = null;
    target.scrollView = null;
    target.lvStartTest = null;
    target.tv_kynl = null;

    // Dropping the target last makes this binding unusable and is what the check above detects on
    // a second call.
    this.target = null;
  }
}
