package com.velnevio.mydefaultpname.activities;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.labels.Label;

import java.util.List;

/**
 * One list of a screen that switches between lists: it searches, gives its adapter and handles a
 * tap on one of its rows.
 */
public interface ListController {

    boolean supportsBookmarks();

    boolean hasBookmark();

    void reset();

    void onItemClick(Context context, int position);

    List search(CharSequence query, AbstractDao dao, boolean bookmarkedOnly);

    void setParams(QueryParams params);

    ListAdapter createAdapter(Context context);

    void setHost(ListHost host);

    String getLabelText(Label label);
}
