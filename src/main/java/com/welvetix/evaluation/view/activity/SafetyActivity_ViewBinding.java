/*
 * Connects SafetyActivity's layout to its fields and its click handler. The constructor finds each
 * view in source by id, casts it, and stores it in the matching field of target. For the six
 * clickable views it also adds a listener that forwards clicks to target.onViewClicked. These
 * clickable views are also kept in private fields so that unbind can remove their listeners.
 * unbind sets every reference to null and throws IllegalStateException if called again after the
 * bindings are cleared.
 */
package com.welvetix.evaluation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvetix.evaluation.R;

/**
 * The type parameter lets the same binding serve subclasses of SafetyActivity, because only the
 * fields and onViewClicked declared there are used.
 */
public class SafetyActivity_ViewBinding<T extends SafetyActivity> implements Unbinder {
    protected T target;

    /**
     * These six fields exist only so that unbind can reach the views that got click listeners.
     * Views bound only as fields are not kept here.
     */
    private View view2131624118;

    private View view2131624252;

    private View view2131624253;

    private View view2131624262;

    private View view2131624134;

    private View view2131624671;

    @UiThread
    public SafetyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout. The description string
        // names the field and method for that failure.
        view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
        target.root = Utils.castView(view, R.id.root, "field 'root'", LinearLayout.class);
        view2131624118 = view;
        // Every clickable view forwards to the same onViewClicked, which tells them apart by view
        // id. The debouncing listener suppresses rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one call and stored only in the
        // target.
        target.reGetCodeImage = Utils.findRequiredViewAsType(source, R.id.reGetCodeImage, "field 'reGetCodeImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.getCodeButton, "field 'getCodeButton' and method 'onViewClicked'");
        target.getCodeButton = Utils.castView(view, R.id.getCodeButton, "field 'getCodeButton'", ImageButton.class);
        view2131624252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reGetCodeButton, "field 'reGetCodeButton' and method 'onViewClicked'");
        target.reGetCodeButton = Utils.castView(view, R.id.reGetCodeButton, "field 'reGetCodeButton'", ImageButton.class);
        view2131624253 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.reGetCodeText = Utils.findRequiredViewAsType(source, R.id.reGetCodeText, "field 'reGetCodeText'", TextView.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imageButton10, "field 'imageButton10' and method 'onViewClicked'");
        target.imageButton10 = Utils.castView(view, R.id.imageButton10, "field 'imageButton10'", ImageButton.class);
        view2131624262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'");
        target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", ImageButton.class);
        view2131624134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtErrorMsg = Utils.findRequiredViewAsType(source, R.id.errorMsg, "field 'txtErrorMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        view2131624671 = view;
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
        // A non-null target is the only sign that the bindings are still active.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting the target's view fields to null drops its references to the layout.
        target.root = null;
        target.reGetCodeImage = null;
        target.getCodeButton = null;
        target.reGetCodeButton = null;
        target.reGetCodeText = null;
        target.phoneNumber = null;
        target.code = null;
        target.imageButton10 = null;
        target.nextButton = null;
        target.txtErrorMsg = null;
        target.ll_back = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // listeners that point back to the target.
        view2131624118.setOnClickListener(null);
        view2131624118 = null;
        view2131624252.setOnClickListener(null);
        view2131624252 = null;
        view2131624253.setOnClickListener(null);
        view2131624253 = null;
        view2131624262.setOnClickListener(null);
        view2131624262 = null;
        view2131624134.setOnClickListener(null);
        view2131624134 = null;
        view2131624671.setOnClickListener(null);
        view2131624671 = null;

        // Setting target to null marks the bindings as cleared for the guard above.
        this.target = null;
    }
}
