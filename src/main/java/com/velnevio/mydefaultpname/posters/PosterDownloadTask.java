/*
 * Download hooks for a conference's poster data within ConferenceDownloadTask: whether to fetch,
 * which URL and which XML handler parses the result. When the config has a poster zip URL, that
 * URL is used, and saveZipVersion records it in a per-event preference. Once stored,
 * shouldDownload skips any later run with the same URL. Without a zip URL, a docking-page query
 * URL is built from event, client and account values, and hasPosters alone decides.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDownloadTask;

import org.xml.sax.helpers.DefaultHandler;

public class PosterDownloadTask extends ConferenceDownloadTask {

    public PosterDownloadTask(Conference conference) {
        super(conference);
    }

    private String getPosterZipUrl() {
        return conference.getConfig().getPosterZip();
    }

    @Override
    public boolean shouldDownload() {

        // Example: with event id 42 and zip URL Z already saved under posterZip42, no download
        // runs. A changed URL or no URL falls through to hasPosters.
        if (StringUtils.isNotEmpty(this.getPosterZipUrl()) &&
            StringUtils.getPreference(
                "posterZip" + conference.getAccount().getAppEventID()
            ).equals(this.getPosterZipUrl())) {
            return false;
        }

        return conference.getConfig().hasPosters();
    }

    @Override
    protected void saveZipVersion() {

        // Nothing is saved without a zip URL, so that path never short-circuits shouldDownload.
        if (StringUtils.isNotEmpty(this.getPosterZipUrl())) {
            StringUtils.savePreference(
                "posterZip" + conference.getAccount().getAppEventID(),
                this.getPosterZipUrl()
            );
        }

    }

    @Override
    protected String buildUrl() {

        if (StringUtils.isNotEmpty(this.getPosterZipUrl())) {
            return this.getPosterZipUrl();
        }

        // PLT is always sent as 1; the other values come from the conference's config and account.
        return String.format("%s/app/posters/posterDocking2017-01.asp" +
                "?AppEventID=%s&EventID=%s&ClientID=%s&PLT=%s&AccountID=%s" +
                "&aal=%s&source=android",
            getBaseUrl(),
            conference.getEventId(),
            conference.getConfig().getPosterEventId(),
            conference.getConfig().getPosterClientId(),
            "1",
            conference.getAccount().getAccountID(),
            conference.getAccount().getAccountAccessLevel());
    }

    @Override
    protected DefaultHandler createXmlHandler() {
        return new PosterXmlHandler(EventScribeApplication.getAppContext(), conference);
    }

}
