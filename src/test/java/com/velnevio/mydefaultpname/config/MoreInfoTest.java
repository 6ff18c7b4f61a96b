/*
 * Parses a fixed More Info JSON with two information objects (ids 4 and 7) and checks how their
 * elements are flattened, looked up by id with a fallback, filtered by a search term, and matched
 * by MoreInfo.Companion.matches.
 */
package com.velnevio.mydefaultpname.config;

import static org.junit.Assert.*;
import com.google.gson.*;
import org.junit.*;
import java.util.*;

/** A3: the More Info JSON, its entry lookup and its filter. */
public class MoreInfoTest {

    /**
     * The Map element has no infoElementType, so it shows how matching behaves when the type is
     * absent.
     */
    private final MoreInfo info = new Gson().fromJson("{\"informationObjects\":["
            + "{\"id\":4,\"elements\":[{\"title\":\"Parking\",\"text\":\"Garage B\",\"infoElementType\":\"HTML\"}]},"
            + "{\"id\":7,\"elements\":[{\"title\":\"Wifi\",\"text\":\"Network ALA-guest\",\"infoElementType\":\"Action\"},"
            + "{\"title\":\"Map\",\"text\":\"Hall A\"}]}]}", MoreInfo.class);

    private static List<String> titles(List<MoreInfoElement> elements) {
        List<String> titles = new ArrayList<>();
        for (MoreInfoElement e : elements) {
            titles.add(e.getTitle());
        }
        return titles;
    }

    @Test
    public void entriesAreFoundByIdAndFallBackToTheFirst() {
        assertEquals(List.of("Parking", "Wifi", "Map"), titles(info.getAllElements()));
        assertEquals(7, info.getInfoForId(7).getId());
        // Ids -1 and 99 both miss, and the lookup then returns the first object, id 4.
        assertEquals(4, info.getInfoForId(-1).getId());
        assertEquals(4, info.getInfoForId(99).getId());
        // The filter is scoped to object 7: "ala" matches the Wifi text regardless of case, and an
        // empty term keeps both of its elements.
        assertEquals(List.of("Wifi"), titles(info.getAllElementsFiltered("ala", 7)));
        assertEquals(List.of("Wifi", "Map"), titles(info.getAllElementsFiltered("", 7)));
    }

    @Test
    public void titlesMatchForEveryTypeTextOnlyForHtmlAndAction() {
        List<MoreInfoElement> all = info.getAllElements();
        assertTrue(MoreInfo.Companion.matches("PARK", all.get(0)));
        assertTrue(MoreInfo.Companion.matches("garage", all.get(0)));
        assertTrue(MoreInfo.Companion.matches("map", all.get(2)));
        // Map's text "Hall A" contains "hall", yet it does not match, because text counts only for
        // HTML and Action elements.
        assertFalse(MoreInfo.Companion.matches("hall", all.get(2)));
    }
}
