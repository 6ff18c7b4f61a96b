/*
 * Gives AbstractDao its ORMLite Dao for JanusAppData, keyed by String, and the name of the id
 * column; the Dao is fetched once from DataHelper when the object is built.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.database.DataHelper;
import com.j256.ormlite.dao.Dao;

import javax.inject.Inject;

public class JanusAppDataDao extends AbstractDao<JanusAppData, String> {

    Dao<JanusAppData, String> dao;

    @Inject
    public JanusAppDataDao(Context context) {
        dao = DataHelper.getHelper(context).getDaoFor(JanusAppData.class);
    }

    @Override
    protected Dao<JanusAppData, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "appEventID";
    }
}
