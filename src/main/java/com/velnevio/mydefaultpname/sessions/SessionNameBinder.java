/*
 * Puts a SessionData's session name into a TextView, parsed as HTML. The line cap given to the
 * constructor is applied in bound, not in bind.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SessionNameBinder implements ViewBinder {

	private final int maxLines;
	
	public SessionNameBinder(int maxLines) {
		this.maxLines = maxLines;
	}
	
	@Override
	public void bind(Object data, View view, int pos) {
		SessionData sessionData = (SessionData) data;
		
		TextView nameTextView = (TextView) view;
		bindName(sessionData, nameTextView);
	}

	@Override
	public void bound(View view) {
		TextView nameView = (TextView) view;
		nameView.setMaxLines(maxLines);
	}
	
	public void bindName(SessionData data, TextView textView) {
		textView.setText(Html.fromHtml(data.getSessionName()));
	}

}
