/*
 * A DragFlowLayout subclass that adds nothing but a constructor taking a Context.
 */
package com.welvetix.evaluation.view;

import android.content.Context;

import com.heaven7.android.dragflowlayout.DragFlowLayout;

public class MyDragFlow extends DragFlowLayout {

    public MyDragFlow(Context context) {
        super(context);
    }

}
