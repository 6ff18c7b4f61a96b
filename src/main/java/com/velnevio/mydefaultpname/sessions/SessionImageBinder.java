/*
 * Shows the fixed session placeholder drawable in an ImageView for every item, ignoring the item
 * itself, with the ImageOptions given at construction. bind delegates to loadImage, and bound
 * calls the empty onBound hook. The constructor is package-private.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SessionImageBinder implements ViewBinder {
	
	private final ImageOptions placeholder;	
	private final ImageLoader imageLoader;

	SessionImageBinder(ImageLoader imageLoader, ImageOptions placeholder) {
		this.imageLoader = imageLoader;
		this.placeholder = placeholder;
	}
	
	@Override
	public void bind(Object object, View view, int position) {
		ImageView imageView = (ImageView) view;
		loadImage(imageView);
	}

	@Override
	public void bound(View view) {
		onBound();
	}
	
	public void loadImage(ImageView imageView) {
		imageLoader.displayImage(imageView,
				"drawable://" + R.drawable.session_placeholder,
				placeholder);
	}
	
	public void onBound() {
		// Does nothing by default.
	}

}
