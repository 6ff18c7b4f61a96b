package com.velnevio.mydefaultpname.glance;

/**
 * Tap listener that carries the GlanceActivity in which tapped events
 * of the Glance View are opened.
 */
class GlanceActivityTapHandler implements GlanceView.GlanceTapListener {

	/**
	 * Activity in which GlanceView opens a tapped event.
	 */
	final GlanceActivity activity;

	GlanceActivityTapHandler(GlanceActivity activity) {
		this.activity = activity;
	}

}
