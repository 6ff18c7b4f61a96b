/*
 * Download task for the Janus event list: download parses the fetched XML with a
 * JanusAppsXmlHandler, which stores the apps, and needsRefresh compares the time since the last
 * recorded download with the configured interval.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.SharedPreferences;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.network.DownloadQueue;
import com.velnevio.mydefaultpname.parsing.download.XmlDownloader;

public class JanusAppsDownloadQueue implements DownloadQueue {

    private final SharedPreferences prefs;
    private final long refreshInterval;

    public JanusAppsDownloadQueue(String tag, SharedPreferences prefs, 
            long refreshInterval) {
        this.prefs = prefs;
        this.refreshInterval = refreshInterval;
    }

    @Override
    public boolean download() {
        String urlAddress = "https://conference-app.example/app/janus/EventList2018-01.asp?cid=CLIENT_ID";

        JanusAppsXmlHandler handler = new JanusAppsXmlHandler(EventScribeApplication.getAppContext());
        
        return XmlDownloader.getInstance().forUrl(urlAddress).parse(urlAddress, handler);
    }

    @Override
    public boolean needsRefresh() {
        // A missing key reads as 0, so with no recorded download the elapsed time is the whole
        // epoch time and a refresh is due; with an interval of 3600000, a download 4000000 ms ago
        // gives true.
        long downloadTime = this.prefs.getLong("janusDownloadTime", 0);

        return System.currentTimeMillis() - downloadTime > this.refreshInterval;
    }
}
