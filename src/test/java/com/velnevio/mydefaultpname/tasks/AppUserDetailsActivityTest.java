/*
 * Opens AppUserDetailsActivity for user "8" against a local ConferenceServer and checks both what
 * the profile shows and what its actions do. setUp first saves the event config, the signed-in
 * account and the users from appusers.json, and only then builds the activity, which looks the
 * user up by the "appUserId" extra. One test reads the shown text through texts. The other taps
 * the secondary menu icons through tap and checks the intents that start, the dialog that opens
 * and the form posts the server recorded. tearDown stops the server that setUp started.
 */
package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserShareable;
import com.velnevio.mydefaultpname.appusers.AppUserStore;
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ConferenceServer;

/** T7: the stored user's profile, and its add-contact, message, e-mail and share actions. */
@RunWith(RobolectricTestRunner.class)
public class AppUserDetailsActivityTest {
    /**
     * Secondary menu passed as the config's appUserJson string. The row of icons shows these three
     * titles in this order, so tap(0), tap(1) and tap(2) hit Add, Message and Mail.
     */
    private static final String MENU = "[{\"id\":\"39\",\"title\":\"Add\"},{\"id\":\"19\",\"title\":\"Message\"},{\"id\":\"36\",\"title\":\"Mail\"}]";
    private ConferenceServer server;
    private AppUserDetailsActivity activity;

    @Before
    public void setUp() {
        // Only custom1 is expected on screen, with the label "Interests". The share names Ann and
        // Lee in the account are what the message subject "Message From Ann Lee" is checked
        // against.
        server = TestEvent.start("appUserJson:'" + MENU + "',eventJson:{boostSettings:{boostAppUserRoles:'[]'},"
                + "appUserJson:{fields:[{key:'custom1',label:'Interests'},{key:'custom2',label:'Empty'}]}}",
                "role:'1',accountShareFlag:'1',accountShareFirstName:'Ann',accountShareLastName:'Lee'");
        TestEvent.load(server, "appusers.json", AppUser.class, new AppUserStore(org.robolectric.RuntimeEnvironment.getApplication()));
        activity = Robolectric.buildActivity(AppUserDetailsActivity.class, new Intent().putExtra("appUserId", "8")).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Gives the text of a visible TextView as one entry, or one entry per child of a ViewGroup. A
     * hidden TextView gives an empty list, which is how country_txt is checked as not shown.
     * Children are cast to TextView without a check and their visibility is not looked at.
     */
    private List<String> texts(int id) {
        List<String> out = new ArrayList<>();
        View view = activity.findViewById(id);
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.add(((TextView) ((ViewGroup) view).getChildAt(i)).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void theProfileShowsTheAllowedFields() {
        assertEquals(List.of("Ben Ortiz"), texts(R.id.name_txt));
        assertEquals(List.of("Austin, TX"), texts(R.id.city_state_txt));
        assertEquals(List.of(), texts(R.id.country_txt));
        assertEquals(List.of("Cell Phone: 555-0101"), texts(R.id.cell_phone_txt));
        assertEquals(List.of("ben@library.example"), texts(R.id.email_txt));
        // The custom field container holds the label with a colon, then one view per value.
        assertEquals(List.of("Interests:", "Archives", "Maps"), texts(R.id.custom_fields_ll));
        assertEquals(List.of("Add", "Message", "Mail"), texts(R.id.secondary_menu_icons));
        assertEquals(View.GONE, activity.findViewById(R.id.tertiary_menu).getVisibility());
    }

    /**
     * Clicks the index-th icon and returns the next activity started on the application's shadow.
     * This is null when the action starts none, as with the message icon, which opens a dialog
     * instead.
     */
    private Intent tap(int index) {
        ((ViewGroup) activity.findViewById(R.id.secondary_menu_icons)).getChildAt(index).performClick();
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theProfileActions() throws Exception {
        StartTestSupport.initWorkManager();
        Intent contact = tap(0);
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
        assertEquals("555-0101", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("1", new AppUserStore(activity).findUser("8").getAddedToContacts());
        StartTestSupport.await(() -> !server.pushes("/app/appusers/AppUserContact2018-01.asp").isEmpty());
        assertEquals("1", server.pushes("/app/appusers/AppUserContact2018-01.asp").get(0).get("Added"));

        // The mail action starts a chooser, and the mail intent itself sits in its EXTRA_INTENT.
        Intent mail = tap(2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ben@library.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        tap(1);
        // The text typed into the dialog's EditText and the positive button produce the
        // SendMessage post. Its RecipientID is the shown user, and its subject is built from the
        // share names.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("See you at booth 12");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTestSupport.await(() -> !server.pushes("/app/appusers/SendMessage2018-01.asp").isEmpty());
        Map<String, String> sent = server.pushes("/app/appusers/SendMessage2018-01.asp").get(0);
        assertEquals("8", sent.get("RecipientID"));
        assertEquals("Message From Ann Lee", sent.get("Subject"));
        assertEquals("See you at booth 12", sent.get("Message"));

        // Share is reached through the options menu and not through the icon row. Its intent
        // carries an AppUserShareable for the same account.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareableActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("8", ((AppUserShareable) share.getSerializableExtra("shareable")).getAppUser().getAccountID());
    }
}
