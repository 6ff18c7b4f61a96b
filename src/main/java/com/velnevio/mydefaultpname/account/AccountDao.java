/*
 * Gives AbstractDao the ORMLite dao for AccountDetails and names appEventID as the id column, so
 * rows are found and saved by event id.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.database.AbstractDao;
import com.j256.ormlite.dao.Dao;

/** The stored accounts, one per event (appEventID). */
public class AccountDao extends AbstractDao<AccountDetails, String> {

    private final Dao<AccountDetails, String> dao;

    public AccountDao(Context context) {
        super(context);
        dao = getHelper().getDaoFor(AccountDetails.class);
    }

    @Override
    protected Dao<AccountDetails, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        // Must match the id = true field of AccountDetails.
        return "appEventID";
    }
}
