package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.network.HttpRequester;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncTask;

public class PosterBookmarkSyncer implements SyncTask {

    @Override
    public boolean sync(SyncData syncData, String baseUrl) {

        // Post data must hold at least nine "@@@"-separated fields, in the same order as the query
        // parameters below. With fewer, indexing throws ArrayIndexOutOfBoundsException.
        // Empty fields (an account without e-mail) keep their places.
        String[] postData = syncData.getPostData().split("@@@", -1);
        return HttpRequester.sendRequest(String.format("%s/app/posters/PosterBookmark2015-01.asp" +
                "?EventID=%s&ClientID=%s&AccountID=%s&posterid=%s&AccountKey=%s" +
                "&posterBookmark=%s&AccountFirstName=%s&AccountLastName=%s&AccountEmail=%s&source=android",
            baseUrl,
            postData[0],
            postData[1],
            postData[2],
            postData[3],
            postData[4],
            postData[5],
            postData[6],
            postData[7],
            postData[8])
        );

    }

}
