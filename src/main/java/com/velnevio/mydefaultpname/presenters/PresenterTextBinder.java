/*
 * Sets a TextView to getLn, then a comma and a space, then getFn: "Doe" and "Ann" show "Doe, Ann";
 * bound does nothing.
 */
package com.velnevio.mydefaultpname.presenters;

import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Shows a presenter as "Last, First".
 */
class PresenterTextBinder implements ViewBinder<PresenterData, TextView> {
    @Override
    public void bind(PresenterData item, TextView view, int position) {
        view.setText(item.getLn() + ", " + item.getFn());
    }

    @Override
    public void bound(TextView view) {
    }
}
