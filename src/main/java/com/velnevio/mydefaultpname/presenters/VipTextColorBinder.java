/*
 * Wraps a text binder, sets each row's text to the VIP or white colour, then hands the binding on.
 * Its bound method forwards to the wrapped binder and then calls a reset with an empty body.
 */
package com.velnevio.mydefaultpname.presenters;

import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

class VipTextColorBinder implements ViewBinder<PresenterData, TextView> {
    private final ViewBinder<PresenterData, TextView> delegate;

    public VipTextColorBinder(ViewBinder<PresenterData, TextView> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bind(PresenterData item, TextView v, int position) {
        // A colour is set in both branches, so a recycled row never keeps the last row's VIP
        // colour.
        if (item.isVip()) {
            v.setTextColor(v.getResources().getColor(R.color.vip));
        } else {
            v.setTextColor(v.getResources().getColor(R.color.white));
        }
        this.delegate.bind(item, v, position);
    }

    @Override
    public void bound(TextView v) {
        this.delegate.bound(v);
        reset();
    }

    public void reset() {}
}
