/*
 * Stores SyncData rows for one conference on top of AbstractDao, fetching the ORMLite dao for
 * SyncData once from the helper. save tags each row with the conference's event id before
 * delegating. getUnsynced selects that event's rows whose synced column is not "1", in ascending
 * id order.
 */
package com.velnevio.mydefaultpname.sync;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/** The stored SyncData of a conference. Saving stamps the conference's event id on the row. */
public class DatabaseSyncStore extends AbstractDao<SyncData, Integer> {

    private final Dao<SyncData, Integer> dao;

    public DatabaseSyncStore(Context context, Conference conference) {
        super(context, conference);
        dao = getHelper().getDaoFor(SyncData.class);
    }

    @Override
    protected Dao<SyncData, Integer> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }

    @Override
    public boolean save(SyncData data) {
        // Without a conference, the row is saved with whatever event id it already has.
        if (getConference() != null) {
            data.setAppEventID(getConference().getEventId());
        }
        return super.save(data);
    }

    /** The conference's rows not pushed yet, oldest first. */
    public List<SyncData> getUnsynced() {
        // getConference() is used here without a null check, so this method needs the store to
        // have a conference.
        return query(new QueryParams().put("appEventID", getConference().getEventId())
                .notEquals("synced", "1").orderBy("id"));
    }
}
