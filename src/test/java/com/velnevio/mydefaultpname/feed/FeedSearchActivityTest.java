/*
 * Starts FeedSearchActivity against a local ConferenceServer and checks the feed rows, taps on
 * their author and comment blocks, the new-post and search buttons, and then an author's profile
 * and a message sent from it. setUp points the app at the stub through the conference.server
 * property and a saved AppInfo; tearDown clears the property and stops the server. Rows appear
 * only after pullToRefresh runs the download service in-process and idles the main looper.
 */
package com.velnevio.mydefaultpname.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ConferenceServer;

/** G2 and G3: the event's feed rows from the downloaded feed, and the feed's actions. */
@RunWith(RobolectricTestRunner.class)
public class FeedSearchActivityTest {

    private ConferenceServer server;
    private FeedSearchActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = ConferenceServer.start(0);
        System.setProperty("conference.server", server.baseUrl());
        StringUtils.savePreference("eventId", "ALA18");
        new AppInfoDao(RuntimeEnvironment.getApplication()).save(new Gson().fromJson(
                "{eventID: 'ALA18', clientID: 'ALA', serverUrl: '" + server.baseUrl() + "'}", AppInfo.class));
        activity = Robolectric.buildActivity(FeedSearchActivity.class).setup().get();
        list = activity.findViewById(R.id.feed_list);
    }

    @After
    public void tearDown() {
        System.clearProperty("conference.server");
        server.stop();
    }

    /**
     * Reads the text of one view inside a laid-out row child.
     */
    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Pulls to refresh and runs the download service it starts. */
    private void pullToRefresh() {
        // The listener is read by reflection from the mListener field and called directly, because
        // setRefreshing(true) on its own does not notify it.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.feed_refresh);
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The refresh must have started FeedDownloadService; the service is then built and
        // onHandleIntent runs on this thread, and idling the main looper lets the list rebind.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FeedDownloadService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(FeedDownloadService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowPhotoDateLikesCommentsAndUsers() {
        pullToRefresh();
        assertEquals(2, list.getChildCount());
        // newest first: a text post, then a photo post with three comments
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.photo).getVisibility());
        // Counts are pluralised: 3 gives "3 likes", while 1 gives "1 like".
        assertEquals("3 likes", text(0, R.id.count));
        assertEquals("Where is the exhibit hall?", text(0, R.id.feed_user_comment));

        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.photo).getVisibility());
        assertEquals("June 22, 2018 9:15 AM", text(1, R.id.date));
        assertEquals("1 like", text(1, R.id.count));
        assertEquals("Ada Moss", text(1, R.id.feed_user_name));
        assertEquals("City Library", text(1, R.id.feed_user_org));
        LinearLayout comments = list.getChildAt(1).findViewById(R.id.footer);
        // The photo post's footer holds two comment views on a light grey background.
        assertEquals(2, comments.getChildCount());
        assertEquals(Color.rgb(245, 245, 245), ((ColorDrawable) comments.getBackground()).getColor());
        assertEquals("Ben Hale", ((TextView) comments.getChildAt(0).findViewById(R.id.feed_user_name)).getText().toString());
        assertEquals("Great keynote", ((TextView) comments.getChildAt(1).findViewById(R.id.feed_user_comment)).getText().toString());
    }

    @Test
    public void userTapNewPostAndSearch() throws Exception {
        pullToRefresh();
        // Tapping the second row's author block starts a profile with appUserId U1; tapping its
        // first comment view starts one with U2.
        list.getChildAt(1).findViewById(R.id.feed_user_block).performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals("U1", author.getStringExtra("appUserId"));
        ((LinearLayout) list.getChildAt(1).findViewById(R.id.footer)).getChildAt(0).performClick();
        assertEquals("U2", shadowOf(activity).getNextStartedActivity().getStringExtra("appUserId"));

        ((EditText) activity.findViewById(R.id.feed_search_text)).setText("keynote");
        // The current search text goes along with the new-post intent as the searchTerm extra.
        activity.findViewById(R.id.feed_new_post).performClick();
        Intent newPost = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedNewFeedActivity.class.getName(), newPost.getComponent().getClassName());
        assertEquals("keynote", newPost.getStringExtra("searchTerm"));

        activity.findViewById(R.id.feed_search_button).performClick();
        // The search result arrives asynchronously, so the loop sleeps and idles the looper up to
        // 200 times, about ten seconds, until one row remains.
        for (int i = 0; i < 200 && list.getChildCount() != 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getChildCount());
        assertEquals("Ada Moss", text(0, R.id.feed_user_name));

        // the author's profile, on the stand-in's event data, and a message sent from it
        StartTestSupport.install("ALA18");
        // The work manager is initialised and the app users are loaded from the stub before the
        // profile opens on the author intent captured above.
        StartTestSupport.initWorkManager();
        RetrieveData.load(activity, server.baseUrl(), "appusers", "ALA18", AppUser.class);
        AppUserDetailsActivity profile = Robolectric.buildActivity(AppUserDetailsActivity.class, author).setup().get();
        assertEquals("Ada Moss", ((TextView) profile.findViewById(R.id.name_txt)).getText().toString());
        ((ViewGroup) profile.findViewById(R.id.secondary_menu_icons)).getChildAt(1).performClick();
        // The second icon in the secondary menu opens a dialog whose view is an EditText;
        // confirming it sends the message.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Hello");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the stub has recorded a push to the send-message path, then reads the first
        // push's Subject.
        StartTestSupport.await(() -> !server.pushes("/app/appusers/SendMessage2018-01.asp").isEmpty());
        assertEquals("Message From Dana Reed", server.pushes("/app/appusers/SendMessage2018-01.asp").get(0).get("Subject"));
    }
}
