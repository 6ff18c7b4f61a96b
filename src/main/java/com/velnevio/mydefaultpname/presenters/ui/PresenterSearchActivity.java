/*
 * Lists the event's presenters alphabetically by last name under letter section headers. The list
 * can be limited to bookmarked presenters or to presenters scheduled in presentations with given
 * schedule codes. onCreate reads the codes from the intent and builds the data source, adapter
 * factory, header decoration and permissions. loadItems queries the presenters and runs them
 * through PresenterFilter, and onDataLoaded saves the list, builds the recycler adapter and sets
 * the section index. getSections and onItemClick index into that saved list, and a tap opens a
 * presentation search for the presenter, carrying the schedule codes forward.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountPermissions;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.header.views.BaseConfigLoader;
import com.velnevio.mydefaultpname.header.views.FooterView;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.presenters.PresenterFilter;
import com.velnevio.mydefaultpname.presenters.SpeakerAdapterFactory;
import com.velnevio.mydefaultpname.recycler.HeaderDecoration;
import com.velnevio.mydefaultpname.recycler.SectionIndexBuilder;
import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.SectionItem;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

public class PresenterSearchActivity extends BaseRecyclerActivity<PresenterData>
{
    private RecyclerViewAdapter<PresenterData> adapter = null;
    private PresenterDataSource presenterDataSource = null;
    /**
     * Image options handed to the adapter factory in onCreate.
     */
    private ImageOptions imageOptions = ImageOptionsFactory.createOptions(true, true, true);
    /**
     * Schedule codes from the intent. Codes 2 and App restrict the query in loadItems, while code
     * 3 is only forwarded when an item is tapped.
     */
    private String scheduleCode2 = null;
    private String scheduleCode3 = null;
    private String scheduleCodeApp = null;
    private SpeakerAdapterFactory adapterFactory = null;
    private List<PresenterData> presenters = null;
    private HeaderDecoration headerDecoration = null;
    private AccountPermissions accountPermissions = null;
   
    @Override
    protected void setupActionBar()
    {
    	toolbar = BaseConfigLoader.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
    	String title = getConfigInfo().getLabelSearchBySpeaker();
		((FooterView) toolbar).setTitle(title);
		setBanner(new BannerBuilder(getConfigInfo(), bannerLayout).build("Presentations"));
    }
    
    /**
     * Without schedule codes, loadItems runs one query on the event id, the optional bookmark flag
     * and a non-empty last name. With codes, it first collects distinct presenter ids through raw
     * SQL joining presentations, schedules and presenters, then queries those ids. Both paths end
     * in PresenterFilter.
     */
    @Override
	public List<PresenterData> loadItems(CharSequence query)
    {
        QueryParams queryParams = new QueryParams();
        queryParams.put("appEventID", getConference().getEventId());
        // Read once, so both query paths apply the same bookmark restriction.
        boolean bookmarked = bookmarkedOnly;
        
        if (bookmarked)
        {
            queryParams.put("bookmarked", "1");
        }
        // Null and empty last names are excluded here, and the raw SQL below excludes empty ones,
        // because section building takes substring(0, 1) of the last name, which needs at least
        // one character.
        queryParams.notEquals("presenterLastName", null);
        queryParams.notEquals("presenterLastName", "");
        queryParams.orderBy(String.format("%s COLLATE NOCASE", "presenterLastName"));
        
        List data = null;

        if (StringUtils.isNotEmpty(scheduleCode2) || StringUtils.isNotEmpty(scheduleCodeApp))
        {
            // only presenters scheduled in presentations with the given schedule codes;
            // several codes are separated by "@@@"
            String sql = String.format("SELECT distinct PresenterData.PresenterID FROM PresentationData, ScheduleData, PresenterData WHERE PresenterData.PresenterID = ScheduleData.SchedulePresenterID AND PresenterData.presenterLastName <> '' AND ScheduleData.SchedulePresentationID = PresentationData.PresentationID AND PresentationData.appEventId = '%s'",
                    escapeSql(getConference().getEventId()));
            if (StringUtils.isNotEmpty(scheduleCode2))
            {
                // Quotes are escaped before splitting, so each code already has its quotes
                // doubled. For example, "A@@@B" yields codes A and B and the clause in ('A', 'B'),
                // while a single "A" yields = 'A'.
                String[] codes = escapeSql(scheduleCode2).split("@@@");
                if (codes.length == 1)
                {
                    sql = new StringBuilder(sql)
                            .append(String.format(" and PresentationData.scheduleCode2 = '%s'", escapeSql(scheduleCode2)))
                            .toString();
                }
                else
                {
                    sql = new StringBuilder(sql)
                            .append(String.format(" and PresentationData.scheduleCode2 in ('%s') ",
                            TextUtils.join("', '", codes))).toString();
                }
            }
            if (StringUtils.isNotEmpty(scheduleCodeApp))
            {
                String[] codes = escapeSql(scheduleCodeApp).split("@@@");
                if (codes.length == 1)
                {
                    sql = new StringBuilder(sql)
                            .append(String.format(" and PresentationData.scheduleCodeApp = '%s'", escapeSql(scheduleCodeApp)))
                            .toString();
                }
                else
                {
                    sql = new StringBuilder(sql)
                            .append(String.format(" and PresentationData.scheduleCodeApp in ('%s') ",
                            TextUtils.join("', '", codes))).toString();
                }
            }
            // Each row's first column is a presenter id; the collected ids become an IN list for
            // the structured query.
            List<String[]> rows = presenterDataSource.rawQuery(sql);
            ArrayList<String> presenterIds = new ArrayList<>(rows.size());
            for (int i = 0; i < rows.size(); i++)
            {
                presenterIds.add(rows.get(i)[0]);
            }
            QueryParams idParams = new QueryParams();
            idParams.putList("presenterID", presenterIds);
            if (bookmarked)
            {
                idParams.put("bookmarked", "1");
            }
            // The ordering and the bookmark flag are applied again because the raw query returns
            // only ids.
            idParams.orderBy("PresenterLastName COLLATE NOCASE ");
            data = presenterDataSource.query(idParams);
        }
        else
        {
            data = presenterDataSource.query(queryParams);
        }
        
        // PresenterFilter is given whether the account is a VIP viewer, plus the search text; its
        // output is what the list shows.
        return new PresenterFilter(accountPermissions.isVipViewer())
                    .setQuery(query)
                    .filter(data, query);
    }

    /**
     * Doubles single quotes, the SQL string-literal escape, so O'Neil becomes O''Neil; null passes
     * through unchanged.
     */
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Walks the presenters in order and starts a section whenever the upper-cased first letter of
     * the last name changes. For example, Adams, allen, Brown give section A at 0 and section B at
     * 2. It depends on the list being sorted case-insensitively by last name, as both queries in
     * loadItems order it.
     */
    @Override
    protected List<SectionItem> getSections()
    {
        List<SectionItem> sections = new ArrayList<>();
        String letter = "";
        String first = "";
        
        for (int i = 0; i < presenters.size(); ++i)
        {
            first = presenters.get(i).getLn().substring(0, 1).toUpperCase();
            if (!letter.equalsIgnoreCase(first))
            {
                letter = first;
                sections.add(new SectionItem(letter, i));
            }
        }
            
        return sections;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        presenterDataSource = new PresenterDataSource(getApplicationContext(), getConference());
        
        scheduleCode2 = getIntent().getStringExtra("scheduleCode2");
        scheduleCode3 = getIntent().getStringExtra("scheduleCode3");
        scheduleCodeApp = getIntent().getStringExtra("scheduleCodeApp");
        // This builds its own AccountPermissions from the same role and boost settings as the
        // accountPermissions field set below.
        adapterFactory = new SpeakerAdapterFactory(getConfigInfo(), new AccountPermissions(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings()), imageLoader, imageOptions, presenterDataSource, getConference());
     
        setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        int height = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
        // The decoration draws section headers at the configured height; its sections are supplied
        // in onDataLoaded.
        headerDecoration = new HeaderDecoration(height, true);
        getRecyclerView().addItemDecoration(headerDecoration);
        accountPermissions = new AccountPermissions(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings());
    }
    
    @Override
    protected boolean hasSectionHeaders()
    {
        return true;
    }
    
    /**
     * The position indexes straight into presenters, since this list has no header rows. The
     * presenter id and searchOption 8 are always sent, and each schedule code only when it is
     * non-empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        Bundle options = new Bundle();

        if (StringUtils.isNotEmpty(scheduleCode2))
        {
            options.putString("scheduleCode2", scheduleCode2);
        }
        
        if (StringUtils.isNotEmpty(scheduleCode3))
        {
            options.putString("scheduleCode3", scheduleCode3);
        }
        
        if (StringUtils.isNotEmpty(scheduleCodeApp))
        {
            options.putString("scheduleCodeApp", scheduleCodeApp);
        }

        options.putString("presenterId", presenters.get(position).getId());
        options.putInt("searchOption", 8);

        ActivityLauncher.startPresentationSearch(this, options);
    }

    @Override
    public boolean isSearchEnabled()
    {
        return true;
    }
    
    @Override
    public void onDataLoaded(List<PresenterData> results)
    {
        // Kept for onItemClick and getSections, which index into it by position.
        this.presenters = results;
        // Each load builds a fresh adapter from the factory, fills it with the results and wires
        // item clicks back to this activity.
        RecyclerAdapter<PresenterData> recyclerAdapter = adapterFactory.createRecyclerAdapter();
        recyclerAdapter.setItems(results);
        recyclerAdapter.setOnItemClickListener(this);
        adapter = recyclerAdapter.build(this);
        getRecyclerView().setAdapter(adapter);
        setContentVisible(true);
        // Uses the same first-letter rule as getSections, so the headers and the index
        // agree.
        SectionIndexBuilder<PresenterData> sectioner = new SectionIndexBuilder<>(
          results, new ItemLabelProvider()
        {
          @Override
          public CharSequence call(Object item)
          {
             return ((PresenterData)item).getLn().substring(0, 1).toUpperCase();
          }
        });
      // Hands the new index to the decoration so the headers match the freshly loaded results.
      headerDecoration.setSections(sectioner.build());
    }
    
    @Override
    public boolean hasBookmarks()
    {
        return true;
    }
}
