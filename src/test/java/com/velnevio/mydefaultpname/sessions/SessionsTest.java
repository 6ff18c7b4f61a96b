package com.velnevio.mydefaultpname.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presenters.Seed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** S10: sessions stored per conference and read back by id and date. */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest {

    @Test
    public void sessionDaoSavesQueriesAndPrunes() {
        Conference conference = Seed.conference("http://127.0.0.1:1", "");
        SessionDao dao = new SessionDao(RuntimeEnvironment.getApplication(), conference);
        List<SessionData> sessions = Seed.rows("sessions", SessionData[].class);
        dao.saveAll(sessions);

        assertNotNull(dao.getSessionById("S1"));
        assertNull(dao.getSessionById("S9"));
        assertEquals(2, dao.getSessionDates().size());

        dao.deleteAllExcept(sessions.subList(1, 2));
        assertNull(dao.getSessionById("S1"));
        assertNotNull(dao.getSessionById("S2"));
    }
}
