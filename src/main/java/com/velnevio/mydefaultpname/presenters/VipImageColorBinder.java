/*
 * Wraps another photo binder and sets the rounded image border to the VIP or white colour before
 * handing the binding on to it.
 */
package com.velnevio.mydefaultpname.presenters;

import android.widget.ImageView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.makeramen.roundedimageview.RoundedImageView;

class VipImageColorBinder implements ViewBinder<PresenterData, ImageView> {
    private final ViewBinder<PresenterData, ImageView> delegate;

    public VipImageColorBinder(ViewBinder<PresenterData, ImageView> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bind(PresenterData item, ImageView v, int position) {
        // The view must be a RoundedImageView or the cast throws. Both branches set a colour, so a
        // recycled view never keeps the previous row's border.
        if (item.isVip()) {
            ((RoundedImageView) v).setBorderColor(v.getResources().getColor(R.color.vip));
        } else {
            ((RoundedImageView) v).setBorderColor(v.getResources().getColor(R.color.white));
        }
        // The wrapped binder runs after the border is set and still does the actual photo loading.
        this.delegate.bind(item, v, position);
    }

    @Override
    public void bound(ImageView v) {
        this.delegate.bound(v);
    }
}
