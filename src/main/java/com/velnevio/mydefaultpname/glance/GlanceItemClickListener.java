/*
 * Scrolls the activity's glance view to the first time slot whose header label starts with the
 * String at the clicked position, so items must hold Strings in the same order as the adapter's
 * rows.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Item click listener that scrolls the glance view to the clicked label.
 */
class GlanceItemClickListener implements AdapterView.OnItemClickListener {

	final GlanceActivity activity;
	final List items;

	GlanceItemClickListener(GlanceActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		String clickedRowLabel = (String) items.get(position);

		activity.glanceView.scrollToLabel(clickedRowLabel);
	}

}
