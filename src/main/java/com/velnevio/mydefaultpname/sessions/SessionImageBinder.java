package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Every session row shows the same fixed drawable, whatever session is bound. The placeholder
 * options given at construction apply while it loads.
 */
public class SessionImageBinder implements ViewBinder {
	
	private final ImageOptions placeholder;	
	private final ImageLoader imageLoader;

	SessionImageBinder(ImageLoader imageLoader, ImageOptions placeholder) {
		this.imageLoader = imageLoader;
		this.placeholder = placeholder;
	}
	
	@Override
	public void bind(Object object, View view, int position) {
		SessionData data = (SessionData) object;
		
		ImageView imageView = (ImageView) view;
		loadImage(imageView);
	}

	@Override
	public void bound(View view) {
		ImageView v = (ImageView) view;
		onBound();
	}
	
	public void loadImage(ImageView imageView) {
		imageLoader.displayImage(imageView,
				"drawable://2131231210",
				placeholder);
	}
	
	public void onBound() {
		// Does nothing by default.
	}

}
