package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.widget.TextView;

import com.velnevio.ala2018.R;

/** Shows the row's item as text in its R.id.row_text view. */
public class TitleRowBinder implements ViewBinder<Object, View> {

    @Override
    public void bind(Object item, View row, int position) {
        ((TextView) row.findViewById(R.id.row_text)).setText(String.valueOf(item));
    }

    @Override
    public void bound(View row) {
    }
}
