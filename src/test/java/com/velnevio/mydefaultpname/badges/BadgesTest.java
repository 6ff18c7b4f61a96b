/*
 * Parses a badges JSON with Gson and checks that getBadges orders the entries by BadgeOrder, not
 * by their position in the input. It also checks that a relative icon path becomes an absolute
 * URL.
 */
package com.velnevio.mydefaultpname.badges;

import static org.junit.Assert.*;
import com.google.gson.*;
import org.junit.*;
import java.util.*;

/** A4: a poster's badges JSON gives its badges in BadgeOrder, with absolute icon URLs. */
public class BadgesTest {

    @Test
    public void badgesComeInOrderWithTheirIconUrl() {
        // The orders 12, 2 and 7 appear in that sequence, so ascending order yields Speaker,
        // Award, Gold, a different order from the input.
        Badges badges = new Gson().fromJson("{\"badges\":["
                + "{\"BadgeID\":\"9\",\"BadgeName\":\"Gold\",\"BadgeIconURL\":\"gold.png\",\"BadgeOrder\":12},"
                + "{\"BadgeID\":\"3\",\"BadgeName\":\"Speaker\",\"BadgeIconURL\":\"icons/speaker.png\",\"BadgeOrder\":2},"
                + "{\"BadgeID\":\"5\",\"BadgeName\":\"Award\",\"BadgeIconURL\":\"award.png\",\"BadgeOrder\":7}]}", Badges.class);
        List<Badge> list = badges.getBadges();
        assertEquals("Speaker", list.get(0).getBadgeName());
        assertEquals("Award", list.get(1).getBadgeName());
        assertEquals("Gold", list.get(2).getBadgeName());
        // A relative path with a folder, icons/speaker.png, is joined to the badge host with the
        // folder kept.
        assertEquals("https://www.badge-assets.example/icons/speaker.png", list.get(0).getIconAbsoluteUrl());
    }
}
