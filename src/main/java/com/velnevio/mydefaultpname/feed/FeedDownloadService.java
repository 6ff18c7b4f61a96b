package com.velnevio.mydefaultpname.feed;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DataHelper;
import com.velnevio.mydefaultpname.events.DownloadCompleteEvent;
import com.velnevio.mydefaultpname.events.DownloadErrorEvent;

import org.greenrobot.eventbus.EventBus;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the event's feed, narrowed by a search term and a post type, from the conference
 * server and stores its posts; then posts DownloadCompleteEvent (or DownloadErrorEvent) with
 * code FEED.
 */
public class FeedDownloadService extends IntentService {

    /** The feed's data flag, also the code of its download events. */
    public static final int FEED = 5;

    public FeedDownloadService() {
        super("FeedDownloadService");
    }

    public static Intent createIntent(Context context, String eventId, String term, String feedFilter) {
        Intent intent = new Intent(context, FeedDownloadService.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("term", term);
        intent.putExtra("feedFilter", feedFilter);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean loaded = download(this, intent.getStringExtra("eventId"), intent.getStringExtra("term"),
                intent.getStringExtra("feedFilter"));
        EventBus.getDefault().post(loaded ? new DownloadCompleteEvent(FEED) : new DownloadErrorEvent(FEED));
    }

    /**
     * Blocking: GET {serverUrl}/app/feed/FeedList2018-01.asp and save each post. False when the
     * event is unknown or the download or save fails.
     */
    public static boolean download(Context context, String eventId, String term, String feedFilter) {
        Conference conference = Conference.getConference(eventId);
        if (conference == null || conference.getApp() == null) {
            return false;
        }
        HttpUrl url = HttpUrl.get(conference.getApp().getServerUrl() + "/app/feed/FeedList2018-01.asp").newBuilder()
                .addQueryParameter("eventID", eventId)
                .addQueryParameter("term", term == null ? "" : term)
                .addQueryParameter("filter", feedFilter == null ? "" : feedFilter)
                .build();
        try (Response response = EventScribeApplication.getHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            FeedData[] posts = new Gson().fromJson(response.body().charStream(), FeedData[].class);
            Dao<FeedData, String> dao = DataHelper.getHelper(context).getDaoFor(FeedData.class);
            for (FeedData post : posts) {
                dao.createOrUpdate(post);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
