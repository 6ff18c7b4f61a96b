/*
 * Assigns the RecyclerView with id R.id.recycler_view to the target activity and nulls the field
 * again on unbind. The binding holds its target only until unbind, so unbinding twice throws.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.ala2018.R;

/** Binds the list view of a {@link BaseRecyclerActivity}; subclasses' bindings extend it. */
public class BaseRecyclerActivity_ViewBinding implements Unbinder {
    private BaseRecyclerActivity target;

    public BaseRecyclerActivity_ViewBinding(BaseRecyclerActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the view is missing or has the wrong type. The field
        // text names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseRecyclerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
    }
}
