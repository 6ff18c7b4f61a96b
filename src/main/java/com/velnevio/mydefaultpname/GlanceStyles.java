package com.velnevio.mydefaultpname;

import com.velnevio.ala2018.R;

/**
 * GlanceView's styled attributes (res/values/attrs_glance.xml), indexed in the order GlanceView
 * reads them.
 */
public final class GlanceStyles {

    public static final int[] GLANCE_VIEW = R.styleable.GlanceView;

    private GlanceStyles() {
    }
}
