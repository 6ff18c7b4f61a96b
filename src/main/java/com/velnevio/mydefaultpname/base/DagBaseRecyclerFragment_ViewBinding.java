/*
 * Assigns the fragment's RecyclerView, default search layout and search EditText from the inflated
 * view, and nulls all three on unbind. Each lookup requires its view to be present and of the
 * expected type. After unbind the binding drops its target, so calling unbind twice throws.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.ala2018.R;

/** Binds the list, search layout and search text of a {@link DagBaseRecyclerFragment}. */
public class DagBaseRecyclerFragment_ViewBinding implements Unbinder {
    private DagBaseRecyclerFragment target;

    public DagBaseRecyclerFragment_ViewBinding(DagBaseRecyclerFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                RecyclerView.class);
        target.defaultSearchLayout = Utils.findRequiredViewAsType(source, R.id.default_search_layout,
                "field 'defaultSearchLayout'", ViewGroup.class);
        target.filterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filterText'",
                EditText.class);
    }

    @Override
    public void unbind() {
        DagBaseRecyclerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are nulled, so the binding no longer refers to
        // the fragment.
        this.target = null;
        target.recyclerView = null;
        target.defaultSearchLayout = null;
        target.filterText = null;
    }
}
