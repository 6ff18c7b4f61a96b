/*
 * Lists the event's organizations, narrowed by LIKE on the typed text; tapping one switches the
 * host to the tag "0" controller whose params hold only that organization.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui.filters;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.activities.ListController;
import com.velnevio.mydefaultpname.slides.SimpleListAdapter;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerRepository;

import java.util.List;

public class OrganizationFilter extends FilterListAdapter {

	private List<String> organizations = null;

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
		// A fresh QueryParams, so this filter's own params stay separate from the new
		// controller's; e.g. tapping "Acme" gives {posterPresenterOrganization=Acme}, and its
		// search then adds appEventID.
		QueryParams organizationParam = new QueryParams();
		organizationParam.put("posterPresenterOrganization", s);
        ((FilterListAdapter) list).params = organizationParam;
		host.switchList(list);
	}

	@Override
	public List search(CharSequence cs, AbstractDao dao, boolean bookmarkedOnly) {
		params.clear();
		params.put("appEventID", appEventId);
		// Only null skips the LIKE clause; empty text still adds one.
		if (cs != null) {
		    params.addLike("posterPresenterOrganization", cs.toString());
		}
		organizations = ((SpeakerRepository) dao).getOrganizations(params);
		return organizations;
	}

	@Override
	public ListAdapter createAdapter(Context c) {
		adapter = new SimpleListAdapter(c, R.layout.menu_list_row, organizations);
		return adapter;
	}

	@Override
	public boolean hasBookmark() {
		return false;
	}
	
}
