/*
 * Checks CreditsTextBinder and FavoriteIconBinder on plain views under Robolectric. The binder
 * gets one formatter for placeholders and one for presentations, each with a distinct shape, so
 * the output shows which formatter ran. The tests cover the composed title and credits text, the
 * line cap, the text colour, and what a recycled view keeps from an earlier row. They also check
 * that sorting MeetingListItem rows keeps equal keys in insertion order.
 */
package com.velnevio.mydefaultpname.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A schedule row's title: placeholder or presentation formatter, then the credits as a number or as text. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTextBinderTest {

    /**
     * Placeholders render as [number] title and presentations as number. title, so each expected
     * string shows which formatter was used.
     */
    private final CreditsTextBinder binder = new CreditsTextBinder(
            (number, title) -> "[" + number + "] " + title, (number, title) -> number + ". " + title);

    private TextView bind(MeetingListItem.MeetingItemBuilder builder) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Every item gets the same display time, which reaches the formatter as the title.
        binder.bind(new MeetingListItem(builder.setDisplayTime("08:00 Breakfast")), view, 0);
        return view;
    }

    @Test
    public void placeholderAndPresentationTitlesWithNumericOrTextCredits() {
        TextView placeholder = bind(new MeetingListItem.MeetingItemBuilder().setPlaceholder(true).setSubtitle("Room 101")
                .setCreditsHeader("CME").setCreditsLabel("Credits:").setCreditsValue("1.5").setCreditsEnding("hours"));
        // The numeric credit 1.5 is printed with two decimals, 1.50, between the label and the
        // ending, and placeholder views are capped at three lines.
        assertEquals("[Room 101] 08:00 Breakfast\nCME Credits: 1.50 hours", placeholder.getText().toString());
        assertEquals(3, placeholder.getMaxLines());

        PresentationData data = new Gson().fromJson("{number:'12',hasArs:'1'}", PresentationData.class);
        TextView presentation = bind(new MeetingListItem.MeetingItemBuilder().setPresentation(data)
                .setCreditsHeader("CME").setCreditsLabel("Credits:").setCreditsValue("TBD").setCreditsEnding("hours"));
        // TBD is not a number, so it is printed as given.
        assertEquals("12. 08:00 Breakfast\nCME Credits: TBD hours", presentation.getText().toString());
        // hasArs set to 1 switches the text to the presentation_has_boost colour.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.presentation_has_boost), presentation.getCurrentTextColor());

        // With no placeholder, presentation or credits, only the display time is shown.
        assertEquals("08:00 Breakfast", bind(new MeetingListItem.MeetingItemBuilder()).getText().toString());
    }

    /** A recycled row view bound to a presentation after a placeholder shows all lines, and its icon no longer toggles anything. */
    @Test
    public void recycledViewsDropThePlaceholderCapAndThePreviousRowsClick() {
        PresentationData data = new Gson().fromJson("{number:'12'}", PresentationData.class);
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        // The same view is bound to a placeholder and then to a presentation, and the second bind
        // must lift the three-line cap back to Integer.MAX_VALUE.
        binder.bind(new MeetingListItem(new MeetingListItem.MeetingItemBuilder().setPlaceholder(true).setDisplayTime("a")), text, 0);
        binder.bind(new MeetingListItem(new MeetingListItem.MeetingItemBuilder().setPresentation(data).setDisplayTime("b")), text, 1);
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());

        // The icon is bound first to a presentation that shows a favourite and then to a
        // placeholder; the second bind must clear the tag and the click listener left by the
        // first.
        FavoriteIconBinder favorites = new FavoriteIconBinder(ImageLoaderFactory.getLoader(0), v -> { });
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        favorites.bind(new MeetingListItem(new MeetingListItem.MeetingItemBuilder().setPresentation(data).setShowFavorite(true)), icon, 0);
        favorites.bind(new MeetingListItem(new MeetingListItem.MeetingItemBuilder().setPlaceholder(true)), icon, 1);
        assertNull(icon.getTag());
        assertFalse(icon.hasOnClickListeners());
    }

    /** Rows of one start time without a presentation keep the order they were added in. */
    @Test
    public void rowsOfOneStartTimeKeepTheirOrder() {
        List<MeetingListItem> rows = new ArrayList<>();
        for (String time : new String[] {"a", "b", "c"}) {
            // All three rows share sort key 9 and have no presentation, so the sort may not
            // reorder them.
            rows.add(new MeetingListItem(new MeetingListItem.MeetingItemBuilder().setPlaceholder(true).setSortKey("9").setDisplayTime(time)));
        }
        List<MeetingListItem> added = new ArrayList<>(rows);
        Collections.sort(rows);
        assertEquals(added, rows);
        // A row must compare equal to itself.
        assertEquals(0, rows.get(0).compareTo(rows.get(0)));
    }
}
