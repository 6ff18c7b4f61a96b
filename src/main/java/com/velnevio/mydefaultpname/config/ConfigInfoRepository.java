/*
 * Exposes the stored event configs through AbstractDao's query helpers; the Dao is fetched once in
 * the constructor, after super has set the context that getHelper needs.
 */
package com.velnevio.mydefaultpname.config;

import android.content.Context;

import com.velnevio.mydefaultpname.database.AbstractDao;
import com.j256.ormlite.dao.Dao;

/** The stored configs, one per event (appEventID). */
public class ConfigInfoRepository extends AbstractDao<ConfigInfo, String> {

    private final Dao<ConfigInfo, String> dao;

    public ConfigInfoRepository(Context context) {
        super(context);
        dao = getHelper().getDaoFor(ConfigInfo.class);
    }

    @Override
    protected Dao<ConfigInfo, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "appEventID";
    }
}
