/*
 * Sets PosterMenuActivity.rootView from the view with id default_search_layout after the base
 * binding has run, and clears it on unbind before the base unbind.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class PosterMenuActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    private PosterMenuActivity target;

    public PosterMenuActivity_ViewBinding(PosterMenuActivity target, View view) {
        super(target, view);
        this.target = target;
        target.rootView = Utils.findRequiredViewAsType(view, R.id.default_search_layout, "field 'rootView'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PosterMenuActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rootView = null;
        super.unbind();
    }
}
