/*
 * A RecyclerView adapter made by RecyclerAdapter.build from the builder's settings at that moment.
 * Each new row holder looks up its slot views once by SLOT_IDS, and every found view that has a
 * binder gets the binder's bound call. Each bind then passes the item to the same binders and,
 * last, to the optional RowRenderer.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a list in a RecyclerView: each row is the builder's layout, bound slot by slot, and a tap
 * on a row reaches the builder's item click listener with the row's position.
 */
public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.RowHolder> {

    private final LayoutInflater inflater;
    private final List<T> items;
    private final int layout;
    private final AdapterView.OnItemClickListener listener;
    private final RowRenderer rowRenderer;
    private final ViewBinder[] binders;

    RecyclerViewAdapter(Context context, RecyclerAdapter<T> builder) {
        inflater = LayoutInflater.from(context);
        items = builder.items;
        layout = builder.layout;
        listener = builder.listener;
        rowRenderer = builder.rowRenderer;
        // The clone keeps later binder setter calls on the builder out of this adapter. items is
        // not copied, so it stays the builder's list object.
        binders = builder.binders.clone();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RowHolder holder = new RowHolder(inflater.inflate(layout, parent, false));
        for (int i = 0; i < binders.length; i++) {
            holder.slots[i] = holder.itemView.findViewById(RecyclerAdapter.SLOT_IDS[i]);
            // A slot is skipped when it has no binder or the layout has no view with that id, and
            // onBindViewHolder skips it the same way.
            if (binders[i] != null && holder.slots[i] != null) {
                binders[i].bound(holder.slots[i]);
            }
        }
        if (rowRenderer != null) {
            rowRenderer.created(holder.itemView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer tied to an item, so such taps are
                // dropped. The listener gets a null parent and the position as both the position
                // and the id.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(null, v, position, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        T item = items.get(position);
        for (int i = 0; i < binders.length; i++) {
            if (binders[i] != null && holder.slots[i] != null) {
                binders[i].bind(item, holder.slots[i], position);
            }
        }
        if (rowRenderer != null) {
            rowRenderer.render(item, holder.itemView, position);
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final View[] slots = new View[RecyclerAdapter.SLOT_IDS.length];

        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
