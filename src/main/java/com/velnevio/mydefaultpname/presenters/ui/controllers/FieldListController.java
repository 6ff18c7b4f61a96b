/*
 * Lists the distinct, non-empty values of one presenter column for an event, narrowed by a LIKE on
 * the search text when there is one. search fills values from the DAO, createAdapter replaces it
 * with the list it shows, and handleClick reads the tapped position from it, so all three work on
 * the same list. A tap hands the listener given in setListener a PresenterListController filtered
 * on this column and the tapped value.
 */
package com.velnevio.mydefaultpname.presenters.ui.controllers;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerController;
import com.velnevio.mydefaultpname.recycler.RecyclerListener;
import com.velnevio.mydefaultpname.recycler.SectionItem;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The distinct values of one presenter column (organization, country); a tap switches to the
 * presenters holding that value.
 */
class FieldListController implements RecyclerController<String> {
    private final ControllerFactory factory;
    private final String eventId;
    private final String column;
    private List<String> values = new ArrayList<>();
    private RecyclerListener listener;

    FieldListController(ControllerFactory factory, String eventId, String column) {
        this.factory = factory;
        this.eventId = eventId;
        this.column = column;
    }

    @Override
    public List<String> search(CharSequence query, AbstractDao dao, boolean bookmarkedOnly) {
        QueryParams params = new QueryParams().put("appEventID", eventId).notEquals(column, null).notEquals(column, "");
        // Only the presenters the presenter list shows: those with a last name.
        params.notEquals("presenterLastName", null).notEquals("presenterLastName", "");
        if (query != null && query.length() > 0) {
            params.addLike(column, query.toString());
        }
        // Selecting only this column with distinct gives one row per value, compared without case
        // for order: "acme" sorts before "Beta".
        params.selectColumns(column).setDistinct(true).orderBy(column + " COLLATE NOCASE");
        values = new ArrayList<>();
        for (Object row : dao.query(params)) {
            PresenterData p = (PresenterData) row;
            // Any column other than "org" is read through getCountry; ControllerFactory creates
            // this controller only for "org" and "country".
            values.add("org".equals(column) ? p.getOrg() : p.getCountry());
        }
        return values;
    }

    @Override
    public List<SectionItem> getSectionItems() {
        // With no sections, this list draws no headers.
        return new ArrayList<>();
    }

    @Override
    public List<SectionItem> getSections(List<String> items) {
        return new ArrayList<>();
    }

    @Override
    public RecyclerView.Adapter createAdapter(final Context context, List<String> items, RecyclerListener listener) {
        values = items;
        RecyclerAdapter<String> adapter = new RecyclerAdapter<>();
        adapter.setLayout(R.layout.recycler_presenter_row);
        adapter.setTextBinder(new ViewBinder<String, TextView>() {
            @Override
            public void bind(String item, TextView view, int position) {
                view.setText(item);
            }

            @Override
            public void bound(TextView view) {
            }
        });
        adapter.setItems(items);
        // A tap reaches handleClick with the tapped position.
        adapter.setOnItemClickListener((parent, view, position, id) -> handleClick(context, position));
        return adapter.build(context);
    }

    @Override
    public boolean hasBookmark() {
        return false;
    }

    @Override
    public boolean canGoBack() {
        // Unlike a presenter list opened from it, this list reports no way back.
        return false;
    }

    @Override
    public void setListener(RecyclerListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        listener = null;
    }

    @Override
    public void handleClick(Context context, int position) {
        // values.get(position) indexes the list last given to search or createAdapter. The new
        // controller reaches the screen through the listener from setListener, which release sets
        // to null.
        listener.switchController(factory.createPresenterList(eventId, column, values.get(position)));
    }
}
