/*
 * Writes one of two short date texts of a JanusAppData into a TextView, chosen once per binder by
 * the constructor flag; bind casts its arguments and calls bindText, and bound calls the empty
 * onBound hook.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Sets the short dates, or the short container dates, on the supplied TextView
 */
public class DatesShortBinder implements ViewBinder {

    private final boolean useContainerDates;

    public DatesShortBinder(boolean useContainerDates) {
        this.useContainerDates = useContainerDates;
    }

    @Override
    public void bind(Object obj, View v, int position) {
        bindText((JanusAppData) obj, (TextView) v);
    }

    public void bindText(JanusAppData app, TextView datesTextView) {
        // true selects getContainerShortDates, false selects getDatesShort.
        if (useContainerDates) {
            datesTextView.setText(app.getContainerShortDates());
        } else {
            datesTextView.setText(app.getDatesShort());
        }
    }

    @Override
    public void bound(View view) {
        onBound();
    }

    public void onBound() {

    }
}
