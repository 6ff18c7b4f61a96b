package com.velnevio.mydefaultpname.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Screen for writing a new feed post (or a comment on one); opened from the feed list.
 */
public class FeedNewFeedActivity extends Activity {

    public static Intent createIntent(Context context, String searchTerm, String feedId, boolean isComment) {
        Intent intent = new Intent(context, FeedNewFeedActivity.class);
        intent.putExtra("searchTerm", searchTerm);
        intent.putExtra("feedId", feedId);
        intent.putExtra("isComment", isComment);
        return intent;
    }
}
