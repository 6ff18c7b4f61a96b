/*
 * Shows a meeting item's image from its URL through the given image loader and options, or hides
 * the image view when the URL is not valid; bind casts its arguments and calls bindImage.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class WebImageBinder implements ViewBinder {

	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;
	
	public WebImageBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
	}
	
	@Override
	public void bind(Object item, View v, int index) {
		MeetingListItem mli = (MeetingListItem) item;
		ImageView itemView = (ImageView) v;
		bindImage(mli, itemView);
	}

	@Override
	public void bound(View v) {
		onBound();
	}
	
	public void bindImage(MeetingListItem mli, ImageView view) {
		// URLUtil.isValidUrl returns false for null or empty strings, so items without an image
		// URL hide the view, and GONE frees its space.
		if (URLUtil.isValidUrl(mli.getImageUrl())) {
			view.setVisibility(View.VISIBLE);
			imageLoader.displayImage(view, mli.getImageUrl(), imageOptions);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	public void onBound() {}
}
