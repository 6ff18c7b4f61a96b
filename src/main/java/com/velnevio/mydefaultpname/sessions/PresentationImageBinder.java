/*
 * Binds a PresentationData item to an ImageView. Items with no ID get a fixed placeholder drawable
 * and are made non-clickable. Items with an ID are made clickable and handed to the injected image
 * binder. bound only forwards to onBound, an empty hook that subclasses can override.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PresentationImageBinder implements ViewBinder {

	private final ViewBinder<PresentationData, ImageView> imageBinder;
	private ImageLoader imageLoader;
	
	public PresentationImageBinder(ViewBinder<PresentationData, ImageView> imageBinder,
			ImageLoader imageLoader) {
		this.imageBinder = imageBinder;
		this.imageLoader = imageLoader;
	}
	
	@Override
	public void bind(Object object, View view, int pos) {
		PresentationData data = (PresentationData) object;
		ImageView imageView = (ImageView) view;
		
		// Clearing the tag and click listener keeps a reused view from keeping the previous item's
		// tag or click handler.
		if (data.getId() == null) {
			imageLoader.displayImage(imageView, "drawable://" + R.drawable.session_placeholder);
			imageView.setTag(null);
			imageView.setOnClickListener(null);
			imageView.setClickable(false);
		} else {
			// Clickable is set back to true here because the placeholder branch turns it off on
			// the same view.
			imageView.setClickable(true);
			imageBinder.bind(data, imageView, pos);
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
