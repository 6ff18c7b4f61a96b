/*
 * Searches an event's presenters through the DAO, limited to one column value or to bookmarked
 * rows when asked, then passes the rows through PresenterFilter. The last searched or adapted list
 * is kept in items; the letter sections and handleClick both index it, so their positions match
 * the adapter's rows. A tap opens the presenter's details through ActivityLauncher, and the
 * controller never switches the screen to another list.
 */
package com.velnevio.mydefaultpname.presenters.ui.controllers;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountPermissions;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterFilter;
import com.velnevio.mydefaultpname.presenters.SpeakerAdapterFactory;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerController;
import com.velnevio.mydefaultpname.recycler.RecyclerListener;
import com.velnevio.mydefaultpname.recycler.SectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenters A-Z with letter sections; a tap opens the presenter. Reached from a value list, back
 * returns to it.
 */
class PresenterListController implements RecyclerController<PresenterData> {
    private final SpeakerAdapterFactory adapterFactory;
    private final AccountPermissions permissions;
    private final String sortFilter;
    private final String eventId;
    private final String column;
    private final String value;
    private List<PresenterData> items = new ArrayList<>();

    PresenterListController(SpeakerAdapterFactory adapterFactory, AccountPermissions permissions, String sortFilter,
                            String eventId, String column, String value) {
        this.adapterFactory = adapterFactory;
        this.permissions = permissions;
        this.sortFilter = sortFilter;
        this.eventId = eventId;
        this.column = column;
        this.value = value;
    }

    @Override
    public List<PresenterData> search(CharSequence query, AbstractDao dao, boolean bookmarkedOnly) {
        QueryParams params = new QueryParams().put("appEventID", eventId);
        if (column != null) {
            // Column and value are set only for a list opened from a FieldListController tap;
            // ControllerFactory.create passes a null column.
            params.put(column, value);
        }
        if (bookmarkedOnly) {
            params.put("bookmarked", "1");
        }
        // Rows with a null or empty presenterLastName are left out, the same rows
        // FieldListController leaves out when it lists values.
        params.notEquals("presenterLastName", null).notEquals("presenterLastName", "");
        // A non-empty sortFilter names the sort column; otherwise presenterLastName is used.
        // Either way the comparison ignores case.
        params.orderBy((StringUtils.isNotEmpty(sortFilter) ? sortFilter : "presenterLastName") + " COLLATE NOCASE");
        // PresenterFilter gets the VIP-viewer permission and the query, and its result becomes
        // items.
        items = new PresenterFilter(permissions.isVipViewer()).setQuery(query).filter(dao.query(params), query);
        return items;
    }

    @Override
    public List<SectionItem> getSectionItems() {
        return getSections(items);
    }

    @Override
    public List<SectionItem> getSections(List<PresenterData> list) {
        List<SectionItem> sections = new ArrayList<>();
        String letter = "";
        for (int i = 0; i < list.size(); i++) {
            // A section starts wherever the uppercased first character of getLn changes: "Adams",
            // "allen", "Baker" give A at 0 and B at 2. A letter that comes back after another
            // starts a further section, as can happen when sortFilter sorts on another column.
            // substring(0, 1) needs getLn to have at least one character.
            String first = list.get(i).getLn().substring(0, 1).toUpperCase();
            if (!letter.equals(first)) {
                letter = first;
                sections.add(new SectionItem(letter, i));
            }
        }
        return sections;
    }

    @Override
    public RecyclerView.Adapter createAdapter(final Context context, List<PresenterData> list, RecyclerListener listener) {
        // Kept so handleClick and getSectionItems index the list the adapter shows.
        items = list;
        RecyclerAdapter<PresenterData> adapter = adapterFactory.createRecyclerAdapter();
        adapter.setItems(list);
        adapter.setOnItemClickListener((parent, view, position, id) -> handleClick(context, position));
        return adapter.build(context);
    }

    @Override
    public boolean hasBookmark() {
        return true;
    }

    @Override
    public boolean canGoBack() {
        // True only for a list opened from a value list.
        return column != null;
    }

    @Override
    public void setListener(RecyclerListener listener) {
    }

    @Override
    public void release() {
    }

    @Override
    public void handleClick(Context context, int position) {
        ActivityLauncher.startPresenterDetails(context, items.get(position).getId());
    }
}
