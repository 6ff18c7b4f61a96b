/*
 * Small checks on presenter parts. They cover the favourite push task against a bare stub server,
 * the VIP filter on seeded presenters, the snapshot screen's layout, and the photo binder
 * resetting visibility when a view is reused.
 */
package com.velnevio.mydefaultpname.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;

import com.velnevio.mydefaultpname.snapshot.SnapShotActivity;
import com.velnevio.mydefaultpname.sync.SyncData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.ConferenceServer;

@RunWith(RobolectricTestRunner.class)
public class PresenterPartsTest {

    /** S4: a presenter favourite reaches the planner push with its presenterID. */
    @Test
    public void favoritePushTaskPushesThePresenterFavourite() {
        ConferenceServer server = ConferenceServer.start(0);
        try {
            SyncData data = new SyncData();
            // The post data is a single @@@-separated string; the push is expected to carry 501 as
            // presenterID and 1 as isScheduled.
            data.setPostData("ALA18@@@8@@@K8@@@501@@@2018-06-21T09:00:00@@@1");
            // sync returns true when the push to the server's base URL succeeds.
            assertTrue(new FavoritePushTask().sync(data, server.baseUrl()));
            Map<String, String> push = server.pushes("/app/planner/FavPush2016-02.asp").get(0);
            assertEquals("501", push.get("presenterID"));
            assertEquals("1", push.get("isScheduled"));
        } finally {
            // Stopping the server in finally shuts it down even when an assertion fails.
            server.stop();
        }
    }

    /** S6: any filter text keeps only the VIP presenters; none keeps all. */
    @Test
    public void vipFilterKeepsVipPresentersForAnyConstraint() {
        List<PresenterData> presenters = Seed.rows("presenters", PresenterData[].class);
        // Any non-empty text, here "x", keeps only the VIP presenters; of the seeded three, only
        // 501 is a VIP.
        List<PresenterData> vips = new VipFilter().filter(presenters, "x");
        assertEquals(1, vips.size());
        assertEquals("501", vips.get(0).getId());
        // An empty constraint returns all three presenters.
        assertEquals(3, new VipFilter().filter(presenters, "").size());
    }

    /** S11: the snapshot screen shows its layout. */
    @Test
    public void snapShotActivityShowsItsLayout() {
        SnapShotActivity activity = Robolectric.buildActivity(SnapShotActivity.class).setup().get();
        // The screen's layout is the first child of the content frame.
        TextView content = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Snapshot", content.getText().toString());
    }

    /** A recycled photo view hidden for a presenter without a photo shows the next presenter's photo. */
    @Test
    public void speakerPhotoShowsAgainOnARecycledView() {
        SpeakerPhotoBinder binder = new SpeakerPhotoBinder(ImageLoaderFactory.getLoader(0), null);
        ImageView photo = new ImageView(RuntimeEnvironment.getApplication());
        binder.bind(new Gson().fromJson("{}", PresenterData.class), photo, 0);
        // A presenter with no photo leaves the view INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, photo.getVisibility());
        binder.bind(new Gson().fromJson("{photo:'501.jpg'}", PresenterData.class), photo, 1);
        // Rebinding the same view for a presenter with a photo must make it VISIBLE again, as
        // happens when a list row is reused.
        assertEquals(View.VISIBLE, photo.getVisibility());
    }
}
