/*
 * ButterKnife binding for JanusMyAppsSearchFragment: the constructor lets the base binding run,
 * then looks up five views in the source view and writes them into the fragment's fields; unbind
 * nulls those fields and then calls the base unbind. A required view missing from the layout makes
 * the lookup throw with the field's description.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment_ViewBinding;

public class JanusMyAppsSearchFragment_ViewBinding extends DagBaseRecyclerFragment_ViewBinding {
    private JanusMyAppsSearchFragment target;

    public JanusMyAppsSearchFragment_ViewBinding(JanusMyAppsSearchFragment target, View source) {
        super(target, source);
        this.target = target;

        target.collectionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.collections_recycler_list, "field 'collectionsRecyclerView'", RecyclerView.class);
        target.collections = Utils.findRequiredViewAsType(source, R.id.collections_tv, "field 'collections'", TextView.class);
        target.myEvents = Utils.findRequiredViewAsType(source, R.id.my_events_tv, "field 'myEvents'", TextView.class);
        target.collectionsHolder = Utils.findRequiredView(source, R.id.collections_holder, "field 'collectionsHolder'");
        target.myEventsHolder = Utils.findRequiredView(source, R.id.my_events_holder, "field 'myEventsHolder'");
    }

    @Override
    public void unbind() {
        JanusMyAppsSearchFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collectionsRecyclerView = null;
        target.collections = null;
        target.myEvents = null;
        target.collectionsHolder = null;
        target.myEventsHolder = null;

        // The base binding is cleared last, after this class's fields.
        super.unbind();
    }
}
