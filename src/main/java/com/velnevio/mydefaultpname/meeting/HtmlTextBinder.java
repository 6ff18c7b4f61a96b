/*
 * Shows a meeting item's description as HTML in a text view, or hides the view when the
 * description is empty; bind and bound delegate to bindHtml and the empty onBound hook.
 */
package com.velnevio.mydefaultpname.meeting;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class HtmlTextBinder implements ViewBinder {

	@Override
	public void bind(Object item, View v, int index) {
		MeetingListItem mli = (MeetingListItem) item;
		TextView textView = (TextView) v;
		bindHtml(mli, textView);
	}

	@Override
	public void bound(View v) {
		onBound();
	}
	
	public void onBound() {}
	
	public void bindHtml(MeetingListItem mli, TextView view) {
		// Set the description text
		if (StringUtils.isNotEmpty(mli.getDescription())) {
			view.setText(Html.fromHtml(mli.getDescription()));
	        view.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so an item without a description takes no space in the
			// row.
			view.setVisibility(View.GONE);
		}
	}
}
