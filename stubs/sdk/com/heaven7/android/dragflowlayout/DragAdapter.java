// Stand-in for heaven7's DragAdapter (the library isn't served by any registry): the item layout, how data is bound
// to an item view, and how it is read back from one.
package com.heaven7.android.dragflowlayout;

import android.view.View;

public abstract class DragAdapter<T> {

    public abstract int getItemLayoutId();

    public abstract void onBindData(View itemView, int dragState, T data);

    public abstract T getData(View itemView);
}
