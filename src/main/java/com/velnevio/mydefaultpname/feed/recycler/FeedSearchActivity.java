/*
 * Lists the current event's stored feed posts, newest first, keeping only those that match the
 * typed search term and the type filter, and rebuilds the list whenever a feed download finishes.
 * showFeed() queries the database, filters in memory and installs a fresh adapter. The adapter
 * drives eight binders from config, each paired with one view id of the row layout. Download
 * results arrive as EventBus events on the main thread: a completion with the FEED code runs
 * showFeed() again, and an error only stops the refresh spinner.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.database.DataHelper;
import com.velnevio.mydefaultpname.events.DownloadCompleteEvent;
import com.velnevio.mydefaultpname.events.DownloadErrorEvent;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedDownloadService;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.TintHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The event's feed: each stored post, newest first, as a recycler_row bound through a
 * RecyclerConfig. Pull to refresh downloads the feed again, the search button searches it for the
 * typed term, and the new post button opens the post screen.
 */
public class FeedSearchActivity extends BaseActivity {

    /**
     * Updated on every keystroke by the text watcher; while it is null or empty, the search does
     * not narrow the list.
     */
    public String searchTerm;
    /**
     * Not set here; while it is null or empty, posts of any type pass the filter.
     */
    public String feedFilter;

    private final RecyclerConfig<FeedData> config = new RecyclerConfig<>();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_search_activity);
        // One options object is shared by the photo and comment binders, and it caches loaded
        // images both in memory and on disk.
        ImageOptions imageOptions = new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        TintHelper tintHelper = new TintHelper(Color.GRAY);
        FeedUserClickListener userClickListener = new FeedUserClickListener();
        config.photoBinder = new FeedPhotoBinder(imageLoader, imageOptions, null);
        config.iconBinder = new FeedLikeBinder(null, tintHelper);
        config.countBinder = new FeedLikesCountBinder();
        config.dateBinder = new FeedDateBinder();
        config.captionBinder = new FeedClickBinder(null, tintHelper);
        config.rowBinder = new FeedCommentBinder(imageLoader, imageOptions, Color.GRAY, userClickListener, 0, Color.BLACK, Color.DKGRAY);
        config.footerBinder = new FeedCommentsBinder(imageLoader, imageOptions, Color.DKGRAY, userClickListener,
                Color.GRAY, Color.BLACK, Color.BLACK, Color.rgb(245, 245, 245));
        config.backgroundBinder = new FeedBackgroundBinder(Color.WHITE);

        recyclerView = findViewById(R.id.feed_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.feed_refresh);
        refreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        findViewById(R.id.feed_search_button).setOnClickListener(new FeedSearchClickListener(this));
        findViewById(R.id.feed_new_post).setOnClickListener(new FeedNewFeedClickListener(this));
        ((EditText) findViewById(R.id.feed_search_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchTerm = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs after every binder in config is set, because FeedAdapter copies those binders into
        // its array when it is built.
        showFeed();
    }

    /**
     * Shows the stored posts of the event whose comments hold the search term and whose type
     * matches the filter.
     */
    public void showFeed() {
        config.items = new ArrayList<>();
        // getDaoFor creates the FeedData table if it is missing, so a query before any download
        // finds an empty table instead of failing.
        Dao<FeedData, String> dao = DataHelper.getHelper(this).getDaoFor(FeedData.class);
        try {
            // orderBy with false sorts postTime descending, and SelectArg binds the event id as a
            // query parameter instead of pasting it into the SQL.
            for (FeedData post : dao.queryBuilder().orderBy("postTime", false)
                    .where().eq("appEventID", new SelectArg(EventScribeApplication.getEventId())).query()) {
                // The term is matched case-insensitively against Arrays.toString of the comments.
                // For example, ["Nice", "Talk"] becomes "[nice, talk]", which contains "talk" and
                // also "e, t". The filter must equal the type exactly.
                if ((!StringUtils.isNotEmpty(searchTerm) || Arrays.toString(post.getComments()).toLowerCase().contains(searchTerm.toLowerCase()))
                        && (!StringUtils.isNotEmpty(feedFilter) || feedFilter.equals(post.getType()))) {
                    config.items.add(post);
                }
            }
        } catch (SQLException e) {
            // nothing stored yet
        }
        // A new adapter is built each time, so the list shows config.items as just rebuilt.
        recyclerView.setAdapter(new FeedAdapter());
        // Stops the pull-to-refresh spinner whether the list came from a download or from a local
        // search.
        refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadCompleteEvent event) {
        // Other download kinds post the same event with other codes, and those are ignored here.
        if (event.getCode() == FeedDownloadService.FEED) {
            showFeed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadErrorEvent event) {
        // Keeps the list as it was; only the spinner stops.
        refreshLayout.setRefreshing(false);
    }

    /**
     * One recycler_row per post: each slot's view gets bound() once and bind() per post.
     */
    private class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * binders[i] fills the view with ids[i], so the two arrays must keep the same length and
         * order.
         */
        private final ViewBinder[] binders = {config.rowBinder, config.photoBinder, config.dateBinder,
                config.iconBinder, config.countBinder, config.captionBinder, config.footerBinder, config.backgroundBinder};
        private final int[] ids = {R.id.row, R.id.photo, R.id.date, R.id.icon, R.id.count, R.id.caption,
                R.id.footer, R.id.background};

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(config.layoutId, parent, false);
            for (int i = 0; i < binders.length; i++) {
                binders[i].bound(row.findViewById(ids[i]));
            }
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the views
            // are looked up again on each bind.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            for (int i = 0; i < binders.length; i++) {
                binders[i].bind(config.items.get(position), holder.itemView.findViewById(ids[i]), position);
            }
        }

        @Override
        public int getItemCount() {
            return config.items.size();
        }
    }
}
