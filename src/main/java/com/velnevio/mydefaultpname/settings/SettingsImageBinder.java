/*
 * Loads a setting item's icon into an ImageView through ImageLoader, using the placeholder options
 * given at construction. bind casts and delegates to bindImage, and bound calls the empty onBound
 * hook.
 */
package com.velnevio.mydefaultpname.settings;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SettingsImageBinder implements ViewBinder {

	private final ImageLoader imageLoader;
	private final ImageOptions placeholder;

	public SettingsImageBinder(ImageLoader imageLoader, ImageOptions placeholder) {
		this.imageLoader = imageLoader;
		this.placeholder = placeholder;
	}

	@Override
	public void bind(Object data, View view, int position) {
		SettingsActivity.SettingItem details = (SettingsActivity.SettingItem) data;
		ImageView imageView = (ImageView) view;
		bindImage(details, imageView);
	}

	@Override
	public void bound(View view) {
		onBound();
	}

	public void bindImage(SettingsActivity.SettingItem details, ImageView imageView) {
		imageLoader.displayImage(imageView,
				"drawable://" + details.iconRes,
				placeholder);
	}

	public void onBound() {
		// Does nothing by default.
	}

}
