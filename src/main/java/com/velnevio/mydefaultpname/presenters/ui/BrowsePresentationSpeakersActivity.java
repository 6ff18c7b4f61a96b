/*
 * Shows a searchable, sectioned list of speakers whose data and adapter come from a swappable
 * RecyclerController. onCreate builds the permissions, the adapter factory and the controller
 * factory, and starts with the controller for filter "0". Choosing a filter-menu radio button
 * replaces the controller. switchController keeps the outgoing controller so Back can restore it,
 * but only one earlier controller is remembered. Every change of controller calls refreshList with
 * the current search, and onDataLoaded then installs section headers and a new adapter from
 * whichever controller is current.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountPermissions;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.menu.filter.FilterMenuBuilder;
import com.velnevio.mydefaultpname.header.views.BaseConfigLoader;
import com.velnevio.mydefaultpname.header.views.FooterView;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelLookup;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.presenters.SpeakerAdapterFactory;
import com.velnevio.mydefaultpname.presenters.ui.controllers.ControllerFactory;
import com.velnevio.mydefaultpname.recycler.HeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerController;
import com.velnevio.mydefaultpname.recycler.RecyclerListener;
import com.velnevio.mydefaultpname.recycler.SectionItem;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.List;

public class BrowsePresentationSpeakersActivity<T> extends BaseRecyclerActivity<T> implements RecyclerListener,  RadioGroup.OnCheckedChangeListener {

    PresenterDataSource presenterDataSource = null;
    private LabelLookup labels = null;

    @Override
    protected void setupActionBar() {
        toolbar = BaseConfigLoader.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
        // The title is label 3 from the config labels, so labels must already be set when this
        // runs.
        String title = labels.getLabel(3);
        ((FooterView) toolbar).setTitle(title);
        final BannerBuilder builder = new BannerBuilder(getConfigInfo(), bannerLayout);
        setBanner(builder.build("People"));
    }

    /**
     * currentController answers every list, search, section and click call. previousController
     * holds at most one earlier controller for Back.
     */
    private RecyclerController<T> currentController = null;
    private RecyclerController<T> previousController = null;

    @Override
    public List<T> loadItems(CharSequence query) {
        // Search goes to the current controller along with the shared data source and the
        // inherited bookmarkedOnly flag.
        return currentController.search(query, presenterDataSource, bookmarkedOnly);
    }

    @Override
    protected List<SectionItem> getSections() {
        return currentController.getSectionItems();
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected boolean hasSectionHeaders() {
        return true;
    }

    @Override
    public boolean hasBookmarks() {
        return currentController.hasBookmark();
    }

    @Override
    public void onBackPressed() {
        // Back returns to the saved controller only if one exists and the current one allows it.
        // Otherwise the activity handles Back normally. The saved slot is then cleared, so a
        // second Back leaves the screen.
        if (previousController != null && currentController.canGoBack()) {
            currentController.release();
            currentController = previousController;
            previousController = null;
            // The restored controller needs this activity as its listener again, because
            // switchController cleared it when it was set aside.
            currentController.setListener(this);
            refreshList(searchQuery);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The old controller is released first. The new one is built from the tag of the chosen
        // radio button.
        currentController.release();
        String newFilter = (String) radioGroup.findViewById(checkedId).getTag();
        currentController = controllerFactory.create(newFilter, getConference().getEventId());
        selectedFilter = newFilter;
        // Only filter "0" forgets the saved previous controller. With other filters, Back can
        // still return to an earlier saved controller.
        if (newFilter.equals("0")) {
            previousController = null;
        }
        currentController.setListener(this);
        if (currentController.hasBookmark()) {
            showBookmarkToggle();
        } else {
            hideBookmarkToggle();
        }
        refreshList(searchQuery);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate. setupActionBar reads labels, so it must not run
        // before this line.
        labels = new LabelLookup(getConfigInfo().getLabels());
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The restored tag is used to mark the selected item in the filter menu.
            selectedFilter = savedInstanceState.getString("selectedFooter");
        }

        presenterDataSource = new PresenterDataSource(getApplicationContext(), getConference());

        // Permissions combine the account role with the event's boost settings. The same instance
        // goes to both the adapter factory and the controller factory.
        AccountPermissions permissions = new AccountPermissions(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings());
        SpeakerAdapterFactory adapterFactory = new SpeakerAdapterFactory(getConfigInfo(), permissions, imageLoader, imageOptions, presenterDataSource, getConference());
        controllerFactory = new ControllerFactory(adapterFactory, permissions, getIntent().getStringExtra("sortFilter"));
        // The starting controller always uses filter "0", whatever selection was restored.
        currentController = controllerFactory.create("0", getConference().getEventId());
        // This only warns: the screen still loads while event information is downloading.
        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
            Toast toast = Toast.makeText(this,
                    "Event Information is still being downloaded.  Please be patient.",
                    Toast.LENGTH_LONG);
            toast.show();
        }
        // The filter menu is built only when speaker filters are configured. This activity is its
        // listener, so choices arrive in onCheckedChanged.
        if (StringUtils.isNotEmpty(getConfigInfo().getSpeakerFilters())) {
            FilterMenuBuilder filterMenuBuilder = new FilterMenuBuilder(this);
            filterMenuBuilder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
            filterMenuBuilder.setForegroundColor(getConfigInfo().getNavFgColor());
            filterMenuBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());
            filterMenuBuilder.setListener(this);
            filterMenuBuilder.setHolder(findViewById(R.id.holder));
            filterMenuBuilder.setSearchLayout((ViewGroup) findViewById(R.id.default_search_layout));
            filterMenuBuilder.setFilterMap(getConfigInfo().getSpeakerFilterMap());
            filterMenuBuilder.setSelectedTag(selectedFilter);
            filterMenuBuilder.build().show();
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        setLayoutManager(layoutManager);
        // Section headers are drawn by this item decoration. Its sections are replaced on every
        // data load.
        headerDecoration = new HeaderDecoration(getResources().getDimensionPixelSize(R.dimen.
                recycler_header_height), true);
        getRecyclerView().addItemDecoration(headerDecoration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentController.release();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentController.handleClick(this, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        setContentVisible(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putString("selectedFooter", selectedFilter);
    }

    @Override
    public void onDataLoaded(List<T> items) {
        // Sections are computed from the loaded items before the adapter is set, so the headers
        // match the new rows. A new adapter is created on every load.
        headerDecoration.setSections(currentController.getSections(items));
        getRecyclerView().setAdapter(currentController.createAdapter(this, items, this));
        setContentVisible(true);
    }

    ControllerFactory controllerFactory = null;
    private HeaderDecoration headerDecoration = null;
    private String selectedFilter = null;
    /**
     * These image options are passed through the adapter factory to the speaker photo binder.
     */
    private final ImageOptions imageOptions = ImageOptionsFactory.createOptions(true, true, true);

    public void switchController(RecyclerController newController) {
        // The outgoing controller stops receiving callbacks and is kept as the previous one,
        // replacing any controller saved earlier.
        currentController.setListener(null);
        previousController = currentController;
        currentController = newController;
        newController.setListener(this);
        // The bookmark toggle is shown only when the new controller supports bookmarks.
        if (currentController.hasBookmark()) {
            showBookmarkToggle();
        } else {
            hideBookmarkToggle();
        }
        refreshList(searchQuery);

    }
}
