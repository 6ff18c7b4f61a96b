package com.velnevio.mydefaultpname.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's one SQLite database. An entity's table is created the first time its DAO is looked up,
 * so no central list of entities is kept.
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {

    private static DataHelper helper;
    private final Context appContext;

    private DataHelper(Context appContext) {
        super(appContext, "eventscribe.db", null, 1);
        this.appContext = appContext;
    }

    /** The helper of the running application (a new application, as in each test, gets a new one). */
    public static synchronized DataHelper getHelper(Context context) {
        Context app = context.getApplicationContext();
        if (helper == null || helper.appContext != app) {
            helper = new DataHelper(app);
        }
        return helper;
    }

    public static void initialize(Context context) {
        getHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * The DAO of an entity class, creating its table if it does not exist yet.
     */
    public synchronized <D extends Dao<T, ?>, T> D getDaoFor(Class<T> clazz) {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
            return getDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
