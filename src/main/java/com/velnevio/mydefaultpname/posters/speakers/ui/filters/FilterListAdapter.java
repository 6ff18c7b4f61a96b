/*
 * Default speaker controller: search builds QueryParams from the event id, a bookmark flag and the
 * typed text, asks SpeakerRepository for a SpeakerList, and createAdapter wraps that list in row
 * views; a row click opens that speaker's details. Params persist between searches, so keys set
 * from outside, such as a city from CityFilter, stay in effect. The city, country, state and
 * organization filters subclass it with string lists.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.activities.ListController;
import com.velnevio.mydefaultpname.activities.ListHost;
import com.velnevio.mydefaultpname.slides.ItemListAdapter;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.Label;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeaker;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerList;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerRepository;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.List;
import java.util.Map;

public class FilterListAdapter implements ListController {
	protected String appEventId = null;
	/**
	 * Adapter from the last createAdapter; onItemClick reads rows from it, so it is null until one
	 * is made.
	 */
	ListAdapter adapter = null;
	/**
	 * Set through setHost; subclasses call its switchList on item clicks.
	 */
	ListHost host = null;
	QueryParams params = new QueryParams();
	
	private SpeakerList results = null;
	private ImageOptions imageOptions = ImageOptionsFactory.createOptions(true, true, true);
	
	@Override
	public boolean supportsBookmarks() {
		return true;
	}
	
	public void setAppEventId(String appEventId) {
		this.appEventId = appEventId;
	}

	@Override
	public void reset() {
		params.clear();
		host = null;
	}

	@Override
	public void onItemClick(Context c, int i) {
		PosterSpeaker speaker = (PosterSpeaker) adapter.getItem(i);
		ActivityLauncher.startPosterSpeakerDetails(c, speaker.getPresenterId());
	}

	@Override
	public List search(CharSequence cs, AbstractDao dao, boolean bookmarkedOnly) {
		String[] fields = SpeakerRepository.SEARCH_FIELDS;
		// The event id is put on each search, since a filter click may hand over params without
		// it.
		params.put("appEventID", appEventId);
		// Bookmark and text clauses are added or removed each time instead of clearing params, so
		// other keys survive.
		if (bookmarkedOnly) {
			params.put("speakerBookmarked", "1");
		} else {
			params.getEqualsParams().remove("speakerBookmarked");
		}
		if (StringUtils.isNotEmpty(cs)) {
			for (int i=0; i<fields.length; i++) {
				params.addOrLike(fields[i], cs.toString());
			}
		} else {
			Map<String,String> orLikeParams = params.getOrLikeParams();
			for (int i=0; i<fields.length; i++) {
				orLikeParams.remove(fields[i]);
			}
		}
		results = ((SpeakerRepository) dao).getSpeakers(params);
		return results;
	}

	@Override
	public void setParams(QueryParams p) {
		this.params = p;
	}

	@Override
	public ListAdapter createAdapter(Context c) {
		// Wraps the results of the last search, which is null if search has not run.
		adapter = new ItemListAdapter(c, R.layout.poster_presenter_row, results, 
				4, 101, imageOptions);
		return adapter;
	}

	@Override
	public void setHost(ListHost h) {
		this.host = h;
	}

    @Override
    public String getLabelText(Label label) {
        throw null;
    }

    @Override
    public boolean hasBookmark() {
        return true;
    }
}
