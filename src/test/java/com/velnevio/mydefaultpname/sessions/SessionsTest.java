/*
 * Covers session storage, sectioning and title templates. The first test installs ALA18 through
 * Seed, retrieves its sessions as the app does, then queries and prunes them through SessionDao.
 * The second builds sections from sessions parsed in memory. The third checks when session and
 * presentation formatters apply their NUMBER/TITLE template.
 */
package com.velnevio.mydefaultpname.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.velnevio.mydefaultpname.conference.Conference;
import com.google.gson.Gson;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presenters.Seed;
import com.velnevio.mydefaultpname.recycler.SectionItem;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.Test;
import stubserver.ConferenceServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** S10: sessions loaded by the app (RetrieveData), stored per conference and read back by id and date. */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest {

    @Test
    public void sessionsLoadedByTheAppAreQueriedAndPruned() throws Exception {
        // Seed.start does not load sessions, so flag 1 is retrieved here; retrieve returns once
        // the conference records that flag.
        ConferenceServer server = Seed.start();
        StartTestSupport.retrieve(Seed.EVENT, 1);
        Conference conference = Conference.getConference(Seed.EVENT);
        SessionDao dao = new SessionDao(RuntimeEnvironment.getApplication(), conference);
        // These are the same JSON rows the server serves, so deleteAllExcept gets SessionData
        // objects matching stored ids.
        List<SessionData> sessions = Seed.rows("sessions", SessionData[].class);

        // S1 is among the served rows and S9 is not; the served sessions fall on two distinct
        // dates.
        assertNotNull(dao.getSessionById("S1"));
        assertNull(dao.getSessionById("S9"));
        assertEquals(2, dao.getSessionDates().size());

        // subList(1, 2) keeps only the second row, which must be S2, so S1 is removed.
        dao.deleteAllExcept(sessions.subList(1, 2));
        assertNull(dao.getSessionById("S1"));
        assertNotNull(dao.getSessionById("S2"));
        server.stop();
    }

    /** A section starts at the first session and wherever the start time or label changes. */
    @Test
    public void sectionsStartWhereStartOrLabelChanges() {
        // Gson's fromJson(String) reads leniently, accepting unquoted keys and single-quoted
        // values, and the ArrayList copy makes the list modifiable.
        List<SessionData> sessions = new ArrayList<>(Arrays.asList(new Gson().fromJson("["
                + "{sessionTimeStart:'9:00',ssLabel:'A'},{sessionTimeStart:'9:00',ssLabel:'A'},"
                + "{sessionTimeStart:'9:00',ssLabel:'B'},{sessionTimeStart:'10:00',ssLabel:'B'}]", SessionData[].class)));
        // Trace: rows 0 and 1 share 9:00 and A, giving one section at 0; row 2 changes the label
        // to B, giving 2; row 3 changes the time to 10:00, giving 3.
        List<SectionItem> sections = new SessionSectionBuilder(sessions).buildSections();
        assertEquals(3, sections.size());
        assertEquals(Arrays.asList(0, 2, 3), Arrays.asList(sections.get(0).getPosition(), sections.get(1).getPosition(), sections.get(2).getPosition()));
        // The third section is labelled with its start time, not its label.
        assertEquals("10:00", sections.get(2).getLabel());

        // a first session without a start time and an empty label stop no later section
        sessions = new ArrayList<>(Arrays.asList(new Gson().fromJson("[{ssLabel:'A'},"
                + "{sessionTimeStart:'9:00',ssLabel:''},{sessionTimeStart:'10:00',ssLabel:'B'}]", SessionData[].class)));
        // Row 0 has no start time and starts no section; row 1 still starts one at 1 despite its
        // empty label, and row 2 starts one at 2.
        sections = new SessionSectionBuilder(sessions).buildSections();
        assertEquals(Arrays.asList(1, 2), Arrays.asList(sections.get(0).getPosition(), sections.get(1).getPosition()));
    }

    /** Titles take the NUMBER/TITLE template only with a number other than "0"; presentations only when numbered. */
    @Test
    public void titleFormattersApplyTheTemplateOnlyWithANumber() {
        SessionTitleFormatter formatter = new SessionTitleFormatter("NUMBER: TITLE");
        // NUMBER takes "12" and TITLE takes "Intro".
        assertEquals("12: Intro", formatter.format("12", "Intro"));
        // Both "0" and "" count as no number, so the bare title is returned.
        assertEquals("Intro", formatter.format("0", "Intro"));
        assertEquals("Intro", formatter.format("", "Intro"));
        // A template without NUMBER yields the bare title, not "Intro only".
        assertEquals("Intro", new SessionTitleFormatter("TITLE only").format("12", "Intro"));
        // With the flag false, a presentation keeps its bare title even though it has a number.
        assertEquals("Intro", new PresentationNumberFormatter("NUMBER - TITLE", false).format("12", "Intro"));
        assertEquals("12 - Intro", new PresentationNumberFormatter("NUMBER - TITLE", true).format("12", "Intro"));
    }
}
