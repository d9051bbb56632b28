/*
 * Connects the fragment's view fields to the views in its inflated layout, looking each one up by
 * id, and routes clicks on the next button to onViewClicked. ButterKnife.bind in the fragment's
 * onCreateView creates this binding, and the fragment's onDestroyView calls unbind. Unbind
 * reverses the setup: it nulls every bound field, removes the click listener and forbids a second
 * unbind.
 */
package com.welvetix.evaluation.view.fragment.listen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;

import pl.droidsonroids.gif.GifImageView;

public class ListenTestPart1Fragment_ViewBinding<T extends ListenTestPart1Fragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View nextButtonView;

  @UiThread
  public ListenTestPart1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the layout or the
    // view has another type.
    target.questionNumber = Utils.findRequiredViewAsType(source, R.id.question_number, "field 'questionNumber'", TextView.class);
    target.audioTime = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audioTime'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.qsText1 = Utils.findRequiredViewAsType(source, R.id.qs_text_1, "field 'qsText1'", TextView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButton.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radio_group_1, "field 'radioGroup1'", RadioGroup.class);
    target.qsText2 = Utils.findRequiredViewAsType(source, R.id.qs_text_2, "field 'qsText2'", TextView.class);
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb_5, "field 'rb5'", RadioButton.class);
    target.rb6 = Utils.findRequiredViewAsType(source, R.id.rb_6, "field 'rb6'", RadioButton.class);
    target.rb7 = Utils.findRequiredViewAsType(source, R.id.rb_7, "field 'rb7'", RadioButton.class);
    target.rb8 = Utils.findRequiredViewAsType(source, R.id.rb_8, "field 'rb8'", RadioButton.class);
    target.radioGroup2 = Utils.findRequiredViewAsType(source, R.id.radio_group_2, "field 'radioGroup2'", RadioGroup.class);
    target.question2 = Utils.findRequiredViewAsType(source, R.id.question2, "field 'question2'", LinearLayout.class);
    View view;
    // One lookup serves both the nextButton field and the click handler.
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", TextView.class);
    nextButtonView = view;
    // The debouncing listener guards against a fast double tap running onViewClicked twice in a
    // row, which could submit and advance twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.iv_laba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'iv_laba'", ImageView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
    target.liivplayer = Utils.findRequiredViewAsType(source, R.id.listenpart1_ivplayer, "field 'liivplayer'", GifImageView.class);
    target.time_prompt = Utils.findRequiredViewAsType(source, R.id.time_prompt, "field 'time_prompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionNumber = null;
    target.audioTime = null;
    target.progressBar = null;
    target.qsText1 = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.radioGroup1 = null;
    target.qsText2 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.rb7 = null;
    target.rb8 = null;
    target.radioGroup2 = null;
    target.question2 = null;
    target.nextButton = null;
    target.iv_laba = null;
    target.tv_word = null;
    target.topLayout = null;
    target.liivplayer = null;
    target.time_prompt = null;

    // Removing the listener stops the button from keeping a reference to the destroyed fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    this.target = null;
  }
}
