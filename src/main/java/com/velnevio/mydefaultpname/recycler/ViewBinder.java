package com.velnevio.mydefaultpname.recycler;

import android.view.View;

/**
 * Binds one field of a row's item into one view of the row.
 */
public interface ViewBinder<T, V extends View> {

    /** Shows the item at this position in the view. */
    void bind(T item, V view, int position);

    /** Called once, when the row view holding this view is created. */
    void bound(V view);
}
