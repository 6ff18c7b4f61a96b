package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

/**
 *  Click listener for user view. Shows the details of the {@link AppUser} tagged on the view.
 *
 */
public class FeedUserClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        AppUser user = (AppUser) view.getTag();
        // Views whose tag is null, such as comment rows whose user isn't in the users map, ignore
        // the click.
        if (user != null) {
            ActivityLauncher.showAppUserDetails(view.getContext(), user);
        }
    }

}
