package com.velnevio.mydefaultpname.recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.database.AbstractDao;

import java.util.List;

/**
 * One list of a screen that switches between lists: it searches its items, gives their sections
 * and adapter, and handles a tap on one of them.
 */
public interface RecyclerController<T> {

    List<T> search(CharSequence query, AbstractDao dao, boolean bookmarkedOnly);

    List<SectionItem> getSectionItems();

    List<SectionItem> getSections(List<T> items);

    RecyclerView.Adapter createAdapter(Context context, List<T> items, RecyclerListener listener);

    boolean hasBookmark();

    boolean canGoBack();

    void setListener(RecyclerListener listener);

    void release();

    void handleClick(Context context, int position);
}
