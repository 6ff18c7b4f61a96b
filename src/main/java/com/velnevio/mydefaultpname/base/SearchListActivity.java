package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnevio.ala2018.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A screen listing the items loadItems finds for the search text (and the bookmarked-only toggle).
 * Each search runs loadItems off the main thread; the latest search's items reach onDataLoaded on
 * the main thread. The list searches again on every resume, text change, toggle and pull.
 */
public abstract class SearchListActivity<L> extends BaseActivity implements AdapterView.OnItemClickListener {

    static final Executor LOADER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "list-loader");
        t.setDaemon(true);
        return t;
    });

    protected CharSequence searchQuery = "";
    protected boolean bookmarkedOnly;
    EditText filterText;
    private ImageView bookmarkToggle;
    private SwipeRefreshLayout swipe;
    private int searches;

    protected abstract int getLayoutId();

    /** The items matching the query; runs off the main thread. */
    protected abstract L loadItems(CharSequence query);

    /** Shows the items of the latest search; runs on the main thread. */
    protected abstract void onDataLoaded(L items);

    protected boolean isSearchEnabled() {
        return false;
    }

    protected boolean hasBookmarks() {
        return false;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bindViews();
        filterText = findViewById(R.id.filter_text);
        if (filterText != null) {
            filterText.addTextChangedListener(new AfterTextChanged() {
                @Override
                public void afterTextChanged(Editable s) {
                    refreshList(s.toString());
                }
            });
        }
        bookmarkToggle = findViewById(R.id.bookmark_toggle);
        if (bookmarkToggle != null) {
            showBookmarkIcon();
            bookmarkToggle.setOnClickListener(v -> {
                bookmarkedOnly = !bookmarkedOnly;
                showBookmarkIcon();
                refreshList(searchQuery);
            });
        }
        swipe = findViewById(R.id.swipe_container);
        if (swipe != null && isSwipeEnabled()) {
            swipe.setOnRefreshListener(() -> refreshList(searchQuery));
        } else if (swipe != null) {
            swipe.setEnabled(false);
        }
    }

    /** The hooks are asked once the subclass's onCreate has run. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (filterText != null) {
            filterText.setVisibility(isSearchEnabled() ? View.VISIBLE : View.GONE);
        }
        if (hasBookmarks()) {
            showBookmarkToggle();
        } else {
            hideBookmarkToggle();
        }
    }

    /** A text watcher that hears only the text after each change. */
    abstract static class AfterTextChanged implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /** Binds the layout's views to fields (ButterKnife bindings or lookups). */
    abstract void bindViews();

    @Override
    protected void onResume() {
        super.onResume();
        refreshList(searchQuery);
    }

    private void showBookmarkIcon() {
        bookmarkToggle.setImageResource(bookmarkedOnly ? R.drawable.bookmarked : R.drawable.not_bookmarked);
    }

    public void showBookmarkToggle() {
        if (bookmarkToggle != null) {
            bookmarkToggle.setVisibility(View.VISIBLE);
        }
    }

    public void hideBookmarkToggle() {
        if (bookmarkToggle != null) {
            bookmarkToggle.setVisibility(View.GONE);
        }
    }

    /** Searches again with this query; the list is hidden until its items are shown. */
    public void refreshList(CharSequence query) {
        final CharSequence q = query == null ? "" : query;
        searchQuery = q;
        final int search = ++searches;
        setContentVisible(false);
        LOADER.execute(() -> {
            final L items = loadItems(q);
            runOnUiThread(() -> {
                if (search == searches && !isDestroyed()) {
                    onDataLoaded(items);
                    setContentVisible(true);
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                }
            });
        });
    }

    /** Shows the list, or the progress view while it loads. */
    public void setContentVisible(boolean visible) {
        View progress = findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }
}
