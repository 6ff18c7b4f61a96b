package com.velnevio.mydefaultpname.recycler;

import android.view.View;

/** Hides its view: the row has nothing to show there. */
public class EmptyBinder<T> implements ViewBinder<T, View> {

    @Override
    public void bind(T item, View view, int position) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void bound(View view) {
        view.setVisibility(View.GONE);
    }
}
