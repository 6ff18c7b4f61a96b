/*
 * Lists poster presenters through a swappable ListController. loadItems asks the current
 * controller to search the SpeakerRepository, and onDataLoaded asks the same controller for an
 * adapter over those results, so its search must run before its createAdapter. Filter controllers
 * call switchList to put a filtered list in place, keeping the old controller in previousList so
 * back returns to it; radio-group changes build a fresh controller from the chosen tag.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.activities.ListController;
import com.velnevio.mydefaultpname.activities.ListHost;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.header.views.BaseConfigLoader;
import com.velnevio.mydefaultpname.header.views.FooterView;
import com.velnevio.mydefaultpname.labels.LabelLookup;
import com.velnevio.mydefaultpname.menu.filter.FilterMenuBuilder;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerRepository;

import java.util.List;

public class BrowsePosterSpeakers extends BaseListActivity 
	implements ListHost, RadioGroup.OnCheckedChangeListener {
	
	private LabelLookup labels = null;
	private SpeakerRepository speakerRepository = null;

	private ListController currentList = null;
	/**
	 * Controller to restore on back; only one level is kept, so a second switchList overwrites it.
	 */
	private ListController previousList = null;
	
	/**
	 * Tag of the last chosen filter option, saved under "selectedFooter" and passed to the filter
	 * menu through setSelectedTag.
	 */
	private String selectedTag = null;
	
	@Override
	public boolean hasFooterMenu() {
		return false;
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean hasBookmarks() {
        return currentList.hasBookmark();
	}

	@Override
	protected boolean hasOptionsMenu() {
	    return true;
	}

	@Override
	protected void setupActionBar() {
		labels = new LabelLookup(getConfigInfo().getLabels());
		toolbar = BaseConfigLoader.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
        ((FooterView) toolbar).setTitle(labels.getLabel(4));
		setBanner(new BannerBuilder(getConfigInfo(), bannerLayout).build("People"));
	}


	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		currentList.onItemClick(BrowsePosterSpeakers.this, position);
	}

	@Override
	public void switchList(ListController list) {
	    // Clears the outgoing controller's host while it waits as previousList; onBackPressed sets
	    // the host again.
	    currentList.setHost(null);
	    previousList = currentList;
	    currentList = list;
	    currentList.setHost(this);
	    if (currentList.hasBookmark()) {
	    	showBookmarkToggle();
	    } else {
	    	hideBookmarkToggle();
	    }
        refreshToolbar();
	    refreshList(searchQuery);
	}
	
	@Override
	public List loadItems(CharSequence s) {
	    // The repository is passed as the DAO that each controller casts back to
	    // SpeakerRepository.
	    return currentList.search(s, speakerRepository, bookmarkedOnly);
	}

	@Override
	public void onDataLoaded(List items) {
	    setAdapter(currentList.createAdapter(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clears the outgoing controller's params and host before a new one is built for the tag.
		currentList.reset();
		String tag = (String) group.findViewById(checkedId).getTag();
		currentList = StringUtils.createSpeakerListController(tag, getConference().getEventId());
		// Tag "0" is the one onCreate starts with; choosing it drops the back history.
		if ("0".equals(tag)) {
		    previousList = null;
		}
		selectedTag = tag;
		currentList.setHost(this);
	     if (currentList.hasBookmark()) {
	    	    showBookmarkToggle();
	     } else {
	    	    hideBookmarkToggle();
	     }
        refreshToolbar();
		refreshList(searchQuery);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // Set before super.onCreate so currentList is non-null if the base class calls
	    // hasBookmarks, loadItems or onDataLoaded during it.
	    currentList = StringUtils.createSpeakerListController("0",
	            getConference().getEventId());
		super.onCreate(savedInstanceState);
		
        if (savedInstanceState != null) {
            selectedTag = savedInstanceState.getString("selectedFooter");
        }
        
		speakerRepository = new SpeakerRepository(getApplicationContext(), getConference());
		
		// Only warns; creation continues and onResume still loads the list.
		if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
		    Toast.makeText(BrowsePosterSpeakers.this, 
                    "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
		
		// The filter menu is built only when the configuration lists poster presenter filters.
		if (StringUtils.isNotEmpty(getConfigInfo().getPosterPresenterFilters())) {
		    FilterMenuBuilder filterMenu = new FilterMenuBuilder(this);
	        filterMenu.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
	        filterMenu.setForegroundColor(getConfigInfo().getNavFgColor());
	        filterMenu.setBackgroundColor(getConfigInfo().getNavBgColor());
	        filterMenu.setListener(this);
	        filterMenu.setHolder(findViewById(R.id.holder));
	        filterMenu.setSearchLayout(findViewById(R.id.default_search_layout));
	        filterMenu.setFilterMap(getConfigInfo().getPosterPresenterFilterMap());
	        filterMenu.setSelectedTag(selectedTag);
	        filterMenu.build().show();
		} 
	}

	@Override
    public void onResume() {
	    super.onResume();
        refreshList(searchQuery);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        outState.putString("selectedFooter", selectedTag);
	}
	
    @Override
    public void onBackPressed() {
        // Back steps to previousList only from a controller that supports bookmarks, which the
        // string filters don't; from a filter list or with no history, normal back handling runs
        // and the list is not refreshed.
        if (currentList.supportsBookmarks() && previousList != null) {
            currentList = previousList;
            currentList.setHost(this);
            if (currentList.hasBookmark()) {
                showBookmarkToggle();
            } else {
                hideBookmarkToggle();
            }
            refreshToolbar();
        } else {
            super.onBackPressed();
            return;
        }
        refreshList(searchQuery);
    }


	@Override
	public void onDestroy() {
		super.onDestroy();
		currentList.reset();
	}
}
