/*
 * Queues every image of each poster in the conference for download. It adds the thumbnail when the
 * poster has a bitmap, the presenter photo when a photo file name is set, and each badge URL found
 * in the poster's badge JSON. Posters are read from the database, so any not yet stored are not
 * queued.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.BaseDownloadTask;
import com.velnevio.mydefaultpname.network.DownloadQueue;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeaker;
import com.google.gson.Gson;

import java.util.List;

public class PosterImageCacheTask extends BaseDownloadTask {

    public PosterImageCacheTask(DownloadQueue downloads, Conference conference) {
        super(downloads, conference);
    }

    @Override
    public void cachePosterImages() {

        PosterDao posterDao = new PosterDao(EventScribeApplication.getAppContext());
        QueryParams params = new QueryParams();
        params.put("appEventID", conference.getEventId());

        List<PosterData> posters = posterDao.query(params);

        for (PosterData poster : posters) {

            if (poster.bmpExists()) {

                // The thumbnail size comes from the same resource PosterListItem uses, so the
                // cached URL matches the one the list requests.
                String thumbnailSize = EventScribeApplication.getAppContext()
                    .getResources().getString(R.string.thumbnail_poster_size);
                enqueue(poster.getThumbnailURL(thumbnailSize));

            }

            // A PosterSpeaker is built for every poster but only used to form the photo URL.
            PosterSpeaker speaker = new PosterSpeaker(poster, conference);

            if (StringUtils.isNotEmpty(poster.getPresenterPhotoFileName())) {
                enqueue(speaker.getPhotoUrl());
            }

            if (StringUtils.isNotEmpty(poster.getBadges())) {

                // The badge field is JSON parsed by Gson into Badges; malformed JSON throws
                // JsonSyntaxException, which stops the loop for all remaining posters.
                Gson gson = new Gson();
                Badges badges = gson.fromJson(poster.getBadges(), Badges.class);
                List<Badge> badgeList = badges.getBadges();
                for (int i = 0; i < badgeList.size(); i++) {
                    enqueue(badgeList.get(i).getBadgeUrl());
                }

            }

        }

    }

}
