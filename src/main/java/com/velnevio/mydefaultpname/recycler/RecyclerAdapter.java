/*
 * A mutable builder whose package-private fields RecyclerViewAdapter reads once, in its
 * constructor. The binder array is cloned there, while the items list is handed over as the same
 * object. Each slot setter stores its binder at a fixed index of binders, and that index lines up
 * with the same index of SLOT_IDS.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.widget.AdapterView;

import com.velnevio.ala2018.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link RecyclerViewAdapter}: the items, the row layout, the click listener and one
 * binder per row slot. Each slot binds into the row view with the slot's id.
 */
public class RecyclerAdapter<T> {

    /**
     * The index order fixes how binders pair with views: 0 text, 1 secondary text, 2 image, 3
     * favorite, 4 audio.
     */
    static final int[] SLOT_IDS = {R.id.row_text, R.id.row_secondary_text, R.id.row_image,
            R.id.row_favorite, R.id.row_audio};

    List<T> items = new ArrayList<>();
    int layout;
    AdapterView.OnItemClickListener listener;
    RowRenderer rowRenderer;
    final ViewBinder[] binders = new ViewBinder[SLOT_IDS.length];

    public void setItems(List<T> items) {
        // A null list is replaced by an empty one.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setRowRenderer(RowRenderer rowRenderer) {
        this.rowRenderer = rowRenderer;
    }

    public void setTextBinder(ViewBinder binder) {
        binders[0] = binder;
    }

    public void setSecondaryTextBinder(ViewBinder binder) {
        binders[1] = binder;
    }

    public void setImageBinder(ViewBinder binder) {
        binders[2] = binder;
    }

    public void setFavoriteBinder(ViewBinder binder) {
        binders[3] = binder;
    }

    public void setAudioBinder(ViewBinder binder) {
        binders[4] = binder;
    }

    public RecyclerViewAdapter<T> build(Context context) {
        return new RecyclerViewAdapter<>(context, this);
    }
}
