/*
 * Puts a JanusAppData's dates text into a TextView: bind casts the row object and view before
 * bindText sets the text, and bound calls the empty onBound hook.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Sets the event dates using the supplied TextView
 */
public class DatesBinder implements ViewBinder {

    @Override
    public void bind(Object obj, View v, int position) {
        bindText((JanusAppData) obj, (TextView) v);
    }

    @Override
    public void bound(View view) {
        onBound();
    }

    public void bindText(JanusAppData app, TextView datesTextView) {
        datesTextView.setText(app.getDates());
    }

    public void onBound() {

    }
}
