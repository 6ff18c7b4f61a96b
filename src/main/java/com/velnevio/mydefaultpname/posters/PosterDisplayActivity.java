/*
 * Loads the poster row whose ID is in extra "posterId" and shows its number and its HTML title.
 * After every click, the bookmark button's label is refreshed from ActivityBookmarkToggle. The
 * view button passes the poster and the current account to ActivityLauncher, which fetches and
 * shows the image. A failed database query closes the screen.
 */
package com.velnevio.mydefaultpname.posters;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DataHelper;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * One poster (extra "posterId"): its number and title, its bookmark (ActivityBookmarkToggle) and
 * a button that downloads and shows the poster image.
 */
public class PosterDisplayActivity extends AppCompatActivity {

    DataHelper databaseHelper = null;
    PosterData poster = null;

    private ActivityBookmarkToggle bookmarkToggle = null;
    private Button bookmarkButton = null;

    /**
     * Valid only once onCreate has loaded poster. Before that it is null.
     */
    public Conference getConference() {
        return Conference.getConference(poster.getAppEventID());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poster_display);
        databaseHelper = DataHelper.getHelper(this);
        try {
            Dao<PosterData, String> dao = databaseHelper.getDaoFor(PosterData.class);
            poster = dao.queryForId(getIntent().getStringExtra("posterId"));
        } catch (SQLException e) {
            // finish followed by return stops onCreate before the views are filled from a poster
            // that never loaded.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.poster_number)).setText(poster.getPosterNumber());
        ((TextView) findViewById(R.id.poster_title)).setText(Html.fromHtml(poster.getPosterTitle()));

        bookmarkToggle = new ActivityBookmarkToggle(this);
        bookmarkButton = findViewById(R.id.poster_bookmark);
        bookmarkButton.setOnClickListener(v -> {
            bookmarkToggle.toggleBookmark();
            // Re-read after the toggle so the label shows the new state.
            showBookmark();
        });
        showBookmark();

        findViewById(R.id.poster_view).setOnClickListener(v ->
                ActivityLauncher.downloadAndShowPoster(this, poster, EventScribeApplication.getAccountDetails()));
    }

    private void showBookmark() {
        // The label reflects the toggle's state, not the raw bookmarked string.
        bookmarkButton.setText(bookmarkToggle.isBookmarked() ? R.string.poster_bookmarked : R.string.poster_bookmark);
    }
}
