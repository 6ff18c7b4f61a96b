/*
 * Exercises presentation screens on a SnapShotActivity host against the seeded stub server. The
 * tests cover opening slides directly or through the speaker dialog, the handout variant of that
 * dialog, the HTML dialog, and the favourite icon on a presenter's details screen. Launches are
 * read from the host's shadow through next(), which removes each intent it returns. Each call
 * therefore yields the next launch in order, so assertions must consume intents in the order the
 * code starts them.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.SlideDownloader;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.dialogs.PresenterSlidesDialog;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.presenters.Seed;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.service.StartTestSupport;
import com.velnevio.mydefaultpname.snapshot.SnapShotActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import stubserver.ConferenceServer;

@RunWith(RobolectricTestRunner.class)
public class PresentationScreensTest {
    private ConferenceServer server;
    private Conference conference;
    private AppCompatActivity host;
    /**
     * The application context, shared by the repositories and data sources built in each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Seed.start starts and seeds the server; the conference lookup on the next line relies on
        // that seeded event.
        server = Seed.start();
        conference = Conference.getConference(Seed.EVENT);
        // The host activity serves only as the launch context and as the place where started
        // activities are captured.
        host = Robolectric.buildActivity(SnapShotActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Presentation presentation(String id) {
        // Looks up the stored presentation data by ID and wraps it with the conference.
        return new Presentation(new PresentationRepository(context, conference).findById(id), conference);
    }

    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    /** S7: one slide speaker opens the slides; several open the dialog, whose rows show the photo and open slides or the handout. */
    @Test
    public void slidesOpenDirectlyOrThroughTheSpeakerDialog() throws Exception {
        PresenterDataSource presenters = new PresenterDataSource(context, conference);
        List<PresenterData> speakers = Arrays.asList(presenters.findById("501"), presenters.findById("502"));
        // Presentation 9002 starts SlideDownloader directly instead of showing a dialog.
        ActivityLauncher.openPresentation(host, presentation("9002"), conference, speakers, conference.getConfig(), false);
        Intent slides = next();
        assertEquals(SlideDownloader.class.getName(), slides.getComponent().getClassName());
        // The 0 default would only appear if the int extra were missing.
        assertEquals(73, slides.getIntExtra("selectedSpeakerIDExtra", 0));

        // For presentation 9001, the same call opens the speaker dialog rather than starting an
        // activity.
        ActivityLauncher.openPresentation(host, presentation("9001"), conference, speakers, conference.getConfig(), false);
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.speakersList);
        View first = rows.getAdapter().getView(0, null, rows);
        Button view = first.findViewById(R.id.viewSlidesButton);
        // The first row's photo must show the served image before the buttons are checked.
        StartTestSupport.await(() -> StartTestSupport.showsServedImage(first.findViewById(R.id.speaker_iv)));
        Button none = rows.getAdapter().getView(1, null, rows).findViewById(R.id.viewSlidesButton);
        assertEquals("View Slides", view.getText().toString());
        assertTrue(view.isEnabled());
        assertEquals("No Slides", none.getText().toString());
        assertFalse(none.isEnabled());
        // Tapping row 0 starts the slides for speaker 71.
        rows.performItemClick(null, 0, 0);
        assertEquals(71, next().getIntExtra("selectedSpeakerIDExtra", 0));
        // Row 1 has no slides, so tapping it shows a toast instead of starting anything.
        rows.performItemClick(null, 1, 1);
        assertEquals("This Speaker has no slides", ShadowToast.getTextOfLatestToast());

        // The Handout variant of the dialog: with no local file, a tap opens the handout URL.
        new PresenterSlidesDialog(host, speakers, conference, presentation("9001"), conference.getConfig(), false, Material.Handout).show();
        rows = ShadowDialog.getLatestDialog().findViewById(R.id.speakersList);
        rows.performItemClick(null, 0, 0);
        assertEquals("https://www.conference-app.example/app/handouts/9001_71_1.pdf", next().getDataString());
        // The expected file is created in Downloads, and external storage is pointed at its parent
        // directory so the dialog can find it.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        assertTrue(new File(downloads, "9001_71_1.pdf").createNewFile());
        // The same tap now opens the local PDF through a content URI instead of the web address.
        rows.performItemClick(null, 0, 0);
        Intent pdf = next();
        assertEquals("application/pdf", pdf.getType());
        assertEquals("content", pdf.getData().getScheme());
    }

    /** S8: the HTML dialog shows its title and page, dials tel: links and closes. */
    @Test
    public void htmlDialogShowsThePageAndCloses() {
        ActivityLauncher.showHtmlDialog(host, 1, "About", "<p>Hello</p>", conference.getConfig());
        // Idling the main looper attaches the dialog fragment before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = host.getSupportFragmentManager().findFragmentByTag("WEBVIEWDIALOG").requireView();
        assertEquals("About", ((TextView) dialog.findViewById(R.id.webviewDialogTitle)).getText().toString());
        WebView page = dialog.findViewById(R.id.webviewDialog);
        assertEquals("<p>Hello</p>", shadowOf(page).getLastLoadData().data);
        // The client returns true for tel: links and starts ACTION_DIAL from the application
        // context.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:5550150"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.exit_button).performClick();
        // Idling again commits the dismissal before the fragment is checked as gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("WEBVIEWDIALOG"));
        // A page-finished callback after the dialog is dismissed must not throw.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
    }

    /** S9: the favourite icon of a presenter's presentation saves the bookmark and pushes it. */
    @Test
    public void favouriteIconSavesAndSyncsTheBookmark() throws Exception {
        // The work manager must be initialised before the click enqueues the sync work.
        StartTestSupport.initWorkManager();
        PresenterDetailsActivity details = Robolectric.buildActivity(PresenterDetailsActivity.class,
                new Intent(context, PresenterDetailsActivity.class).putExtra("presenterID", "503")).setup().get();
        ListView list = details.getList();
        // Presenter 503 has two presentations; row 1 is the one for 9002.
        Seed.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).findViewById(R.id.presentation_favorite).performClick();
        assertTrue(new PresentationRepository(context, conference).findById("9002").isBookmarked());
        // Waits for the sync work, then reads the first recorded push: presentationID 9002 with
        // isScheduled 1.
        StartTestSupport.awaitWork("SyncNowWor");
        java.util.Map<String, String> push = server.pushes("/app/planner/FavPush2016-02.asp").get(0);
        assertEquals("9002", push.get("presentationID"));
        assertEquals("1", push.get("isScheduled"));
    }
}
