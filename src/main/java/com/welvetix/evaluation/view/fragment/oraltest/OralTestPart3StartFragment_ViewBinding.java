/*
 * Binds OralTestPart3StartFragment to its layout in the same way: two TextViews and the start
 * button are looked up and stored on the target, and button clicks go to onViewClicked through a
 * debouncing listener. unbind() clears the fields and the listener, and a second call throws.
 */
package com.welvetix.evaluation.view.fragment.oraltest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;

public class OralTestPart3StartFragment_ViewBinding<T extends OralTestPart3StartFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can remove the click listener from the same view.
   */
  private View tvStartOralTestView;

  @UiThread
  public OralTestPart3StartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    target.tvCurrentTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_title, "field 'tvCurrentTitle'", TextView.class);
    // Butter Knife throws if the id is absent, with this description naming the field and method.
    view = Utils.findRequiredView(source, R.id.tv_start_oral_test, "field 'tvStartOralTest' and method 'onViewClicked'");
    target.tvStartOralTest = Utils.castView(view, R.id.tv_start_oral_test, "field 'tvStartOralTest'", TextView.class);
    tvStartOralTestView = view;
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
    // A null target means unbind() already ran, so a repeat call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCurrentNum = null;
    target.tvCurrentTitle = null;
    target.tvStartOralTest = null;

    tvStartOralTestView.setOnClickListener(null);
    tvStartOralTestView = null;

    this.target = null;
  }
}
