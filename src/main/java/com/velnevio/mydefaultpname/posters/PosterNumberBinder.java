/*
 * Writes a poster's number, parsed as HTML, into a TextView through StringUtils.setTextOrHide,
 * with View.GONE as the hidden state. The colour is set in bound.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

class PosterNumberBinder implements ViewBinder {

    private final int textColor;

    public PosterNumberBinder(int textColor) {this.textColor = textColor;}

    @Override
    public void bind(Object item, View view, int position) {
        setNumber((PosterData) item, (TextView) view);
    }

    public void setNumber(PosterData poster, TextView tvPosterNumber) {
        // The raw number is passed alongside its HTML-parsed form; bind casts the item to
        // PosterData and the view to TextView.
        StringUtils.setTextOrHide(tvPosterNumber,
            poster.getPosterNumber(),
            Html.fromHtml(poster.getPosterNumber()),
            View.GONE);
    }

    /**
     * The colour is applied here rather than in bind.
     */
    @Override
    public void bound(View view) {
        ((TextView) view).setTextColor(textColor);
    }

}
