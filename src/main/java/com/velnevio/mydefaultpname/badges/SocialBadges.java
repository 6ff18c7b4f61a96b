/*
 * Collects named social-page links through a fluent builder and lays them out as tappable text
 * cells in a TableLayout grid. The builder keeps only links whose URL passes
 * StringUtils.isNotEmpty, in the order its setters are called, and build() hands that list to the
 * grid. populate() clears the table and starts a new row every `columns` badges. Tapping a badge
 * opens its URL through ActivityLauncher.openExternalUrl.
 */
package com.velnevio.mydefaultpname.badges;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of links to a person's social pages; each badge opens its page in the browser.
 */
public class SocialBadges {
    private final Context context;
    /**
     * Each entry is a pair of {label, url}.
     */
    private final List<String[]> badges;

    private SocialBadges(Context context, List<String[]> badges) {
        this.context = context;
        this.badges = badges;
    }

    /** Fills the table with rows of the given number of badges. */
    public void populate(TableLayout table, int columns) {
        // Clearing first lets populate run again on the same table without duplicating rows.
        table.removeAllViews();
        TableRow row = null;
        for (int i = 0; i < badges.size(); i++) {
            // Example: with 5 badges and columns = 2, rows start at i = 0, 2 and 4, giving rows of
            // 2, 2 and 1 badges. columns must be at least 1, because 0 makes the modulo throw an
            // ArithmeticException.
            if (i % columns == 0) {
                row = new TableRow(context);
                table.addView(row);
            }
            // Held in a final local so each click listener keeps its own badge's URL.
            final String url = badges.get(i)[1];
            TextView badge = new TextView(context);
            badge.setText(badges.get(i)[0]);
            badge.setPadding(8, 8, 8, 8);
            badge.setOnClickListener(v -> ActivityLauncher.openExternalUrl(context, url));
            // Index 0 always starts a row, so row is set before the first add.
            row.addView(badge);
        }
    }

    public static class SocialBadgeBuilder {
        private final Context context;
        private final List<String[]> badges = new ArrayList<>();

        public SocialBadgeBuilder(Context context) {
            this.context = context;
        }

        private SocialBadgeBuilder add(String name, String url) {
            // URLs that StringUtils.isNotEmpty rejects are dropped, so a missing link leaves no
            // cell.
            if (StringUtils.isNotEmpty(url)) {
                badges.add(new String[]{name, url});
            }
            return this;
        }

        public SocialBadgeBuilder setLinkedIn(String url) { return add("LinkedIn", url); }
        public SocialBadgeBuilder setWebsite(String url) { return add("Website", url); }
        /**
         * Uses the same label as setWebsite, so two cells can both read "Website".
         */
        public SocialBadgeBuilder setWebsite2(String url) { return add("Website", url); }
        public SocialBadgeBuilder setBlog(String url) { return add("Blog", url); }
        public SocialBadgeBuilder setTwitter(String url) { return add("Twitter", url); }
        public SocialBadgeBuilder setFacebook(String url) { return add("Facebook", url); }
        public SocialBadgeBuilder setInstagram(String url) { return add("Instagram", url); }
        public SocialBadgeBuilder setPinterest(String url) { return add("Pinterest", url); }
        public SocialBadgeBuilder setYoutube(String url) { return add("YouTube", url); }
        public SocialBadgeBuilder setGooglePlus(String url) { return add("Google+", url); }

        public SocialBadges build() {
            return new SocialBadges(context, badges);
        }
    }
}
