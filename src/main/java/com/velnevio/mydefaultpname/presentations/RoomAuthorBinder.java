/*
 * Fills one text view with a row's room and authors. bindRoomAndAuthors builds the text in a
 * reused StringBuilder, prefixes the room with label 6 and appends the authors rendered from HTML.
 * It then shows the view, or hides it when both parts are empty.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.labels.LabelLookup;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class RoomAuthorBinder implements ViewBinder {
    private final LabelLookup labels;
    /**
     * Reused across binds and cleared at the start of each one.
     */
    private StringBuilder textBuilder = new StringBuilder();

    public RoomAuthorBinder(LabelLookup labels) {
        this.labels = labels;
    }

    @Override
    public void bind(Object data, View view, int position) {
        bindRoomAndAuthors((PresentationData) data, (TextView) view);
    }

    @Override
    public void bound(View view) {
        onBound();
    }

    public void bindRoomAndAuthors(PresentationData model, TextView textView) {
        textBuilder.setLength(0);
        // Add the room info
        String room = model.getRoom();
        if (StringUtils.isNotEmpty(room)) {
            textBuilder.append(labels.getLabel(6)).append(": ").append(room);
        }

        // Add the authors
        String authors = model.getAuthorsDisplay();
        if (StringUtils.isNotEmpty(authors)) {
            // Example: room "A1" with authors "Smith" gives "<label>: A1: Smith", while authors
            // alone give just "Smith".
            if (StringUtils.isNotEmpty(room)) {
                textBuilder.append(": ");
            }
            // Appending the Spanned result copies only its characters, so any HTML styling is
            // dropped and only plain text remains.
            textBuilder.append(Html.fromHtml(authors));
        }

        if (textBuilder.length() > 0) {
            textView.setText(textBuilder.toString());
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public void onBound() {}
}
