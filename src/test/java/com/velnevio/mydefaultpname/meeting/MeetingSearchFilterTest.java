/*
 * Checks MeetingSearchFilter on three meetings with null and empty fields mixed in. A match can
 * come from the title, the notes or the location, whatever the case, and null fields must not
 * break the search. An empty term must return the very same list instance.
 */
package com.velnevio.mydefaultpname.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The schedule search keeps meetings whose title, notes or location holds the text, in any case. */
public class MeetingSearchFilterTest {

    private static MeetingData meeting(String title, String notes, String location) {
        MeetingData m = new MeetingData();
        m.setTitle(title);
        m.setNotes(notes);
        m.setLocation(location);
        return m;
    }

    @Test
    public void matchesTitleNotesOrLocationIgnoringCase() {
        MeetingData board = meeting("Board Breakfast", null, "Room 101");
        MeetingData walk = meeting("Poster walk", "meet at the BOARD", null);
        MeetingData call = meeting("Vendor call", "", "Lobby");
        List<MeetingData> all = Arrays.asList(board, walk, call);
        MeetingSearchFilter filter = new MeetingSearchFilter();

        // board matches the first meeting's title and the second meeting's notes, and the result
        // keeps the input order.
        assertEquals(Arrays.asList(board, walk), filter.filter(all, "board"));
        assertEquals(Arrays.asList(call), filter.filter(all, "LOBBY"));
        assertEquals(0, filter.filter(all, "keynote").size());
        // assertSame requires the input list itself back, not a copy.
        assertSame(all, filter.filter(all, ""));
    }
}
