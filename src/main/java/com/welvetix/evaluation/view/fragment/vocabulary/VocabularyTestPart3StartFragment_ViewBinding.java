/*
 * Connects VocabularyTestPart3StartFragment's annotated fields to views in its layout and routes
 * taps on the start button to onViewClicked. The constructor does the lookups, and unbind reverses
 * them once.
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

public class VocabularyTestPart3StartFragment_ViewBinding<T extends VocabularyTestPart3StartFragment> implements Unbinder {
  protected T target;

  private View btStartTestView;

  @UiThread
  public VocabularyTestPart3StartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException when the id is missing or the view has the
    // wrong type, so a layout without these views fails at bind time.
    target.testNumber = Utils.findRequiredViewAsType(source, R.id.test_number, "field 'testNumber'", TextView.class);
    target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
    target.testDetail = Utils.findRequiredViewAsType(source, R.id.test_detail, "field 'testDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_start_test, "field 'btStartTest' and method 'onViewClicked'");
    target.btStartTest = Utils.castView(view, R.id.bt_start_test, "field 'btStartTest'", TextView.class);
    btStartTestView = view;
    // The debouncing listener ignores repeat taps until the main thread runs its posted re-enable,
    // so a double tap does not call onViewClicked twice.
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
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.testNumber = null;
    target.testName = null;
    target.testDetail = null;
    target.btStartTest = null;

    btStartTestView.setOnClickListener(null);
    btStartTestView = null;

    this.target = null;
  }
}
