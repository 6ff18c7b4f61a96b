package com.velnevio.mydefaultpname.slides;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeaker;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerListItem;

import java.util.List;

/**
 * Poster presenter rows (title and subtitle of each speaker's list item); getItem gives the
 * PosterSpeaker.
 */
public class ItemListAdapter extends ArrayAdapter<Object> {
    private final int layout;
    private final int itemFlags;

    public ItemListAdapter(Context context, int layout, List items, int rowType, int itemFlags, ImageOptions options) {
        super(context, layout, items);
        this.layout = layout;
        this.itemFlags = itemFlags;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        SpeakerListItem item = new SpeakerListItem((PosterSpeaker) getItem(position),
                Conference.getConference(EventScribeApplication.getEventId()), itemFlags);
        ((TextView) row.findViewById(R.id.item_title)).setText(item.getDisplayTitle());
        ((TextView) row.findViewById(R.id.item_subtitle)).setText(item.getSubtitle());
        return row;
    }
}
