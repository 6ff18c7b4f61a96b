/*
 * Shows two lists: the collections on top and the signed-in events in the main recycler. loadItems
 * queries both and returns them as a Pair, and onDataLoaded casts that Pair back, gives each
 * recycler an adapter built from the same row layout and binders, and hides any section whose list
 * is empty. The DAOs and JanusManager must be injected before these methods run. The host activity
 * must be a JanusLoadActivity, because each resume marks tab 0 as selected there.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.JanusAppSettings;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusManager;
import com.velnevio.mydefaultpname.janus.JanusSettingsDao;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * "My events": the collections of events (container apps) above the events the user has signed
 * in to. A tap on either list opens that event.
 */
public class JanusMyAppsSearchFragment extends DagBaseRecyclerFragment {

    /**
     * Injected through JanusAppsInjector right after the fragment is created; null until then.
     */
    JanusAppDataDao appDao;
    JanusSettingsDao settingsDao;
    JanusManager janusManager;

    RecyclerView collectionsRecyclerView;
    TextView collections;
    TextView myEvents;
    View collectionsHolder;
    View myEventsHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.janus_my_apps_search;
    }

    /**
     * The collections (containerFlag "1") first, the signed-in events second.
     */
    @Override
    public Object loadItems(CharSequence term) {
        // Collections, newest start first, compared as text. The search term is not used because
        // search is disabled here.
        List<JanusAppData> collectionApps = appDao.query(new QueryParams().put("containerFlag", "1").orderBy("start desc"));
        List<JanusAppData> signedIn = new ArrayList<>();
        // Each signed-in id is looked up in the event list, and ids with no row there are skipped;
        // for example, three signed-in events with one missing give two rows. The order follows
        // the settings table.
        for (JanusAppSettings settings : settingsDao.queryForAll()) {
            JanusAppData app = appDao.findById(settings.getEventId());
            if (app != null) {
                signedIn.add(app);
            }
        }
        // first holds the collections and second the signed-in events; onDataLoaded relies on this
        // order.
        return new Pair<>(collectionApps, signedIn);
    }

    @Override
    public void onDataLoaded(Object data) {
        Pair<List<JanusAppData>, List<JanusAppData>> lists = (Pair<List<JanusAppData>, List<JanusAppData>>) data;
        // Each list gets its own click listener, built with this fragment and both lists.
        collectionsRecyclerView.setAdapter(buildAdapter(lists.first, true, new FirstAppListClickListener(this, lists)));
        getRecyclerView().setAdapter(buildAdapter(lists.second, false, new SecondAppListClickListener(this, lists)));
        // An empty list hides its whole holder instead of showing an empty section.
        collectionsHolder.setVisibility(lists.first.isEmpty() ? View.GONE : View.VISIBLE);
        myEventsHolder.setVisibility(lists.second.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The two lists differ only in their items, their listener and the flag given to the dates
     * binder; both share the search fragment's static image options.
     */
    private RecyclerView.Adapter<?> buildAdapter(List<JanusAppData> apps, boolean containers, AdapterView.OnItemClickListener listener) {
        RecyclerAdapter<JanusAppData> builder = new RecyclerAdapter<>();
        builder.setItems(apps);
        builder.setTextBinder(new EventNameBinder());
        builder.setImageBinder(new AlbumImageBinder(imageLoader, JanusAppsSearchFragment.imageOptions));
        builder.setSecondaryTextBinder(new DatesShortBinder(containers));
        builder.setOnItemClickListener(listener);
        builder.setLayout(R.layout.janus_app_recycler_row);
        // Built against the activity, so the fragment must be attached.
        return builder.build(getActivity());
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each RecyclerView needs its own LayoutManager, because one instance cannot be attached
        // to two recyclers.
        collectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // janus.json is read again on each call, and its color string is parsed here.
        defaultSearchLayout.setBackgroundColor(janusManager.getJanusJson().getBackgroundColor());
    }

    @Override
    public void onResume() {
        // Each resume marks tab 0 as selected in the host, which also sets the tab the host
        // rebuilds after a download.
        super.onResume();
        ((JanusLoadActivity) getActivity()).selectTab(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
