/*
 * Stores the booth speakers from boothspeakers.json, then opens BoothSpeakerDisplayActivity with
 * one row of booths.json as its "booth" extra. The tests check the contact card and the intent
 * behind each of the five buttons. press clicks a button and unwraps a chooser, so each assertion
 * reads the intent the user would pick from. Row 0 has a contact. Row 1 is expected to show a
 * toast and finish.
 */
package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerLoader;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ConferenceServer;

/** T6: the booth screen shows the booth's logo and first contact, and its five buttons act on it. */
@RunWith(RobolectricTestRunner.class)
public class BoothSpeakerDisplayActivityTest {
    private ConferenceServer server;

    @Before
    public void setUp() {
        server = TestEvent.start("showExBooths:'1',eventJson:{boostSettings:{}}", "role:'1'");
        // Speakers are saved before any activity opens, since the card is built from the stored
        // speaker rows.
        TestEvent.load(server, "boothspeakers.json", BoothSpeakerData.class, new BoothSpeakerLoader(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BoothSpeakerDisplayActivity open(int row) {
        // row indexes the JSON array in booths.json. The row is read with the shared GSON into the
        // BoothData the activity expects.
        BoothData booth = TestEvent.GSON.fromJson(server.json("booths.json").getAsJsonArray().get(row), BoothData.class);
        return Robolectric.buildActivity(BoothSpeakerDisplayActivity.class, new Intent().putExtra("booth", booth)).setup().get();
    }

    private Intent press(BoothSpeakerDisplayActivity activity, int button) {
        activity.findViewById(button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A chooser is replaced by its EXTRA_INTENT and any other intent is returned as it is. If
        // the click starts nothing, started is null and this line throws.
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    @Test
    public void theContactCardAndItsButtons() throws Exception {
        BoothSpeakerDisplayActivity activity = open(0);
        ImageView logo = activity.findViewById(R.id.logo);
        // The logo loads asynchronously, so the test waits until the served image is shown before
        // reading the rest.
        StartTestSupport.await(() -> StartTestSupport.showsServedImage(logo));
        assertEquals("The Book Bindery", ((TextView) activity.findViewById(R.id.company_name)).getText().toString());
        assertEquals("Booth 12", ((TextView) activity.findViewById(R.id.booth_number)).getText().toString());
        // trim removes surrounding whitespace from the card. The lines run name, title, company,
        // city and state, then the work phone.
        assertEquals("Dana Fox\nSales Lead\nThe Book Bindery\nDenver, CO\nWork Phone: 555-0200",
                ((TextView) activity.findViewById(R.id.contact_scrollable_data)).getText().toString().trim());

        assertEquals("https://bindery.example", press(activity, R.id.expocontact_website).getDataString());
        Intent question = press(activity, R.id.expocontact_question);
        assertEquals("dana@bindery.example", question.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subjects end with " - Annual 2018", which is the eventName that TestEvent.start
        // saves in the config.
        assertEquals("Question - Annual 2018", question.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Information Request - Annual 2018", press(activity, R.id.expocontact_getInfo).getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("dana@bindery.example", press(activity, R.id.expocontact_email).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent forward = press(activity, R.id.expocontact_forward);
        assertEquals("The Book Bindery - Annual 2018", forward.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(forward.getStringExtra(Intent.EXTRA_TEXT).startsWith("Dana Fox\nSales Lead"));
    }

    @Test
    public void aBoothWithoutContactCloses() {
        BoothSpeakerDisplayActivity activity = open(1);
        // The toast is shown and finish is called during setup, before the test touches anything.
        assertEquals("No Contact Available", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // A button still answers with the same toast after the activity has begun finishing.
        activity.findViewById(R.id.expocontact_email).performClick();
        assertEquals("No Contact Available", ShadowToast.getTextOfLatestToast());
    }
}
