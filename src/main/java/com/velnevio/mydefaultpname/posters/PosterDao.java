/*
 * ORMLite queries over PosterData rows, keyed by the posterID string column and built with
 * AbstractDao helpers such as buildWhere. The constructor obtains the underlying Dao once from the
 * database helper, and getDao hands that instance to the base class. Each finder catches
 * SQLException and returns null or an empty list instead of throwing, so callers must check what
 * they get.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PosterDao extends AbstractDao<PosterData, String> {

    private Dao<PosterData, String> dao = null;

    public PosterDao(Context context) {
        super(context);
        dao = getHelper().getDaoFor(PosterData.class);
    }

    @Override
    protected Dao<PosterData, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "posterID";
    }

    /**
     * Finds the first poster with this harvester id in the conference's client and event, passes
     * true to toggleBookmark for the account and saves it. Returns null when no row matches or the
     * query fails.
     */
    public PosterData bookmarkByHarvesterId(
            AccountDetails account,
            String harvesterId,
            Conference conference) {

        try {

            QueryBuilder<PosterData, String> builder = dao.queryBuilder();
            builder.where()
                    .eq("posterHarvesterPID", harvesterId)
                    .and()
                    .eq("appClientID", conference.getAccount().getAppClientID())
                    .and()
                    .eq("appEventID", conference.getAccount().getAppEventID());

            PosterData poster = dao.queryForFirst(builder.prepare());

            if (poster != null) {

                poster.toggleBookmark(account, true);
                dao.update(poster);

            }

            return poster;

        } catch (SQLException e) {
            return null;
        }

    }

    public List<PosterData> queryUpcoming(QueryParams params) {

        try {

            QueryBuilder<PosterData, String> builder = dao.queryBuilder();
            builder.orderByRaw(params.getOrderBy());
            Where where = buildWhere(builder, params.getEqualsParams());

            // Seconds since the epoch, to match the UNIX columns. Posters are kept if they have
            // not ended and start within 15000 seconds (about 4 h 10 min). Example: at 1000, start
            // must be below 16000 and end above 1000.
            long currentTime = (System.currentTimeMillis() / 1000);

            where.and().lt(
                "posterStartTimeUNIX",
                currentTime + 15000)
                .and()
                .gt("endUNIX", currentTime);

            return dao.query(builder.prepare());

        } catch (SQLException e) {
            // Failure here yields an empty list, whereas queryByFilters and queryWithNotes yield
            // null.
            return Collections.emptyList();
        }

    }

    public List<PosterData> queryByFilters(final Map<String, String> filters) {

        try {

            QueryBuilder<PosterData, String> builder = dao.queryBuilder();
            buildWhere(builder, filters);
            return builder.query();

        } catch (SQLException e) {
            return null;
        }

    }

    public List<PosterData> queryWithNotes(final Map<String, String> filters) {

        try {

            QueryBuilder<PosterData, String> builder = dao.queryBuilder();

            // Narrows the caller's filters to posters whose notes are neither empty nor null.
            buildWhere(builder, filters)
                    .and().ne("notes", "")
                    .and().isNotNull("notes");

            return builder.query();

        } catch (SQLException e) {
            return null;
        }

    }


}
