/*
 * prepare clears both favourite flags on every row of the event. Then saveIds or saveFavorites
 * marks each pulled id, so calling prepare first leaves only the pulled favourites set. Each
 * change is written back through a new PresentationRepository for that event.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.favorites.FavoriteType;

/**
 * Applies pulled presentation favourites: this app's own become bookmarks, those from any other
 * source external favourites.
 */
public class PresentationFavorites implements FavoriteType {

    private PresentationRepository repository(String eventId) {
        return new PresentationRepository(EventScribeApplication.getAppContext(), Conference.getConference(eventId));
    }

    @Override
    public void prepare(String eventId) {
        PresentationRepository repository = repository(eventId);
        // Queries by appEventID, so rows of other events keep their flags.
        for (PresentationData data : repository.query(new QueryParams().put("appEventID", eventId))) {
            data.setBookmarked("0");
            data.setExternalFav("0");
            repository.update(data);
        }
    }

    @Override
    public void saveIds(String eventId, String[] ids) {
        PresentationRepository repository = repository(eventId);
        for (String id : ids) {
            // Plain ids carry no source, so each becomes this app's own bookmark.
            mark(repository, id, "android");
        }
    }

    @Override
    public void saveFavorites(String eventId, FavoriteData[] favorites) {
        PresentationRepository repository = repository(eventId);
        for (FavoriteData favorite : favorites) {
            mark(repository, favorite.getId(), favorite.getSource());
        }
    }

    private static void mark(PresentationRepository repository, String id, String source) {
        // An id with no stored row is skipped without error.
        PresentationData data = repository.findById(id);
        if (data != null) {
            // A null source counts as "android". The other flag is left unchanged, so an id pulled
            // from both sources ends up with both flags set.
            if (source == null || "android".equals(source)) {
                data.setBookmarked("1");
            } else {
                data.setExternalFav("1");
            }
            repository.update(data);
        }
    }
}
