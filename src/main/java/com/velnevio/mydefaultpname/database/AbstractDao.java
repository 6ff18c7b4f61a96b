/*
 * Subclasses supply only their ORMLite Dao and id column name. The base class turns a QueryParams
 * into a QueryBuilder in apply and runs it for query and find, and wraps the Dao's id lookup, full
 * scan, raw SQL, save, update and refresh. The context selects the shared DataHelper; the
 * conference is only stored and handed back. Each method catches SQLException and returns an empty
 * list, null or false, so callers cannot tell a failure from an empty result.
 */
package com.velnevio.mydefaultpname.database;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's DAOs: runs QueryParams against the subclass's ORMLite Dao. Values go into the
 * SQL as parameters. Failures are not checked exceptions: a failed read gives an empty list or null.
 */
public abstract class AbstractDao<T, ID> {

    private final Context context;
    private final Conference conference;

    public AbstractDao() {
        this(EventScribeApplication.getAppContext());
    }

    public AbstractDao(Context context) {
        this(context, null);
    }

    public AbstractDao(Context context, Conference conference) {
        this.context = context;
        this.conference = conference;
    }

    protected abstract Dao<T, ID> getDao();

    protected abstract String getIdColumnName();

    /**
     * Looked up on each call; a subclass may call it in its constructor only after super(...) has
     * set the context.
     */
    public DataHelper getHelper() {
        return DataHelper.getHelper(context);
    }

    public Conference getConference() {
        return conference;
    }

    /**
     * A fresh QueryBuilder is built per call, so one QueryParams can be run repeatedly.
     */
    public List<T> query(QueryParams params) {
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            apply(builder, params);
            return builder.query();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** The first row matching the params, or null. */
    public T find(QueryParams params) {
        try {
            QueryBuilder<T, ID> builder = getDao().queryBuilder();
            apply(builder, params);
            // queryForFirst also gives null when no row matches, the same as on failure.
            return builder.queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    public T findById(ID id) {
        try {
            return getDao().queryForId(id);
        } catch (SQLException e) {
            return null;
        }
    }

    public List<T> queryForAll() {
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** Rows of a given SQL statement, each as its column texts. */
    public List<String[]> rawQuery(String sql) {
        try {
            return getDao().queryRaw(sql).getResults();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** Inserts the row, or updates it when its id is already stored. */
    public boolean save(T item) {
        try {
            getDao().createOrUpdate(item);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public boolean update(T item) {
        try {
            // True only when exactly one row changed; an item whose id is not stored gives false
            // rather than being inserted.
            return getDao().update(item) == 1;
        } catch (SQLException e) {
            return false;
        }
    }

    public void refresh(T item) {
        try {
            getDao().refresh(item);
        } catch (SQLException e) {
            // the item keeps its values
        }
    }

    /** ANDs an equality per entry (null means IS NULL) into the builder's where. */
    protected Where<T, ID> buildWhere(QueryBuilder<T, ID> builder, Map<String, String> filters) throws SQLException {
        Where<T, ID> where = builder.where();
        int n = 0;
        for (Map.Entry<String, String> e : filters.entrySet()) {
            eq(where, e.getKey(), e.getValue());
            n++;
        }
        // Each eq pushes one clause; and(n) folds the last n into a single AND, e.g. {a="1",
        // b=null} gives a = ? AND b IS NULL.
        if (n > 1) {
            where.and(n);
        }
        return where;
    }

    private static SelectArg arg(Object value) {
        // Every value is bound as a string parameter, e.g. the number 5 is compared as "5".
        return new SelectArg(SqlType.STRING, String.valueOf(value));
    }

    private void eq(Where<T, ID> where, String column, String value) throws SQLException {
        if (value == null) {
            where.isNull(column);
        } else {
            where.eq(column, arg(value));
        }
    }

    private void apply(QueryBuilder<T, ID> builder, QueryParams p) throws SQLException {
        // An empty columns list selects all columns.
        if (!p.columns.isEmpty()) {
            builder.selectColumns(p.columns);
        }
        if (p.groupBy != null) {
            builder.groupBy(p.groupBy);
        }
        if (p.distinct) {
            builder.distinct();
        }
        if (p.getOrderBy() != null) {
            // Unlike the filters, the order clause goes into the SQL as raw text.
            builder.orderByRaw(p.getOrderBy());
        }
        Where<T, ID> where = builder.where();
        // n counts top-level clauses pushed onto where; the closing and(n) must fold exactly that
        // many.
        int n = 0;
        for (Map.Entry<String, String> e : p.equals.entrySet()) {
            eq(where, e.getKey(), e.getValue());
            n++;
        }
        for (String[] ne : p.notEquals) {
            if (ne[1] == null) {
                where.isNotNull(ne[0]);
            } else {
                where.ne(ne[0], arg(ne[1]));
            }
            n++;
        }
        for (Map.Entry<String, List<String>> e : p.ins.entrySet()) {
            List<SelectArg> args = new ArrayList<>();
            for (String v : e.getValue()) {
                args.add(arg(v));
            }
            where.in(e.getKey(), args);
            n++;
        }
        for (Map.Entry<String, String> e : p.likes.entrySet()) {
            where.like(e.getKey(), arg("%" + e.getValue() + "%"));
            n++;
        }
        for (Object[] r : p.ranges) {
            // Any operator other than "<" is treated as ">".
            if ("<".equals(r[1])) {
                where.lt((String) r[0], arg(r[2]));
            } else {
                where.gt((String) r[0], arg(r[2]));
            }
            n++;
        }
        // orLikes are first folded into one OR clause, which then counts once toward n, e.g. one
        // equals plus two orLikes gives eq AND (like OR like).
        if (!p.orLikes.isEmpty()) {
            for (Map.Entry<String, String> e : p.orLikes.entrySet()) {
                where.like(e.getKey(), arg("%" + e.getValue() + "%"));
            }
            if (p.orLikes.size() > 1) {
                where.or(p.orLikes.size());
            }
            n++;
        }
        // One clause needs no combining; with none, the where is removed so every row is returned.
        if (n > 1) {
            where.and(n);
        } else if (n == 0) {
            builder.setWhere(null);
        }
    }
}
