/*
 * Unit tests for the presentation comparator and three row binders. Comparator cases use
 * Presentation objects parsed from lenient JSON with no conference. The binder cases use seeded
 * rows and an account access level set on EventScribeApplication.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.labels.LabelLookup;
import com.velnevio.mydefaultpname.presenters.Seed;

import org.junit.Test;
import stubserver.ConferenceServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PresentationsTest {

    private static Presentation presentation(String json) {
        // Gson's fromJson parses leniently, so single-quoted keys and values are accepted; a null
        // conference is enough for the comparator.
        return new Presentation(new Gson().fromJson(json, PresentationData.class), null);
    }

    /** S9: by start, then number (as a number), then sorting title, else title. */
    @Test
    public void comparatorOrdersByStartNumberThenTitle() {
        PresentationComparator c = new PresentationComparator();
        // Start 100 beats 200 even though the number and title favour the other side.
        assertTrue(c.compare(presentation("{startUNIX:'100',number:'9',title:'Z'}"), presentation("{startUNIX:'200',number:'1',title:'A'}")) < 0);
        // Numbers compare numerically, 5 before 12, whereas as strings "12" would sort before "5".
        assertTrue(c.compare(presentation("{startUNIX:'100',number:'5',title:'Z'}"), presentation("{startUNIX:'100',number:'12',title:'A'}")) < 0);
        // With equal starts and no numbers, titleSorting decides (Alpha before Beta) even though
        // the title zeta sorts after beta.
        assertTrue(c.compare(presentation("{startUNIX:'100',title:'zeta',titleSorting:'Alpha'}"), presentation("{startUNIX:'100',title:'beta',titleSorting:'Beta'}")) < 0);
        // When only the right side has titleSorting, the expected order follows the titles, alpha
        // before Beta, rather than Aaa.
        assertTrue(c.compare(presentation("{startUNIX:'100',title:'alpha'}"), presentation("{startUNIX:'100',title:'Beta',titleSorting:'Aaa'}")) < 0);
    }

    /** S9 row binders: room and authors text, the slides icon by access level, thumbnail by URL. */
    @Test
    public void rowBindersFollowRoomAccessLevelAndUrl() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        ConferenceServer server = Seed.start();
        Conference conference = Conference.getConference(Seed.EVENT);
        // Access level 0 is set before the slides icon is bound, and level 1 is set afterwards for
        // comparison.
        EventScribeApplication.setAccountDetails(new Gson().fromJson("{appEventID:'ALA18',accountEventID:'ALA18',accountAccessLevel:'0'}", AccountDetails.class));
        PresentationData data = Seed.rows("presentations", PresentationData[].class).get(0);

        TextView text = new TextView(c);
        new RoomAuthorBinder(new LabelLookup(conference.getConfig().getLabels())).bind(data, text, 0);
        // The room label and the authors are joined into one line of text.
        assertEquals("Room: Hall A: Ada Archer, Ben Baker", text.getText().toString());

        ImageView slides = new ImageView(c);
        new SlideVisibilityBinder().bind(data, slides, 0);
        // At level 0 the slides icon is hidden.
        assertEquals(View.GONE, slides.getVisibility());
        EventScribeApplication.setAccountDetails(new Gson().fromJson("{appEventID:'ALA18',accountEventID:'ALA18',accountAccessLevel:'1'}", AccountDetails.class));
        new SlideVisibilityBinder().bind(data, slides, 0);
        // At level 1 the icon shows for seed row 0.
        assertEquals(View.VISIBLE, slides.getVisibility());
        new SlideVisibilityBinder().bind(Seed.rows("presentations", PresentationData[].class).get(1), slides, 0);
        // Seed row 1 stays hidden even at level 1.
        assertEquals(View.GONE, slides.getVisibility());

        ImageView thumbnail = new ImageView(c);
        new ThumbnailBinder(ImageLoaderFactory.getLoader(0), null).bind(data, thumbnail, 0);
        // With this loader and seed row 0, the thumbnail view is set to GONE.
        assertEquals(View.GONE, thumbnail.getVisibility());
        server.stop();
    }
}
