package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.login.LoginService;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A1: the manifest's launcher starts the app on the event list downloaded from the server; a chosen event opens its home (or says it can't). */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Rule
    public final StartTestSupport start = new StartTestSupport();

    /** Taps the event's row, runs the choice and sign-in services it starts; the home it opens. */
    private String choose(Activity launcher, int row) throws Exception {
        return choose(launcher, com.velnevio.ala2018.R.id.recycler_view, row);
    }

    private String choose(Activity launcher, int listId, int row) throws Exception {
        ((RecyclerView) launcher.findViewById(listId)).getChildAt(row).performClick();
        Intent[] home = new Intent[1];
        StartTestSupport.await(() -> {
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                String name = service.getComponent().getClassName();
                if (name.equals(ContainerService.class.getName())) {
                    Robolectric.buildService(ContainerService.class, service).create().startCommand(0, 1);
                } else if (name.equals(LoginService.class.getName())) {
                    Robolectric.buildService(LoginService.class, service).create().startCommand(0, 1);
                }
            }
            home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return home[0] != null;
        });
        return home[0].getComponent().getClassName();
    }

    @Test
    public void launcherShowsTheEventListAndOpensTheChosenEvent() throws Exception {
        Activity activity = AppStart.launch(15000);
        assertEquals("JanusLoadActivity", activity.getClass().getSimpleName());
        List<String> shown = AppStart.texts(activity);
        assertTrue(String.valueOf(shown), shown.contains("Annual Conference 2018"));

        // the server out of reach: the choice ends in a message
        start.server.stop();
        ((RecyclerView) activity.findViewById(com.velnevio.ala2018.R.id.recycler_view)).getChildAt(1).performClick();
        Robolectric.buildService(ContainerService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        StartTestSupport.await(() -> "The event could not be opened.".equals(ShadowToast.getTextOfLatestToast()));
        start.server = StartTestSupport.startServer();

        assertEquals(HomeActivity.class.getName(), choose(activity, 1));
        // Back from the home finds the event list without its "Opening the event..." overlay
        assertEquals(View.GONE, activity.findViewById(com.velnevio.ala2018.R.id.janus_loading).getVisibility());
        assertEquals(BrickWallActivity.class.getName(), choose(activity, 0));
        // back to an event signed in to before: it is the current one again
        assertEquals(HomeActivity.class.getName(), choose(activity, 1));
        assertEquals("ALA18", EventScribeApplication.getAccountDetails().getAppEventID());

        // the collection under "My events" opens as an event does
        activity.findViewById(com.velnevio.ala2018.R.id.janus_tabs).findViewWithTag("0").performClick();
        StartTestSupport.await(() -> ((RecyclerView) activity.findViewById(com.velnevio.ala2018.R.id.collections_recycler_list)).getChildCount() == 1);
        assertEquals(HomeActivity.class.getName(), choose(activity, com.velnevio.ala2018.R.id.collections_recycler_list, 0));
        assertEquals("LIB", EventScribeApplication.getAccountDetails().getAppEventID());
        // its home's Posters entry opens the poster menu on the collection's config
        ListView entries = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(android.R.id.list);
        assertEquals("Posters", entries.getAdapter().getItem(0));
        entries.performItemClick(null, 0, 0);
        PosterMenuActivity posters = Robolectric.buildActivity(PosterMenuActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StartTestSupport.await(() -> posters.getRecyclerView().getAdapter() != null);
    }
}
