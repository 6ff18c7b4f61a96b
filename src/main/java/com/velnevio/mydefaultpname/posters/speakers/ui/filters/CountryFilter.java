/*
 * Lists the event's countries, narrowed by LIKE on the typed text; tapping a country switches the
 * host to the tag "0" controller limited to that country.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.activities.ListController;
import com.velnevio.mydefaultpname.slides.SimpleListAdapter;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerRepository;

import java.util.List;

public class CountryFilter extends FilterListAdapter {

	private List<String> countries = null;
	
	public CountryFilter() {
	    super();
	}

	@Override
	public boolean supportsBookmarks() {
		return false;
	}

	@Override
	public void onItemClick(Context c, int i) {
		// Reads the row from the adapter made over the last search; the cast below needs the
		// factory to return a FilterListAdapter.
		String s = (String) adapter.getItem(i);
		ListController list = StringUtils.createSpeakerListController("0", appEventId);
		// The new controller receives this filter's own params instance; e.g. tapping "Canada"
		// leaves {country=Canada}, and its search then adds appEventID.
		params.clear();
		params.put("country", s);
		((FilterListAdapter)list).params = params;
		host.switchList(list);
	}

	@Override
	public List search(CharSequence cs, AbstractDao dao, boolean bookmarkedOnly) {
		params.clear();
		params.put("appEventID", appEventId);
		// Only null skips the LIKE clause; empty text still adds one.
		if (cs != null) {
			params.addLike("country", cs.toString());
		}
		countries = ((SpeakerRepository) dao).getCountries(params);
		return countries;
	}

	@Override
	public ListAdapter createAdapter(Context c) {
		adapter = new SimpleListAdapter(c, R.layout.menu_list_row, countries);
		return adapter;
	}

	@Override
	public boolean hasBookmark() {
		return false;
	}
}
