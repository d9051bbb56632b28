/*
 * Connects VocabularyReportFragment's fields to the views in its inflated layout, and ButterKnife
 * pairs it with the fragment by its class name. The constructor finds each bound id in the source
 * view, checks its type and stores it directly in the fragment's package-private fields. It also
 * attaches debounced click listeners on the two help icons that forward to onViewClicked. unbind
 * clears every field and listener and marks the binding as cleared, so a second call throws.
 */
package com.welvetix.evaluation.view.fragment.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.customview.ListScrollView;
import com.welvetix.evaluation.view.customview.MyListView;

/**
 * T is generic so a subclass of the fragment can reuse the same bindings.
 */
public class VocabularyReportFragment_ViewBinding<T extends VocabularyReportFragment> implements Unbinder {
    /**
     * Set to null at the end of unbind, which also marks the binding as cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listeners from the two help icons.
     */
    private View view2131624564;
    private View view2131624567;

    /**
     * Must run on the UI thread; source is the root view inflated in onCreateView.
     */
    @UiThread
    public VocabularyReportFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // message names the field.
        target.wb_oral = Utils.findRequiredViewAsType(source, R.id.wb_oral, "field 'wb_oral'", WebView.class);
        target.wvQxd = Utils.findRequiredViewAsType(source, R.id.wvQxd, "field 'wvQxd'", WebView.class);
        target.wbLevel = Utils.findRequiredViewAsType(source, R.id.webViewLevel, "field 'wbLevel'", WebView.class);
        target.word_range = Utils.findRequiredViewAsType(source, R.id.word_range, "field 'word_range'", WebView.class);
        target.numFace = Utils.findRequiredViewAsType(source, R.id.num_face, "field 'numFace'", TextView.class);
        target.correctCount = Utils.findRequiredViewAsType(source, R.id.correctCount, "field 'correctCount'", TextView.class);
        target.errorCount = Utils.findRequiredViewAsType(source, R.id.errorCount, "field 'errorCount'", TextView.class);
        target.dunnoCount = Utils.findRequiredViewAsType(source, R.id.dunnoCount, "field 'dunnoCount'", TextView.class);
        target.totleCount = Utils.findRequiredViewAsType(source, R.id.totleCount, "field 'totleCount'", TextView.class);
        target.active_vac = Utils.findRequiredViewAsType(source, R.id.active_vac, "field 'active_vac'", TextView.class);
        target.passive_vac = Utils.findRequiredViewAsType(source, R.id.passive_vac, "field 'passive_vac'", TextView.class);
        target.tv_brxtitle = Utils.findRequiredViewAsType(source, R.id.tv_brxtitle, "field 'tv_brxtitle'", TextView.class);
        target.tvTest = Utils.findRequiredViewAsType(source, R.id.tvTest, "field 'tvTest'", TextView.class);
        target.continueTest = Utils.findRequiredViewAsType(source, R.id.continueTest, "field 'continueTest'", TextView.class);
        target.lvStartTest = Utils.findRequiredViewAsType(source, R.id.lv_start_test, "field 'lvStartTest'", MyListView.class);
        target.bt_opetate = Utils.findRequiredViewAsType(source, R.id.bt_opetate, "field 'bt_opetate'", Button.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListScrollView.class);

        // The view is found first and cast separately because the same view also gets the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.iv_help_active, "field 'help_active' and method 'onViewClicked'");
        target.help_active = Utils.castView(view, R.id.iv_help_active, "field 'help_active'", ImageView.class);
        view2131624564 = view;
        // DebouncingOnClickListener drops taps that arrive too quickly after the last one; the
        // clicked view is passed on, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_help_passive, "field 'help_passive' and method 'onViewClicked'");
        target.help_passive = Utils.castView(view, R.id.iv_help_passive, "field 'help_passive'", ImageView.class);
        view2131624567 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after clearing, throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.wb_oral = null;
        target.wvQxd = null;
        target.wbLevel = null;
        target.word_range = null;

        target.numFace = null;
        target.correctCount = null;
        target.errorCount = null;
        target.dunnoCount = null;
        target.totleCount = null;

        target.active_vac = null;
        target.passive_vac = null;

        target.tv_brxtitle = null;
        target.tvTest = null;
        target.continueTest = null;
        target.lvStartTest = null;
        target.bt_opetate = null;
        target.scrollView = null;
        target.help_active = null;
        target.help_passive = null;
        // Removes the listeners before dropping the references, so the icons no longer call back
        // into the fragment.
        view2131624564.setOnClickListener(null);
        this.view2131624564 = null;
        view2131624567.setOnClickListener(null);
        this.view2131624567 = null;
        // Clearing target last lets the null check above catch any later call.
        this.target = null;
    }
}
