/*
 * Sets a TextView to a presentation's number and title, formatted and then parsed as HTML. Items
 * with no ID use the primary formatter and a line cap read from PresentationSettings. Items with
 * an ID use the fallback formatter and no line cap. bind casts and delegates to bindText, and
 * bound calls the empty onBound hook.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.formatting.TitleFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PresentationTextBinder implements ViewBinder {

	private final TitleFormatter primaryFormatter;
	private final TitleFormatter fallbackFormatter;
	private PresentationSettings settings;
	
	public PresentationTextBinder(
			TitleFormatter primaryFormatter,
			TitleFormatter fallbackFormatter,
			PresentationSettings settings) {
		this.primaryFormatter = primaryFormatter;
		this.fallbackFormatter = fallbackFormatter;
		this.settings = settings;
	}
	
	@Override
	public void bind(Object object, View view, int pos) {
		PresentationData data = (PresentationData) object;
		TextView textView = (TextView) view;
		
		bindText(data, textView);
	}

	@Override
	public void bound(View view) {
		onBound();
	}
	
	public void bindText(PresentationData data, TextView textView) {
		// Max lines is set in both branches, so a reused TextView never keeps the previous item's
		// cap.
		if (data.getId() == null) {
			textView.setText(Html.fromHtml(primaryFormatter.format(data.getNumber(), data.getTitle())));
			textView.setMaxLines(settings.getNumberOfSessionLines());
		} else {
			textView.setText(Html.fromHtml(fallbackFormatter.format(data.getNumber(), data.getTitle())));
			// Integer.MAX_VALUE in effect removes the line limit.
			textView.setMaxLines(Integer.MAX_VALUE);
		}
	}

	public void onBound() {
		// Does nothing by default.
	}

}
