package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.database.DataHelper;

/**
 * Data access for the events the user has signed in to, keyed by event id.
 */
public class JanusSettingsDao extends AbstractDao<JanusAppSettings, String> {

    private final Dao<JanusAppSettings, String> dao;

    public JanusSettingsDao(Context context) {
        dao = DataHelper.getHelper(context).getDaoFor(JanusAppSettings.class);
    }

    @Override
    protected Dao<JanusAppSettings, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "appEventID";
    }
}
