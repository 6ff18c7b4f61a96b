package com.velnevio.mydefaultpname.settings;

import android.view.View;
import android.widget.Switch;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SettingsSwitchBinder implements ViewBinder {

	@Override
	public void bind(Object data, View view, int position) {
		SettingsActivity.SettingItem item = (SettingsActivity.SettingItem) data;
		Switch switchView = (Switch) view;
		bindSwitch(item, switchView);
	}

	@Override
	public void bound(View view) {
		onBound();
	}

	/**
	 * The previous listener is removed and the checked state set before the new listener is
	 * attached, so neither fires for it. Hidden switches lose their listener so a recycled view
	 * cannot run a previous item's handler.
	 */
	public void bindSwitch(SettingsActivity.SettingItem item, Switch switchView) {
		if (item.showSwitch) {
			switchView.setVisibility(View.VISIBLE);
			switchView.setOnCheckedChangeListener(null);
			switchView.setChecked(item.checked);
			switchView.setOnCheckedChangeListener(item.onCheckedChangeListener);
		} else {
			switchView.setVisibility(View.GONE);
			switchView.setOnCheckedChangeListener(null);
			switchView.setFocusable(false);
		}
	}

	public void onBound() {
		// Does nothing by default.
	}

}
