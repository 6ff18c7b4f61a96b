/*
 * Binds AbstractDao to the ORMLite dao of AppInfo with eventID as the id column, so stored events
 * are found by event id.
 */
package com.velnevio.mydefaultpname.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.database.AbstractDao;
import com.j256.ormlite.dao.Dao;

/** The stored events (AppInfo), keyed by eventID. */
public class AppInfoDao extends AbstractDao<AppInfo, String> {

    private final Dao<AppInfo, String> dao;

    public AppInfoDao(Context context) {
        super(context);
        dao = getHelper().getDaoFor(AppInfo.class);
    }

    @Override
    protected Dao<AppInfo, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        // Must match AppInfo's id = true field.
        return "eventID";
    }
}
