/*
 * Adds bookmark toggling to PresenterData; rows come back as this type because PresenterDataSource
 * uses its DAO.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A stored presenter as PresenterDataSource returns it. A bookmark change is saved and queued
 * as a "PresenterData" favourite for FavoritePushTask.
 */
@DatabaseTable(tableName = "PresenterData")
public class Presenter extends PresenterData {

    public void toggleBookmark(boolean bookmark) {
        // Stored as "1"/"0", the form isBookmarked reads.
        bookmarked = bookmark ? "1" : "0";
        // Looked up by the row's own event id, so the update and the account both come from that
        // event's conference.
        Conference conference = Conference.getConference(appEventID);
        // The local row is updated first; the sync entry is built afterwards.
        new PresenterDataSource(EventScribeApplication.getAppContext(), conference).update(this);
        AccountDetails account = conference.getAccount();
        SyncData syncData = new SyncData();
        syncData.setDataId(presenterID);
        syncData.setDataType("PresenterData");
        // The same six @@@ fields as Presentation.getSyncPostData, with the presenter id fourth
        // and the new flag last.
        syncData.setPostData(appEventID + "@@@" + account.getAccountID() + "@@@" + account.getAccountKey()
                + "@@@" + presenterID + "@@@"
                + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()) + "@@@" + bookmarked);
        // Saved in the sync store before the immediate sync is requested.
        new DatabaseSyncStore(EventScribeApplication.getAppContext(), conference).save(syncData);
        ActivityLauncher.enqueueSyncNow(EventScribeApplication.getAppContext(), syncData);
    }
}
