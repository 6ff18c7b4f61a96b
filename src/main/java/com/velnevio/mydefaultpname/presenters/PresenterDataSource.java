/*
 * AbstractDao over PresenterData rows, read as Presenter so each result can toggle its own
 * bookmark.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.AbstractDao;

/**
 * The stored presenters (table PresenterData).
 */
public class PresenterDataSource extends AbstractDao<Presenter, String> {
    private final Dao<Presenter, String> dao;

    public PresenterDataSource(Context context, Conference conference) {
        super(context, conference);
        // One DAO from the helper, reused by every AbstractDao call.
        dao = getHelper().getDaoFor(Presenter.class);
    }

    @Override
    protected Dao<Presenter, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "presenterID";
    }
}
