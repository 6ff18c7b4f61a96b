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
        final TextView vh = v;
        if (item.isVip()) {
            vh.setTextColor(vh.getResources().getColor(R.color.vip));
        } else {
            vh.setTextColor(vh.getResources().getColor(R.color.white));
        }
        this.delegate.bind(item, vh, position);
    }

    @Override
    public void bound(TextView v) {
        final TextView vh = v;
        this.delegate.bound(vh);
        reset();
    }

    public void reset() {}
}
