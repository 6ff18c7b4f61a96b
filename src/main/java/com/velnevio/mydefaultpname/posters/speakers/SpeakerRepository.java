/*
 * Reads the poster table as a table of presenters, using posterID as the ID column. getSpeakers
 * wraps every matching row in a SpeakerList. The place and organization lookups restrict the same
 * query to one column and return its distinct non-empty values, sorted by that column.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The poster table read as poster presenters, and the distinct places and organizations they
 * come from.
 */
public class SpeakerRepository extends AbstractDao<PosterData, String> {

    /**
     * Column names, not field names, of the presenter's first name, last name and organization.
     */
    public static final String[] SEARCH_FIELDS = {
            "posterPresenterFirstName", "posterPresenterLastname", "posterPresenterOrganization"};

    private final Conference conference;

    public SpeakerRepository(Context context, Conference conference) {
        super(context, conference);
        this.conference = conference;
    }

    @Override
    protected Dao<PosterData, String> getDao() {
        return getHelper().getDaoFor(PosterData.class);
    }

    @Override
    protected String getIdColumnName() {
        return "posterID";
    }

    public SpeakerList getSpeakers(QueryParams params) {
        // Every poster row that matches is passed to SpeakerList; no grouping by presenter happens
        // here.
        return new SpeakerList(query(params), conference);
    }

    public List<String> getCities(QueryParams params) {
        return values(params, "posterPresenterCity", PosterData::getCity);
    }

    public List<String> getStates(QueryParams params) {
        return values(params, "posterPresenterState", PosterData::getState);
    }

    public List<String> getCountries(QueryParams params) {
        return values(params, "country", PosterData::getCountry);
    }

    public List<String> getOrganizations(QueryParams params) {
        return values(params, "posterPresenterOrganization", PosterData::getOrg);
    }

    /** The column's distinct non-empty values, in order. */
    private List<String> values(QueryParams params, String column, Function<PosterData, String> value) {
        // The result of this chain is discarded, so the calls take effect on params itself, and
        // the caller's object keeps these settings afterwards.
        params.selectColumns(column).groupByColumn(column).setDistinct(true)
                .notEquals(column, "").notEquals(column, null).orderBy(column);
        List<String> values = new ArrayList<>();
        for (PosterData poster : query(params)) {
            // Only the selected column is filled in each returned row, so the getter must read
            // that column. getCities, for example, pairs posterPresenterCity with getCity.
            values.add(value.apply(poster));
        }
        return values;
    }
}
