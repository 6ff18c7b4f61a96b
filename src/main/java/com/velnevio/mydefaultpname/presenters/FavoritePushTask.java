/*
 * Sends one favorite change to the conference server by unpacking a stored post string into the
 * query of a request URL, and returns the request's boolean as the sync result.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.network.HttpRequester;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncTask;

public class FavoritePushTask implements SyncTask {

    @Override
    public boolean sync(SyncData data, String conferenceServerUrl) {
        // The post data must hold at least six fields joined by "@@@", or indexing the array
        // throws. They fill, in order: event, account, account key, presenter, date and scheduled
        // flag.
        String[] postValues = data.getPostData().split("@@@");
        String url = String.format("%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&presenterID=%s&date=%s&isScheduled=%s&source=android",
                conferenceServerUrl,
                postValues[0], postValues[1], postValues[2],
                postValues[3], postValues[4], postValues[5]);
        return HttpRequester.sendRequest(url);
    }
}
