/*
 * Shows a session's start and end times as "start - end" in a TextView. bind casts and delegates
 * to bindTime, and bound calls the empty onBound hook.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SessionTimeBinder implements ViewBinder {

	@Override
	public void bind(Object object, View view, int pos) {
		SessionData sessionData = (SessionData) object;
		TextView timeTextView = (TextView) view;
		bindTime(sessionData, timeTextView);
	}
	
	@Override
	public void bound(View view) {
		onBound();
	}
	
	public void bindTime(SessionData data, TextView textView) {
		// A null time appears as the text "null", since String.format prints null that way.
		String time = String.format("%s - %s",
				data.getSessionTimeStart(), data.getSessionTimeEnd());
		textView.setText(time);
	}

	public void onBound() {
		// Does nothing by default.
	}

}
