/*
 * Recycler-backed search screen over stored Janus events. newInstance puts the upcomingOnly flag
 * in the arguments, onCreate reads it back, and onActivityCreated builds the DAO and applies
 * styling; loadItems then queries for a search term, and onDataLoaded turns the result into a new
 * adapter. A row click starts ContainerService for that event and tells the hosting
 * JanusLoadActivity to show loading, while onResume and onPause select a tab and open or close the
 * soft keyboard.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusManager;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment provides a search interface for events for Janus.
 */
public class JanusAppsSearchFragment extends DagBaseRecyclerFragment {

    @Inject
    JanusManager janusManager;

    /**
     * Shared by every instance, built once when the class loads, and passed to each
     * AlbumImageBinder.
     */
    static protected ImageOptions imageOptions = ImageOptionsFactory.createOptions(true, true, true);

    private RecyclerViewAdapter<JanusAppData> adapter = null;
    /**
     * Indicates if only upcoming events are being shown.
     */
    private volatile boolean upcomingOnly;
    /**
     * Created in onActivityCreated, so loadItems must not run before that callback.
     */
    private JanusAppDataDao appDao;
    /**
     * The list last shown by onDataLoaded; onItemClick indexes it by row position, so it must
     * match the adapter's items.
     */
    private List<JanusAppData> apps = null;
    private JanusJson janusJson;

    /**
     * Creates the events search, optionally limited to upcoming events.
     */
    public static JanusAppsSearchFragment newInstance(boolean upcomingOnly) {
        JanusAppsSearchFragment janusSearchFragment = new JanusAppsSearchFragment();

        Bundle args = new Bundle();
        args.putBoolean("upcomingOnly", upcomingOnly);
        janusSearchFragment.setArguments(args);

        return janusSearchFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.janus_recycler_search;
    }

    @Override
    public Object loadItems(CharSequence term) {
        QueryParams queryParams = new QueryParams();
        List<JanusAppData> apps;

        // The upcoming list hands its whole query, term included, to janusManager.
        if (upcomingOnly) {
            apps = appDao.query(janusManager.getUpcomingQuery(term));
        } else {
            // Otherwise lists entries by start, newest first, keeping only rows with isSandbox and
            // containerFlag equal to "0".
            queryParams.orderBy("start desc");
            queryParams.put("isSandbox", "0");
            queryParams.put("containerFlag", "0");

            // Epoch seconds as text, used as the bound for sunrise and sunset; integer division
            // drops the milliseconds, so 1700000000123 ms gives "1700000000".
            String currentTime = (System.currentTimeMillis() / 1000) + "";

            queryParams.before("sunrise", currentTime);
            queryParams.after("sunset", currentTime);
            // A non-empty term is added through addOrLike to six columns; an empty term leaves
            // only the time and flag filters.
            if (StringUtils.isNotEmpty(term)) {
                String querystring = term.toString();
                queryParams.addOrLike("event", querystring);
                queryParams.addOrLike("client", querystring);
                queryParams.addOrLike("city", querystring);
                queryParams.addOrLike("state", querystring);
                queryParams.addOrLike("country", querystring);
                queryParams.addOrLike("iconText", querystring);
            }

            apps = appDao.query(queryParams);
        }


        return apps;
    }

    @Override
    public void onDataLoaded(Object data) {
        // Each load rebuilds the adapter from scratch and replaces the one on the RecyclerView;
        // this fragment is the click listener, so row taps reach onItemClick.
        apps = (List<JanusAppData>) data;
        EventNameBinder nameBinder = new EventNameBinder();
        AlbumImageBinder albumImageBinder = new AlbumImageBinder(imageLoader, imageOptions);
        DatesBinder datesBinder = new DatesBinder();
        RecyclerAdapter<JanusAppData> builder = new RecyclerAdapter<>();
        builder.setItems(apps);
        builder.setTextBinder(nameBinder);
        builder.setOnItemClickListener(this);
        builder.setImageBinder(albumImageBinder);
        builder.setSecondaryTextBinder(datesBinder);
        builder.setLayout(R.layout.janus_app_recycler_row);
        this.adapter = builder.build(getActivity());

        getRecyclerView().setAdapter(this.adapter);

    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built from the attached activity, which serves as the Context for the database helper.
        this.appDao = new JanusAppDataDao(getActivity());
        setLayoutManager(new LinearLayoutManager(getActivity()));

        // Styling
        this.janusJson = janusManager.getJanusJson();
        // The search bar takes its background colour from the Janus JSON settings.
        defaultSearchLayout.setBackgroundColor(janusJson.getBackgroundColor());
        setSearchTextColor(Color.BLACK);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before onActivityCreated and loadItems use it; a missing key means the full search.
        this.upcomingOnly = getArguments().getBoolean("upcomingOnly", false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes apps from the last onDataLoaded; the activity must be a
        // JanusLoadActivity, or the cast after starting the service fails.
        Intent i = ContainerService.createIntent(getActivity(), apps.get(position).getEventId(), true);

        getActivity().startService(i);

        ((JanusLoadActivity) getActivity()).showLoading();

    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before pausing.
        Activity activity = getActivity();
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // With nothing focused, a new View stands in so getWindowToken can still be called.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Selects tab 2 for the upcoming list and tab 4 for the full search.
        int index = 4;

        if (upcomingOnly) {
            index = 2;
        }

        ((JanusLoadActivity) getActivity()).selectTab(index);

        // Only the full search forces the keyboard open and focuses filterText, so typing can
        // start at once; onPause closes it again.
        if (!upcomingOnly) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager
                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            filterText.requestFocus();

        }
    }
}
