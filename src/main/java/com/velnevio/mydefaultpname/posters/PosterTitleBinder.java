/*
 * Shows a poster's title in a TextView, parsed as HTML so entities and tags render as text; the
 * fixed colour is set in bound.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

class PosterTitleBinder implements ViewBinder {

    private final int textColor;

    /**
     * textColor is a colour value, not a resource id, since it goes straight to setTextColor.
     */
    public PosterTitleBinder(int textColor) {this.textColor = textColor;}

    @Override
    public void bind(Object item, View view, int position) {
        setTitle((PosterData) item, (TextView) view);
    }

    public void setTitle(PosterData poster, TextView tvTitle) {

        tvTitle.setText(Html.fromHtml(poster.getPosterTitle()));

    }

    /**
     * The colour is applied here rather than in bind.
     */
    @Override
    public void bound(View view) {
        ((TextView) view).setTextColor(textColor);
    }

}
