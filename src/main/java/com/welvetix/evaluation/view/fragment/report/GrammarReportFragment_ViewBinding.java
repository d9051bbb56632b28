/*
 * Binds the grammar report fragment's view fields by id when constructed and clears them again in
 * unbind. Each lookup uses findRequiredViewAsType, which throws if the view is missing or has
 * another type, and names the field in the error. unbind sets every bound field and its own target
 * reference to null, so a second call throws IllegalStateException.
 */
package com.welvetix.evaluation.view.fragment.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.customview.ListScrollView;
import com.welvetix.evaluation.view.customview.MyGridView;
import com.welvetix.evaluation.view.customview.MyListView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The type parameter lets this binding also fill the same fields on subclasses of the fragment.
 */
public class GrammarReportFragment_ViewBinding<T extends GrammarReportFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GrammarReportFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.wb_oral = Utils.findRequiredViewAsType(source, R.id.wb_oral, "field 'wb_oral'", WebView.class);
    target.wvQxd = Utils.findRequiredViewAsType(source, R.id.wvQxd, "field 'wvQxd'", WebView.class);
    target.wbLevel = Utils.findRequiredViewAsType(source, R.id.webViewLevel, "field 'wbLevel'", WebView.class);
    target.numFace = Utils.findRequiredViewAsType(source, R.id.num_face, "field 'numFace'", TextView.class);
    target.correctCount = Utils.findRequiredViewAsType(source, R.id.correctCount, "field 'correctCount'", TextView.class);
    target.errorCount = Utils.findRequiredViewAsType(source, R.id.errorCount, "field 'errorCount'", TextView.class);
    target.dunnoCount = Utils.findRequiredViewAsType(source, R.id.dunnoCount, "field 'dunnoCount'", TextView.class);
    target.totleCount = Utils.findRequiredViewAsType(source, R.id.totleCount, "field 'totleCount'", TextView.class);
    target.tv_brxtitle = Utils.findRequiredViewAsType(source, R.id.tv_brxtitle, "field 'tv_brxtitle'", TextView.class);
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tvTest, "field 'tvTest'", TextView.class);
    target.continueTest = Utils.findRequiredViewAsType(source, R.id.continueTest, "field 'continueTest'", TextView.class);
    target.lvStartTest = Utils.findRequiredViewAsType(source, R.id.lv_start_test, "field 'lvStartTest'", MyListView.class);
    target.bt_opetate = Utils.findRequiredViewAsType(source, R.id.bt_opetate, "field 'bt_opetate'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListScrollView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", MyGridView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wb_oral = null;
    target.wvQxd = null;
    target.wbLevel = null;
    target.numFace = null;
    target.correctCount = null;
    target.errorCount = null;
    target.dunnoCount = null;
    target.totleCount = null;
    target.tv_brxtitle = null;
    target.tvTest = null;
    target.continueTest = null;
    target.lvStartTest = null;
    target.bt_opetate = null;
    target.scrollView = null;
    target.gv = null;
    target.flowlayout = null;

    // Dropping the target reference lets the fragment be collected and arms the guard above
    // against a repeated unbind.
    this.target = null;
  }
}
