/*
 * Runs QueryParams conditions against a DatabaseSyncStore holding four SyncData rows and checks
 * which data ids come back, so each kind of condition is tied to a concrete result. setUp saves
 * rows 10 to 40 before every test; row 40 has a null postData and event E2, and the others share
 * event E1.
 */
package com.velnevio.mydefaultpname.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;
import com.velnevio.mydefaultpname.sync.SyncData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** AbstractDao turns each kind of QueryParams condition into the right SQL. */
@RunWith(RobolectricTestRunner.class)
public class QueryParamsTest {

    private DatabaseSyncStore store;

    /**
     * Builds one row and saves it through store.save, which is the only write these tests make.
     */
    private void row(String id, String type, String post, String event) {
        SyncData d = new SyncData();
        d.setDataId(id);
        d.setDataType(type);
        d.setPostData(post);
        d.setAppEventID(event);
        store.save(d);
    }

    private List<String> ids(QueryParams p) {
        List<String> ids = new ArrayList<>();
        for (SyncData d : store.query(p)) {
            ids.add(d.getDataId());
        }
        return ids;
    }

    @Before
    public void setUp() {
        store = new DatabaseSyncStore(RuntimeEnvironment.getApplication(), null);
        row("10", "PosterData", "alpha", "E1");
        row("20", "PosterData", "beta", "E1");
        row("30", "MessageData", "Gamma", "E1");
        row("40", "PosterData", null, "E2");
    }

    @Test
    public void conditionsAreAndedAndValuesAreParameters() {
        assertEquals(4, ids(new QueryParams()).size());
        assertEquals(Arrays.asList("10", "20"), ids(new QueryParams().put("dataType", "PosterData").put("appEventID", "E1").orderBy("dataId")));
        // put with a null value selects only row 40, the row whose postData is null, while
        // notEquals with null selects the other three.
        assertEquals(Arrays.asList("40"), ids(new QueryParams().put("postData", null)));
        assertEquals(Arrays.asList("10", "20", "30"), ids(new QueryParams().notEquals("postData", null).orderBy("dataId")));
        assertEquals(Arrays.asList("30"), ids(new QueryParams().notEquals("dataType", "PosterData")));
        assertEquals(Arrays.asList("10", "30"), ids(new QueryParams().putList("dataId", Arrays.asList("10", "30")).orderBy("dataId")));
        // "ta" occurs only inside "beta", so the like condition matches a substring.
        assertEquals(Arrays.asList("20"), ids(new QueryParams().addLike("postData", "ta")));
        // Both bounds are exclusive: between 10 and 30, only 20 comes back.
        assertEquals(Arrays.asList("20"), ids(new QueryParams().after("dataId", "10").before("dataId", "30")));
        assertEquals(Arrays.asList("40", "30", "20", "10"), ids(new QueryParams().orderBy("dataId desc")));
        // A value containing a quote matches nothing and raises nothing, which shows that values
        // are bound as parameters rather than spliced into the SQL.
        assertEquals(0, ids(new QueryParams().put("postData", "it's")).size());
    }

    @Test
    public void orLikesMatchAnyAndTheRestStillApplies() {
        // The two or-likes form one alternative group that is ANDed with the event condition:
        // "LPH" hits alpha regardless of case, and "3" hits id 30.
        QueryParams p = new QueryParams().put("appEventID", "E1")
                .addOrLike("postData", "LPH").addOrLike("dataId", "3").orderBy("dataId");
        assertEquals(Arrays.asList("10", "30"), ids(p));
        // clear drops every condition, so the same object then returns all four rows.
        p.clear();
        assertEquals(4, ids(p).size());
    }

    @Test
    public void findGivesFirstRowOrNullAndGroupingGivesDistinctValues() {
        assertEquals("30", store.find(new QueryParams().put("dataType", "MessageData")).getDataId());
        assertNull(store.find(new QueryParams().put("dataType", "none")));
        TreeSet<String> types = new TreeSet<>();
        // Selecting and grouping by the single column dataType yields one row per distinct type.
        for (SyncData d : store.query(new QueryParams().selectColumns("dataType").groupByColumn("dataType").setDistinct(true))) {
            types.add(d.getDataType());
        }
        assertEquals(new TreeSet<>(Arrays.asList("MessageData", "PosterData")), types);
    }
}
