/*
 * A Fragment base whose views are bound by ButterKnife in onCreateView and released in
 * onDestroyView. refreshList is the single entry point: resume, search-text edits and swipe pulls
 * all call it. It queues loadItems on the executor shared with SearchListActivity, and only the
 * newest request's data reaches onDataLoaded. The search field stays bound even when hidden, and
 * the swipe container is optional in the layout.
 */
package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;

/**
 * A searchable list fragment over a RecyclerView. Like the list screens, it runs loadItems off
 * the main thread on every resume, search text change and pull, and hands the latest result to
 * onDataLoaded on the main thread.
 */
public abstract class DagBaseRecyclerFragment extends Fragment implements AdapterView.OnItemClickListener {

    protected ImageLoader imageLoader = ImageLoaderFactory.getLoader(0);
    RecyclerView recyclerView;
    protected ViewGroup defaultSearchLayout;
    protected EditText filterText;
    private SwipeRefreshLayout swipe;
    private Unbinder unbinder;
    /**
     * Counts refresh requests. A finished load is shown only if no newer request started after it.
     */
    private int searches;

    protected abstract int getLayoutId();

    public abstract Object loadItems(CharSequence query);

    public abstract void onDataLoaded(Object data);

    public boolean isSwipeEnabled() {
        return true;
    }

    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Must precede the lines below, which use recyclerView and filterText.
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The field is only hidden, so refreshList still reads its text, which stays empty unless
        // set.
        filterText.setVisibility(isSearchEnabled() ? View.VISIBLE : View.GONE);
        filterText.addTextChangedListener(new SearchListActivity.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshList();
            }
        });
        swipe = view.findViewById(R.id.swipe_container);
        if (swipe != null) {
            swipe.setEnabled(isSwipeEnabled());
            swipe.setOnRefreshListener(this::refreshList);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /** Searches again with the search text. */
    public void refreshList() {
        final CharSequence query = filterText.getText().toString();
        // Example: requests 1 and 2 are started. When load 1 finishes, search is 1 but searches is
        // 2, so its data is dropped.
        final int search = ++searches;
        // The single-thread executor runs loads one at a time, in the order they were requested.
        SearchListActivity.LOADER.execute(() -> {
            final Object data = loadItems(query);
            // A fragment detached before its load finishes has no activity, so the result is not
            // delivered.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // recyclerView is null after onDestroyView unbinds, so results that arrive
                    // after the view is gone are skipped.
                    if (search == searches && recyclerView != null) {
                        onDataLoaded(data);
                        if (swipe != null) {
                            swipe.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setSearchTextColor(int color) {
        filterText.setTextColor(color);
    }
}
