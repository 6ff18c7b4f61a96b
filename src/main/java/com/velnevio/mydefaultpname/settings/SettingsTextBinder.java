/*
 * Sets a TextView to a setting item's label. bind casts the item and view and delegates to
 * bindText, and bound calls onBound, an empty hook for subclasses.
 */
package com.velnevio.mydefaultpname.settings;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SettingsTextBinder implements ViewBinder {

	@Override
	public void bind(Object data, View view, int position) {
		SettingsActivity.SettingItem details = (SettingsActivity.SettingItem) data;
		TextView textView = (TextView) view;
		bindText(details, textView);
	}
	
	@Override
	public void bound(View view) {
		onBound();
	}
	
	public void bindText(SettingsActivity.SettingItem details, TextView textView) {
		textView.setText(details.label);
	}

	public void onBound() {
		// Does nothing by default.
	}

}
