package com.velnevio.mydefaultpname.conference;

import com.velnevio.mydefaultpname.parsing.download.XmlDownloader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads one kind of a conference's XML data from its server and parses it with the kind's
 * handler; a done download saves its version so an unchanged one is skipped next time.
 */
public abstract class ConferenceDownloadTask {

    protected final Conference conference;

    public ConferenceDownloadTask(Conference conference) {
        this.conference = conference;
    }

    public String getBaseUrl() {
        return conference.getApp().getServerUrl();
    }

    public abstract boolean shouldDownload();

    protected abstract void saveZipVersion();

    protected abstract String buildUrl();

    protected abstract DefaultHandler createXmlHandler();

    /** True when the data was downloaded and parsed. */
    public boolean download() {
        if (!shouldDownload()) {
            return false;
        }
        String url = buildUrl();
        boolean done = XmlDownloader.getInstance().forUrl(url).parse(url, createXmlHandler());
        if (done) {
            saveZipVersion();
        }
        return done;
    }
}
