/*
 * Starts PlayerDownloadService for event ALA18 and reads its outcome from EventBus. The test
 * registers itself, and each complete or error event is queued as "complete <code>" or "error
 * <code>". download registers, runs create and startCommand, and waits up to 10 s for the first
 * queued entry, returning null if none arrives. One test checks that the downloaded players
 * replace a stored one. The other points leaderboardURL at a page the server does not serve and
 * expects the error event.
 */
package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.DownloadCompleteEvent;
import com.velnevio.mydefaultpname.events.DownloadErrorEvent;
import com.velnevio.mydefaultpname.tasks.players.PlayerDao;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.ConferenceServer;

/** T3: the leaderboard download from the config's leaderboardURL, ended by a code-21 event. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDownloadServiceTest {
    /**
     * Holds up to 4 entries. add throws IllegalStateException once it is full.
     */
    private final BlockingQueue<Object> events = new ArrayBlockingQueue<>(4);
    private ConferenceServer server;

    @Subscribe
    public void onEvent(DownloadCompleteEvent e) {
        events.add("complete " + e.getCode());
    }

    @Subscribe
    public void onEvent(DownloadErrorEvent e) {
        events.add("error " + e.getCode());
    }

    /**
     * download registers on the default bus, which lives beyond one test. Without this unregister
     * the next registration of the same subscriber would throw.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private Object download() throws Exception {
        EventBus.getDefault().register(this);
        Intent intent = new Intent().putExtra("eventId", "ALA18");
        Robolectric.buildService(PlayerDownloadService.class, intent).create().startCommand(0, 1);
        return events.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void playersOfTheEventReplaceTheStoredOnes() throws Exception {
        server = TestEvent.start("tasksText:'Hunt'", "role:'1'");
        PlayerDao dao = new PlayerDao(RuntimeEnvironment.getApplication());
        // A player with account "99" is saved before the download. It is missing from the result,
        // so rows of the event that are not in the leaderboard do not survive.
        PlayerData gone = new PlayerData();
        gone.setAccountID("99");
        gone.setAppEventID("ALA18");
        dao.save(gone);

        assertEquals("complete 21", download());
        // Collected as name:points strings into a set, so the row order returned by query does not
        // matter to the comparison.
        Set<String> players = new TreeSet<>();
        for (PlayerData p : dao.query(new QueryParams().put("appEventID", "ALA18"))) {
            players.add(p.getName() + ":" + p.getPoints());
        }
        assertEquals(Set.of("Ann Lee:15", "Ben Ortiz:30", "Cara Diaz:5"), players);
    }

    @Test
    public void aFailedDownloadPostsTheErrorEvent() throws Exception {
        // TestEvent.start replaces {base} with the server's base URL, so this URL points at the
        // same server.
        server = TestEvent.start("tasksText:'Hunt',leaderboardURL:'{base}/app/tasks/none.asp'", "role:'1'");
        assertEquals("error 21", download());
    }
}
