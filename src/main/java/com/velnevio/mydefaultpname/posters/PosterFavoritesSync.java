/*
 * Applies a favorites sync to local poster bookmarks for one event. prepare passes false to
 * toggleBookmark for every poster in the event; saveIds then passes true for each listed posterID.
 * Calling prepare before saveIds therefore leaves exactly the listed posters set by that pass.
 * saveFavorites does nothing for posters.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoriteType;

import java.util.Arrays;
import java.util.List;

public class PosterFavoritesSync implements FavoriteType {

    /**
     * One DAO per instance, opened with the application context.
     */
    PosterDao posterDao = new PosterDao(EventScribeApplication.getAppContext());

    @Override
    public void saveFavorites(String eventId, FavoriteData[] favorites) {
        /* ignore */
    }

    @Override
    public void saveIds(String eventId, String[] posterIds) {

        // The event id must resolve to a conference, since its event id and account are read
        // directly.
        Conference conference = Conference.getConference(eventId);

        QueryParams params = new QueryParams();
        params.put("appEventID", conference.getEventId());
        // posterIds are matched against posterID, limited to this event.
        params.putList("posterID", Arrays.asList(posterIds));

        List<PosterData> posters = posterDao.query(params);

        for (PosterData poster : posters) {
            // True is passed for each listed poster whatever its current state, mirroring false in
            // prepare.
            poster.toggleBookmark(conference.getAccount(), true);
            posterDao.update(poster);
        }

    }

    @Override
    public void prepare(String eventId) {

        Conference conference = Conference.getConference(eventId);
        // Only this event's posters are cleared; other events keep their bookmarks.
        QueryParams params = new QueryParams();
        params.put("appEventID", conference.getEventId());
        List<PosterData> posters = posterDao.query(params);

        for (PosterData poster : posters) {
            poster.toggleBookmark(conference.getAccount(), false);
            posterDao.update(poster);
        }

    }

}
