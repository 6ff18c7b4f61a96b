/*
 * Sets a meeting row's favorite icon and whether tapping it does anything. The choice follows the
 * item's placeholder and favorite flags and, for favorites, the presentation's external-favorite
 * and bookmark state.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class FavoriteIconBinder implements ViewBinder {

	private ImageLoader imageLoader = null;
	private View.OnClickListener clickListener = null;
	
	public FavoriteIconBinder(ImageLoader imageLoader, View.OnClickListener listener) {
		this.imageLoader = imageLoader;
		this.clickListener = listener;
	}
	
	@Override
	public void bind(Object item, View v, int index) {
		MeetingListItem mli = (MeetingListItem) item;
		ImageView itemView = (ImageView) v;
		this.bindFavoriteIcon(mli, itemView);
	}

	@Override
	public void bound(View v) {
		onBound();
	}
	
	public void onBound() {}
	
	/**
	 * Assigns the drawable resource for the favorite icon to the imageview.
	 * 
	 * @param mli
	 * @param view
	 */
	public void bindFavoriteIcon(MeetingListItem mli, ImageView view) {
		// Placeholder is checked first, so it wins over showFavorite. This branch and the last one
		// clear the tag and listener so a reused view does not keep a previous row's click target.
		if (mli.isPlaceholder()) {
			view.setTag(null);
			view.setOnClickListener(null);
			imageLoader.displayImage(view, "drawable://" + R.drawable.session_placeholder);
		} else if (mli.isShowFavorite()) {

			// The same listener is set on every favorite icon, so the presentation stored in the
			// tag is what ties a click to its row. Items with showFavorite set must carry a
			// presentation, as it is dereferenced just below.
			view.setTag(mli.getPresentation());
			view.setOnClickListener(clickListener);
			
			// Set the favorite icon to the correct resource
			if (mli.getPresentation().isExternalFav()) {
				imageLoader.displayImage(view, "drawable://" + R.drawable.external_favorite);
			} else {
				if (mli.getPresentation().isBookmarked()) {
					imageLoader.displayImage(view, "drawable://" + R.drawable.bookmarked);
				} else {
					imageLoader.displayImage(view, "drawable://" + R.drawable.not_bookmarked);
				}
			}
		} else {
			// Make sure that this icon is not clickable
			view.setTag(null);
			view.setOnClickListener(null);
			imageLoader.displayImage(view, "drawable://"+mli.getIndex());
		}
	}
}
