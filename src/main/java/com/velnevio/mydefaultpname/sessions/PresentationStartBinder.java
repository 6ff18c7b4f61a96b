/*
 * Fills a TextView for a PresentationData item. An item with no ID shows its start value directly,
 * and an item with an ID is passed to RoomAuthorBinder for room and author text. bound only calls
 * the empty onBound hook.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.RoomAuthorBinder;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PresentationStartBinder implements ViewBinder {

	private final RoomAuthorBinder textBinder;
	
	public PresentationStartBinder(RoomAuthorBinder textBinder) {
		this.textBinder = textBinder;
	}
	
	@Override
	public void bind(Object object, View view, int pos) {
		PresentationData data = (PresentationData) object;
		TextView textView = (TextView) view;
		
		if (data.getId() == null) {
			// Visibility is reset only in this branch; the other branch leaves it to
			// RoomAuthorBinder.
			textView.setVisibility(View.VISIBLE);
			textView.setText(data.getStart());
		} else {
			textBinder.bindRoomAndAuthors(data, textView);
		}
	}

	@Override
	public void bound(View view) {
		onBound();
	}
	
	public void onBound() {
		// Does nothing by default.
	}

}
