/*
 * Connects VocabularyTestPart2StartFragment's fields to the views in its layout and sends clicks
 * on the start button to onViewClicked. unbind() undoes both and may only run once per binding.
 */
package com.welvetix.evaluation.view.fragment.vocabulary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;

public class VocabularyTestPart2StartFragment_ViewBinding<T extends VocabularyTestPart2StartFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the start button so that unbind() can remove its click listener.
     */
    private View view2131624351;

    @UiThread
    public VocabularyTestPart2StartFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.testNumber = Utils.findRequiredViewAsType(source, R.id.test_number, "field 'testNumber'", TextView.class);
        target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
        target.testDetail = Utils.findRequiredViewAsType(source, R.id.test_detail, "field 'testDetail'", TextView.class);
        View view;
        // The required lookups throw when the id is missing from the layout, and the quoted field
        // description goes into the message.
        view = Utils.findRequiredView(source, R.id.bt_start_test, "field 'btStartTest' and method 'onViewClicked'");
        target.btStartTest = Utils.castView(view, R.id.bt_start_test, "field 'btStartTest'", TextView.class);
        view2131624351 = view;
        // DebouncingOnClickListener ignores a click that comes before the previous one has been
        // handled, so a fast double tap calls onViewClicked once.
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
        // A second unbind() throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.testNumber = null;
        target.testName = null;
        target.testDetail = null;
        target.btStartTest = null;

        // The listener is removed so that the button no longer calls into the fragment after
        // unbinding.
        view2131624351.setOnClickListener(null);
        view2131624351 = null;

        this.target = null;
    }
}
