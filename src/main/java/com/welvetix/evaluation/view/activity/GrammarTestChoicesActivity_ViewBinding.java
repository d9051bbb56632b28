/*
 * Binds GrammarTestChoicesActivity's views from `source` to its fields, wires clicks on nextButton
 * and iv_mine to onViewClicked, and clears everything again in unbind. The lookups use
 * Utils.findRequiredView and its typed variants, so a missing id or a wrong view type throws
 * during construction. unbind can run only once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.welvetix.evaluation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;

public class GrammarTestChoicesActivity_ViewBinding<T extends GrammarTestChoicesActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null; that null is the guard against unbinding twice.
   */
  protected T target;

  /**
   * These clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131624134;

  private View view2131624673;

  @UiThread
  public GrammarTestChoicesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.isChioces = Utils.findRequiredViewAsType(source, R.id.isChioces, "field 'isChioces'", TextView.class);
    target.timePrompt = Utils.findRequiredViewAsType(source, R.id.timePrompt, "field 'timePrompt'", TextView.class);
    // nextButton is first fetched as a plain View, so one reference serves both the cast field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", TextView.class);
    view2131624134 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before passing the tapped view
    // on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.CheckBox1 = Utils.findRequiredViewAsType(source, R.id.CheckBox1, "field 'CheckBox1'", CheckBox.class);
    target.CheckBox2 = Utils.findRequiredViewAsType(source, R.id.CheckBox2, "field 'CheckBox2'", CheckBox.class);
    target.CheckBox3 = Utils.findRequiredViewAsType(source, R.id.CheckBox3, "field 'CheckBox3'", CheckBox.class);
    target.CheckBox4 = Utils.findRequiredViewAsType(source, R.id.CheckBox4, "field 'CheckBox4'", CheckBox.class);
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    // iv_mine has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_mine, "method 'onViewClicked'");
    view2131624673 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvTotal = null;
    target.question = null;
    target.isChioces = null;
    target.timePrompt = null;
    target.nextButton = null;
    target.ivTime = null;
    target.CheckBox1 = null;
    target.CheckBox2 = null;
    target.CheckBox3 = null;
    target.CheckBox4 = null;
    target.tvCurrentNum = null;

    // Removing the listeners means these views no longer hold a reference to the activity through
    // the anonymous classes.
    view2131624134.setOnClickListener(null);
    view2131624134 = null;
    view2131624673.setOnClickListener(null);
    view2131624673 = null;

    this.target = null;
  }
}
