/*
 * Renders poster presenter rows from an ArrayAdapter whose items must be PosterSpeaker objects.
 * For each row, getView wraps the speaker in a SpeakerListItem with the current event's Conference
 * and the item flags. It then fills in the title, subtitle, photo and bookmark star. Tapping the
 * star toggles and syncs the bookmark through that same item and redraws the star.
 */
package com.velnevio.mydefaultpname.slides;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeaker;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerListItem;

import java.util.List;

/**
 * Poster presenter rows: the speaker's photo (or the placeholder), the title and subtitle of its
 * list item, and a bookmark star whose tap toggles and syncs the bookmark; getItem gives the
 * PosterSpeaker.
 */
public class ItemListAdapter extends ArrayAdapter<Object> {
    private final int layout;
    private final int itemFlags;
    private final ImageOptions options;

    /**
     * items is a raw List, and getView casts each element to PosterSpeaker, so any other element
     * type fails there with ClassCastException.
     */
    public ItemListAdapter(Context context, int layout, List items, int rowType, int itemFlags, ImageOptions options) {
        super(context, layout, items);
        this.layout = layout;
        this.itemFlags = itemFlags;
        this.options = options;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused as it is; every view below is set again, so nothing from an
        // earlier position carries over.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        PosterSpeaker speaker = (PosterSpeaker) getItem(position);
        SpeakerListItem item = new SpeakerListItem(speaker,
                Conference.getConference(EventScribeApplication.getEventId()), itemFlags);
        ((TextView) row.findViewById(R.id.item_title)).setText(item.getDisplayTitle());
        ((TextView) row.findViewById(R.id.item_subtitle)).setText(item.getSubtitle());
        // With no thumbnail, a null URL goes to the loader, which leaves the row to the display
        // options given at construction.
        ImageLoaderFactory.getLoader(0).displayImage(row.findViewById(R.id.item_photo),
                item.hasThumbnail() ? speaker.getPhotoUrl() : null, options);
        ImageView star = row.findViewById(R.id.item_bookmark);
        star.setImageResource(item.isFavorite() ? R.drawable.bookmarked : R.drawable.not_bookmarked);
        // The listener is replaced on each bind, so it always toggles the item for the row's
        // current position.
        star.setOnClickListener(v -> {
            item.toggleBookmarkAndSync();
            star.setImageResource(item.isFavorite() ? R.drawable.bookmarked : R.drawable.not_bookmarked);
        });
        return row;
    }
}
