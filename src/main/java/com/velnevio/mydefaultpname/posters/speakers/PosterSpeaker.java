/*
 * Wraps one PosterData row as its presenter and reads the presenter columns and the presenter
 * bookmark flag from it. toggleBookmark writes the flag to every poster row of the same presenter
 * in this event and to the wrapped object. It then saves a "PosterSpeaker" SyncData record and
 * asks ActivityLauncher to send it right away. The photo URL is built from the conference's
 * server.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;
import com.velnevio.mydefaultpname.sync.SyncData;

/**
 * The presenter of a poster, read from the poster's presenter columns.
 */
public class PosterSpeaker {

    final PosterData posterData;
    private final Conference conference;

    public PosterSpeaker(PosterData posterData, Conference conference) {
        this.posterData = posterData;
        this.conference = conference;
    }

    public String getPresenterId() {
        return posterData.getPosterPresenterID();
    }

    public String getFirstName() {
        return posterData.getPosterPresenterFirstName();
    }

    public String getLastName() {
        return posterData.getPosterPresenterLastname();
    }

    public String getSubtitleText() {
        return posterData.getOrg();
    }

    /**
     * A null flag, or one StringUtils.isTrue rejects, counts as not bookmarked.
     */
    public boolean isBookmarked() {
        return StringUtils.isTrue(posterData.getSpeakerBookmarked());
    }

    /** The presenter photo, served by the event's server under /images/speakers/. */
    public String getPhotoUrl() {
        // A photo file name "p.jpg" gives a URL ending in "/images/speakers/p.jpg". A null name
        // becomes the text "null".
        return conference.getApp().getServerUrl() + "/images/speakers/" + posterData.getPresenterPhotoFileName();
    }

    /**
     * Saves the presenter bookmark on each of the presenter's posters of this event, then queues
     * the favourite push (FavoritePushSync) and starts the sync.
     */
    public void toggleBookmark(boolean bookmark) {
        String flag = bookmark ? "1" : "0";
        PosterDao dao = new PosterDao(EventScribeApplication.getAppContext());
        QueryParams params = new QueryParams()
                .put("appEventID", conference.getEventId())
                .put("posterPresenterID", getPresenterId());
        // A presenter can have several posters, and each matching row is updated so that any of
        // them shows the same flag.
        for (PosterData poster : dao.query(params)) {
            poster.setSpeakerBookmarked(flag);
            dao.update(poster);
        }
        // Set separately because the wrapped object may not be one of the instances just updated.
        posterData.setSpeakerBookmarked(flag);

        AccountDetails account = conference.getAccount();
        SyncData data = new SyncData();
        data.setDataId(getPresenterId());
        data.setDataType("PosterSpeaker");
        // Six values in order: event, account ID, account key, presenter, current Unix time in
        // seconds (milliseconds divided by 1000), and flag. For example,
        // "E@@@A@@@K@@@S@@@<seconds>@@@1".
        data.setPostData(String.join("@@@", conference.getEventId(), account.getAccountID(),
                account.getAccountKey(), getPresenterId(),
                String.valueOf(System.currentTimeMillis() / 1000), flag));
        // Stored before the sync is enqueued, in the same order PosterBookmarkUpdater uses.
        new DatabaseSyncStore(EventScribeApplication.getAppContext(), conference).save(data);
        ActivityLauncher.enqueueSyncNow(EventScribeApplication.getAppContext(), data);
    }
}
