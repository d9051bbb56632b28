/*
 * Connects GrammarTestPart1Fragment's annotated fields to views in its inflated layout, and routes
 * clicks on the next button to onViewClicked. The constructor looks each view up by id and type,
 * with ButterKnife failing if one is missing or has the wrong class. unbind reverses this: it
 * nulls every field, removes the click listener, and throws if called a second time.
 */
package com.welvetix.evaluation.view.fragment.grammar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;

public class GrammarTestPart1Fragment_ViewBinding<T extends GrammarTestPart1Fragment> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener from the same view instance it was set on.
   */
  private View nextButtonView;

  @UiThread
  public GrammarTestPart1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.questionNumber = Utils.findRequiredViewAsType(source, R.id.question_number, "field 'questionNumber'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.isChioces = Utils.findRequiredViewAsType(source, R.id.isChioces, "field 'isChioces'", TextView.class);
    target.timePrompt = Utils.findRequiredViewAsType(source, R.id.timePrompt, "field 'timePrompt'", TextView.class);
    target.CheckBox1 = Utils.findRequiredViewAsType(source, R.id.CheckBox1, "field 'CheckBox1'", CheckBox.class);
    target.CheckBox2 = Utils.findRequiredViewAsType(source, R.id.CheckBox2, "field 'CheckBox2'", CheckBox.class);
    target.CheckBox3 = Utils.findRequiredViewAsType(source, R.id.CheckBox3, "field 'CheckBox3'", CheckBox.class);
    target.CheckBox4 = Utils.findRequiredViewAsType(source, R.id.CheckBox4, "field 'CheckBox4'", CheckBox.class);
    // Looked up once untyped so the same View is both cast into the field and kept for listener
    // removal.
    View view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", TextView.class);
    nextButtonView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.CheckBox5 = Utils.findRequiredViewAsType(source, R.id.CheckBox5, "field 'CheckBox5'", CheckBox.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a repeated unbind fails here instead of
    // touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.questionNumber = null;
    target.question = null;
    target.isChioces = null;
    target.timePrompt = null;
    target.CheckBox1 = null;
    target.CheckBox2 = null;
    target.CheckBox3 = null;
    target.CheckBox4 = null;
    target.nextButton = null;
    target.CheckBox5 = null;
    target.topLayout = null;

    // Removing the listener stops the button from holding a reference back to the fragment after
    // unbinding.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    this.target = null;
  }
}
