/*
 * Attaches the views of a GrammarTestPart2Fragment layout to the fragment's fields and routes
 * their clicks to the fragment, then detaches all of it on unbind. The constructor looks up each
 * view by resource id under the given source view, fails if a view is missing or has the wrong
 * type, and stores it in the target. It keeps its own reference to each of the twelve clickable
 * views (root, next button and ten clean_N rows) so their listeners can be removed later. Call
 * unbind exactly once after construction; a second call throws.
 */
package com.welvetix.evaluation.view.fragment.grammar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.customview.XCFlowLayout;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and release every
 * binding through one unbind call.
 */
public class GrammarTestPart2Fragment_ViewBinding<T extends GrammarTestPart2Fragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and that null is how a repeat
   * unbind is detected.
   */
  protected T target;

  /**
   * Private copies of the clickable views, kept apart from the target's fields so unbind can still
   * reach them and remove their listeners after the target fields are nulled.
   */
  private View rootView;

  private View nextButtonView;

  private View clean1View;

  private View clean2View;

  private View clean3View;

  private View clean4View;

  private View clean5View;

  private View clean6View;

  private View clean7View;

  private View clean8View;

  private View clean9View;

  private View clean10View;

  @UiThread
  public GrammarTestPart2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if R.id.root is absent, and castView then checks that it is a
    // FrameLayout before it is stored.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", FrameLayout.class);
    rootView = view;
    // A debouncing listener is used so rapid repeat taps are ignored; a tap on root passes the
    // tapped view to onViewClicked(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; it is used for views
    // that need a field but no click listener.
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.question_number, "field 'tvCurrentNum'", TextView.class);
    // The next button is bound with the same find-then-cast steps as root, but its listener below
    // calls onViewClicked().
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked() overload, so the fragment is not told which view
        // was tapped here.
        target.onViewClicked();
      }
    });
    // Ten TextViews, tv_color_1 to tv_color_10, bound in numeric order; each is required, so the
    // layout must hold all ten.
    target.tvColor1 = Utils.findRequiredViewAsType(source, R.id.tv_color_1, "field 'tvColor1'", TextView.class);
    target.tvColor2 = Utils.findRequiredViewAsType(source, R.id.tv_color_2, "field 'tvColor2'", TextView.class);
    target.tvColor3 = Utils.findRequiredViewAsType(source, R.id.tv_color_3, "field 'tvColor3'", TextView.class);
    target.tvColor4 = Utils.findRequiredViewAsType(source, R.id.tv_color_4, "field 'tvColor4'", TextView.class);
    target.tvColor5 = Utils.findRequiredViewAsType(source, R.id.tv_color_5, "field 'tvColor5'", TextView.class);
    target.tvColor6 = Utils.findRequiredViewAsType(source, R.id.tv_color_6, "field 'tvColor6'", TextView.class);
    target.tvColor7 = Utils.findRequiredViewAsType(source, R.id.tv_color_7, "field 'tvColor7'", TextView.class);
    target.tvColor8 = Utils.findRequiredViewAsType(source, R.id.tv_color_8, "field 'tvColor8'", TextView.class);
    target.tvColor9 = Utils.findRequiredViewAsType(source, R.id.tv_color_9, "field 'tvColor9'", TextView.class);
    target.tvColor10 = Utils.findRequiredViewAsType(source, R.id.tv_color_10, "field 'tvColor10'", TextView.class);
    // The ten clean_N LinearLayouts follow one pattern: find, cast, keep a private reference, then
    // add a listener that passes the tapped view to onViewClicked(View). With clean_4, for
    // example, onViewClicked gets that row, so the fragment can tell which of the ten was tapped.
    view = Utils.findRequiredView(source, R.id.clean_1, "field 'clean1' and method 'onViewClicked'");
    target.clean1 = Utils.castView(view, R.id.clean_1, "field 'clean1'", LinearLayout.class);
    clean1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_2, "field 'clean2' and method 'onViewClicked'");
    target.clean2 = Utils.castView(view, R.id.clean_2, "field 'clean2'", LinearLayout.class);
    clean2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_3, "field 'clean3' and method 'onViewClicked'");
    target.clean3 = Utils.castView(view, R.id.clean_3, "field 'clean3'", LinearLayout.class);
    clean3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_4, "field 'clean4' and method 'onViewClicked'");
    target.clean4 = Utils.castView(view, R.id.clean_4, "field 'clean4'", LinearLayout.class);
    clean4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_5, "field 'clean5' and method 'onViewClicked'");
    target.clean5 = Utils.castView(view, R.id.clean_5, "field 'clean5'", LinearLayout.class);
    clean5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_6, "field 'clean6' and method 'onViewClicked'");
    target.clean6 = Utils.castView(view, R.id.clean_6, "field 'clean6'", LinearLayout.class);
    clean6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_7, "field 'clean7' and method 'onViewClicked'");
    target.clean7 = Utils.castView(view, R.id.clean_7, "field 'clean7'", LinearLayout.class);
    clean7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_8, "field 'clean8' and method 'onViewClicked'");
    target.clean8 = Utils.castView(view, R.id.clean_8, "field 'clean8'", LinearLayout.class);
    clean8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_9, "field 'clean9' and method 'onViewClicked'");
    target.clean9 = Utils.castView(view, R.id.clean_9, "field 'clean9'", LinearLayout.class);
    clean9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_10, "field 'clean10' and method 'onViewClicked'");
    target.clean10 = Utils.castView(view, R.id.clean_10, "field 'clean10'", LinearLayout.class);
    clean10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each question index N from 1 to 10 binds a pair: an XCFlowLayout qs_text_N and an EditText
    // et_N. Neither gets a listener, so only the fields are set.
    target.qsText1 = Utils.findRequiredViewAsType(source, R.id.qs_text_1, "field 'qsText1'", XCFlowLayout.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", EditText.class);
    target.qsText2 = Utils.findRequiredViewAsType(source, R.id.qs_text_2, "field 'qsText2'", XCFlowLayout.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", EditText.class);
    target.qsText3 = Utils.findRequiredViewAsType(source, R.id.qs_text_3, "field 'qsText3'", XCFlowLayout.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et3'", EditText.class);
    target.qsText4 = Utils.findRequiredViewAsType(source, R.id.qs_text_4, "field 'qsText4'", XCFlowLayout.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'et4'", EditText.class);
    target.qsText5 = Utils.findRequiredViewAsType(source, R.id.qs_text_5, "field 'qsText5'", XCFlowLayout.class);
    target.et5 = Utils.findRequiredViewAsType(source, R.id.et_5, "field 'et5'", EditText.class);
    target.qsText6 = Utils.findRequiredViewAsType(source, R.id.qs_text_6, "field 'qsText6'", XCFlowLayout.class);
    target.et6 = Utils.findRequiredViewAsType(source, R.id.et_6, "field 'et6'", EditText.class);
    target.qsText7 = Utils.findRequiredViewAsType(source, R.id.qs_text_7, "field 'qsText7'", XCFlowLayout.class);
    target.et7 = Utils.findRequiredViewAsType(source, R.id.et_7, "field 'et7'", EditText.class);
    target.qsText8 = Utils.findRequiredViewAsType(source, R.id.qs_text_8, "field 'qsText8'", XCFlowLayout.class);
    target.et8 = Utils.findRequiredViewAsType(source, R.id.et_8, "field 'et8'", EditText.class);
    target.qsText9 = Utils.findRequiredViewAsType(source, R.id.qs_text_9, "field 'qsText9'", XCFlowLayout.class);
    target.et9 = Utils.findRequiredViewAsType(source, R.id.et_9, "field 'et9'", EditText.class);
    target.qsText10 = Utils.findRequiredViewAsType(source, R.id.qs_text_10, "field 'qsText10'", XCFlowLayout.class);
    target.et10 = Utils.findRequiredViewAsType(source, R.id.et_10, "field 'et10'", EditText.class);
    // topLayout is the last required view; if it is missing, the earlier assignments stay on the
    // target even though construction fails.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The local copy lets the fields be cleared through one reference; a null target means unbind
    // already ran, and it throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is set back to null, in the order the constructor assigned them, so the
    // fragment keeps no views from a layout that is being destroyed.
    target.root = null;
    target.tvCurrentNum = null;
    target.nextButton = null;
    target.tvColor1 = null;
    target.tvColor2 = null;
    target.tvColor3 = null;
    target.tvColor4 = null;
    target.tvColor5 = null;
    target.tvColor6 = null;
    target.tvColor7 = null;
    target.tvColor8 = null;
    target.tvColor9 = null;
    target.tvColor10 = null;
    target.clean1 = null;
    target.clean2 = null;
    target.clean3 = null;
    target.clean4 = null;
    target.clean5 = null;
    target.clean6 = null;
    target.clean7 = null;
    target.clean8 = null;
    target.clean9 = null;
    target.clean10 = null;
    target.qsText1 = null;
    target.et1 = null;
    target.qsText2 = null;
    target.et2 = null;
    target.qsText3 = null;
    target.et3 = null;
    target.qsText4 = null;
    target.et4 = null;
    target.qsText5 = null;
    target.et5 = null;
    target.qsText6 = null;
    target.et6 = null;
    target.qsText7 = null;
    target.et7 = null;
    target.qsText8 = null;
    target.et8 = null;
    target.qsText9 = null;
    target.et9 = null;
    target.qsText10 = null;
    target.et10 = null;
    target.topLayout = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target; without this the view could keep the fragment reachable.
    rootView.setOnClickListener(null);
    rootView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    // The ten clean_N listeners are removed one by one in the same way; each of these fields was
    // set in the constructor, so none is null here unless construction failed.
    clean1View.setOnClickListener(null);
    clean1View = null;

    clean2View.setOnClickListener(null);
    clean2View = null;

    clean3View.setOnClickListener(null);
    clean3View = null;

    clean4View.setOnClickListener(null);
    clean4View = null;

    clean5View.setOnClickListener(null);
    clean5View = null;

    clean6View.setOnClickListener(null);
    clean6View = null;

    clean7View.setOnClickListener(null);
    clean7View = null;

    clean8View.setOnClickListener(null);
    clean8View = null;

    clean9View.setOnClickListener(null);
    clean9View = null;

    clean10View.setOnClickListener(null);
    clean10View = null;

    // Clearing target last marks the binding as released; any later unbind call then hits the
    // check at the top and throws IllegalStateException.
    this.target = null;
  }
}
