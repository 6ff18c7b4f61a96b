package com.velnevio.mydefaultpname.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.ConferenceFlags;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.StartTestSupport;
import com.velnevio.mydefaultpname.sync.ConferenceSyncer;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.utils.HttpUtils;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** M1: the schedule XML loaded by RetrieveData saved as meetings; M2: a schedule entry pushed, its server id stored. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSyncTest {

    /**
     * The form endpoint for schedule pushes; the server records each form posted to it, and the
     * tests read them back through pushes.
     */
    private static final String PUSH = "/app/userSchedules/UserSchedulePush2016-01.asp";
    /**
     * uto -5 is the event's offset from UTC, which is applied when start times are turned into
     * Unix seconds.
     */
    private final ScheduleFixture f = new ScheduleFixture("{appEventID:'ALA18',appClientID:'ALA',uto:'-5'}");

    @After
    public void tearDown() {
        f.stop();
    }

    /** The app's load of the schedule (RetrieveData, flag 26), then the event's meetings in start order. */
    private List<MeetingData> download(String firstTitle) throws InterruptedException {
        // Download type 26 selects the schedule load, and afterwards the conference must carry
        // flag 26.
        Intent intent = new Intent(f.ctx, RetrieveData.class).putExtra("downloadTypeExtra", 26).putExtra("eventId", "ALA18");
        Robolectric.buildService(RetrieveData.class, intent).create().startCommand(0, 1);
        QueryParams params = new QueryParams().put("appEventID", "ALA18").orderBy("calculatedStartUnix");
        // The title check on the earliest meeting tells the second download's data apart from rows
        // left over from the first.
        StartTestSupport.await(() -> {
            List<MeetingData> rows = new MeetingDao(f.ctx).query(params);
            return !rows.isEmpty() && firstTitle.equals(rows.get(0).getTitle());
        });
        assertTrue(new ConferenceFlags(f.conference).hasFlag(26));
        return new MeetingDao(f.ctx).query(params);
    }

    /**
     * Builds a sync entry for a MeetingData row from its local id, with the fields joined by @@@
     * in the order the push handler reads them.
     */
    private SyncData entry(MeetingData m, String... fields) {
        SyncData data = new SyncData();
        data.setDataType("MeetingData");
        data.setDataId(String.valueOf(m.getId()));
        data.setPostData(String.join("@@@", fields));
        return data;
    }

    @Test
    public void scheduleXmlIsSavedAndAKnownGuidIsUpdatedInPlace() throws Exception {
        List<MeetingData> first = download("Breakfast with the board");
        assertEquals(2, first.size());
        MeetingData breakfast = first.get(0);
        assertEquals("501", breakfast.getServerId());
        // Notes keep their inline markup as stored.
        assertEquals("Bring the <b>agenda</b>", breakfast.getNotes());
        assertEquals("Room 101", breakfast.getLocation());
        assertEquals(1529586000L, breakfast.getCalculatedStartUnix()); // 2018-06-21 08:00 at UTC-5

        // Posting to the push endpoint with guid g-501 and scheduleID 501 changes the server's
        // copy of the breakfast to a new title and a 09:00 start.
        HttpUtils.postData(f.server.baseUrl() + PUSH, "title=Board+breakfast&date=2018-06-21&start=09:00&end=10:00"
                + "&location=Room+101&eventID=ALA18&accountID=1234&scheduleID=501&isScheduled=1&guid=g-501");
        List<MeetingData> second = download("Board breakfast");
        assertEquals(2, second.size());
        // The local id is unchanged, so the meeting with the known guid was updated, not added
        // again.
        assertEquals(breakfast.getId(), second.get(0).getId());
        assertEquals("Board breakfast", second.get(0).getTitle());
        // The start moves 3600 s later, from 1529586000 to 1529589600, matching the change from
        // 08:00 to 09:00.
        assertEquals(1529589600L, second.get(0).getCalculatedStartUnix());
    }

    @Test
    public void pushSendsTheFormAndStoresTheServerId() {
        MeetingDao dao = new MeetingDao(f.ctx);
        MeetingData lunch = new MeetingData();
        lunch.setTitle("Lunch & talk");
        lunch.setAppEventID("ALA18");
        dao.save(lunch);
        DatabaseSyncStore store = new DatabaseSyncStore(f.ctx, f.conference);
        // Eleven fields with an empty tenth one and no twelfth, so the push sends an empty guid.
        store.save(entry(lunch, "Lunch & talk", "", "2018-06-21", "12:00", "13:00", "Cafe", "ALA", "ALA18", "1234", "", "1"));

        // sync reports one entry handled, and the server id 1001 from the reply is stored on the
        // meeting.
        assertEquals(1, new ConferenceSyncer(f.conference, store).sync());
        assertEquals("1001", dao.findById(lunch.getId()).getServerId());
        Map<String, String> form = f.server.pushes(PUSH).get(0);
        assertEquals("Lunch & talk", form.get("title"));
        assertEquals("12:00", form.get("start"));
        assertEquals("1234", form.get("accountID"));
        // source is added by the push itself; it is not one of the entry's fields.
        assertEquals("android", form.get("source"));
        assertEquals("", form.get("guid"));
    }

    @Test
    public void twelfthFieldIsTheGuidAndARefusedPushKeepsTheMeeting() {
        MeetingDao dao = new MeetingDao(f.ctx);
        MeetingData m = new MeetingData();
        dao.save(m);
        SchedulePushHandler handler = new SchedulePushHandler();
        String url = f.server.baseUrl();

        // The tenth field, 77, becomes the meeting's server id, and the twelfth, g-9, is sent as
        // the guid.
        assertTrue(handler.sync(entry(m, "Walk", "", "2018-06-22", "07:00", "07:30", "Park", "ALA", "ALA18", "1234", "77", "1", "g-9"), url));
        assertEquals("g-9", f.server.pushes(PUSH).get(0).get("guid"));
        assertEquals("77", dao.findById(m.getId()).getServerId());

        MeetingData untitled = new MeetingData();
        dao.save(untitled);
        // With an empty title, date and times, sync still returns true, but the server records no
        // second push and no server id is stored.
        assertTrue(handler.sync(entry(untitled, "", "", "", "", "", "", "ALA", "ALA18", "1234", "", "1"), url));
        assertNull(dao.findById(untitled.getId()).getServerId());
        assertEquals(1, f.server.pushes(PUSH).size());
    }
}
