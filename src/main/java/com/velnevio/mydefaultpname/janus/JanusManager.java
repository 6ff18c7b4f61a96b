package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.io.InputStreamReader;

/**
 * Gives the event list its styling and its query for upcoming events.
 */
public class JanusManager {

    private final Context context;

    public JanusManager(Context context) {
        this.context = context;
    }

    public JanusJson getJanusJson() {
        return new Gson().fromJson(new InputStreamReader(context.getResources().openRawResource(R.raw.janus)), JanusJson.class);
    }

    /**
     * Listed events that have not started yet (sunrise, in Unix seconds, after now), soonest
     * first, narrowed by the term like the full search.
     */
    public QueryParams getUpcomingQuery(CharSequence term) {
        QueryParams queryParams = new QueryParams();
        queryParams.orderBy("start asc");
        queryParams.put("isSandbox", "0");
        queryParams.put("containerFlag", "0");
        queryParams.after("sunrise", (System.currentTimeMillis() / 1000) + "");
        if (StringUtils.isNotEmpty(term)) {
            String querystring = term.toString();
            for (String column : new String[]{"event", "client", "city", "state", "country", "iconText"}) {
                queryParams.addOrLike(column, querystring);
            }
        }
        return queryParams;
    }
}
