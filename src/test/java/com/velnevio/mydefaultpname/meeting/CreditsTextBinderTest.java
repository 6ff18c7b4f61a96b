package com.velnevio.mydefaultpname.meeting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.Gson;
import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A schedule row's title: placeholder or presentation formatter, then the credits as a number or as text. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTextBinderTest {

    private final CreditsTextBinder binder = new CreditsTextBinder(
            (number, title) -> "[" + number + "] " + title, (number, title) -> number + ". " + title);

    private TextView bind(MeetingListItem.MeetingItemBuilder builder) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        binder.bind(new MeetingListItem(builder.setDisplayTime("08:00 Breakfast")), view, 0);
        return view;
    }

    @Test
    public void placeholderAndPresentationTitlesWithNumericOrTextCredits() {
        TextView placeholder = bind(new MeetingListItem.MeetingItemBuilder().setPlaceholder(true).setSubtitle("Room 101")
                .setCreditsHeader("CME").setCreditsLabel("Credits:").setCreditsValue("1.5").setCreditsEnding("hours"));
        assertEquals("[Room 101] 08:00 Breakfast\nCME Credits: 1.50 hours", placeholder.getText().toString());
        assertEquals(3, placeholder.getMaxLines());

        PresentationData data = new Gson().fromJson("{number:'12',hasArs:'1'}", PresentationData.class);
        TextView presentation = bind(new MeetingListItem.MeetingItemBuilder().setPresentation(data)
                .setCreditsHeader("CME").setCreditsLabel("Credits:").setCreditsValue("TBD").setCreditsEnding("hours"));
        assertEquals("12. 08:00 Breakfast\nCME Credits: TBD hours", presentation.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.presentation_has_boost), presentation.getCurrentTextColor());

        assertEquals("08:00 Breakfast", bind(new MeetingListItem.MeetingItemBuilder()).getText().toString());
    }
}
