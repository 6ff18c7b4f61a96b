/*
 * Builds a CheckInDialog from a parsed CheckInPostResponse and the config's nav colours, then
 * checks the name and status text, the name's text colour and whether the user photo is shown. A
 * stored AppUser with account id 8 supplies the photo. In these cases the image is visible only
 * when the response allows it and its account id matches the stored user.
 */
package com.velnevio.mydefaultpname.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserStore;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M6: the check-in dialog shows the checked-in user's name, status and (when allowed) photo. */
@RunWith(RobolectricTestRunner.class)
public class CheckInDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The name text colour is checked against navFgColor #FFFFFF, read back as 0xFFFFFFFF.
     */
    private final ConfigInfo config = new Gson().fromJson("{navBgColor:'#1E3A5F',navFgColor:'#FFFFFF'}", ConfigInfo.class);

    /**
     * Parses the response JSON, builds the dialog and shows it, so its views can be looked up.
     */
    private CheckInDialog show(String answer) {
        CheckInDialog dialog = new CheckInDialog(activity, new Gson().fromJson(answer, CheckInPostResponse.class), config);
        dialog.show();
        return dialog;
    }

    @Test
    public void showsNameStatusAndThePhotoOnlyWhenAllowed() {
        new AppUserStore(activity).save(new Gson().fromJson("{accountID:'8',firstName:'Ben',photo:'http://photos.example/8.png'}", AppUser.class));

        CheckInDialog dialog = show("{accountID:8,userName:'Ben Ortiz',msg:'Checked in: Maps of the Past',isImageShown:true,status:'1'}");
        assertEquals("Ben Ortiz", ((TextView) dialog.findViewById(R.id.check_in_name)).getText().toString());
        assertEquals("Checked in: Maps of the Past", ((TextView) dialog.findViewById(R.id.check_in_status)).getText().toString());
        // getCurrentTextColor returns an ARGB int, so opaque white compares equal to 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, ((TextView) dialog.findViewById(R.id.check_in_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.user_checkin_image).getVisibility());

        // The same stored user with isImageShown false hides the image; account 9 has no stored
        // user and is hidden even though isImageShown is true.
        assertEquals(View.GONE, show("{accountID:8,userName:'Ben Ortiz',msg:'x',isImageShown:false}")
                .findViewById(R.id.user_checkin_image).getVisibility());
        assertEquals(View.GONE, show("{accountID:9,userName:'Cara Diaz',msg:'x',isImageShown:true}")
                .findViewById(R.id.user_checkin_image).getVisibility());
    }
}
