package com.velnevio.mydefaultpname.recycler;

import android.view.View;

/** Leaves its view as the layout made it. */
public class DefaultViewBinder<T> implements ViewBinder<T, View> {

    @Override
    public void bind(T item, View view, int position) {
    }

    @Override
    public void bound(View view) {
    }
}
