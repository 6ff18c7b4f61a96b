/*
 * Shows one level of the poster browsing menu as a single-column list, chosen by the menuId intent
 * extra: either the main menu of configured options, or the distinct dates, tracks, session names
 * or topics read from the poster table. loadItems fills the shared items list for the current
 * menu, and onDataLoaded wraps that list in a new adapter, adding letter section headers and fast
 * scroll only for tracks. onItemClick maps the tapped position back through items to either a
 * nested PosterMenuActivity with another menuId or a poster search. The optional buildCodeFilter
 * extra is carried into every query and every screen launched from here.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.labels.LabelLookup;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.recycler.HeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RowRenderer;
import com.velnevio.mydefaultpname.recycler.SectionIndexBuilder;
import com.velnevio.mydefaultpname.recycler.SectionItem;
import com.velnevio.mydefaultpname.recycler.TitleRowBinder;
import com.velnevio.mydefaultpname.header.views.BaseConfigLoader;
import com.velnevio.mydefaultpname.header.views.FooterView;
import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Sets main menu button options for Posters module
 */
public class PosterMenuActivity extends BaseRecyclerActivity<String> {

    @BindView(R.id.default_search_layout)
    RelativeLayout rootView;

    /**
     * Rebuilt on every onDataLoaded call; the newest adapter replaces the previous one on the
     * RecyclerView.
     */
    private RecyclerViewAdapter<String> recyclerAdapter = null;

    /**
     * Menu shown by this screen: 3 main menu, 11 tracks, 12 days,
     * 18 sessions, 20 topics, 21 dates and times.
     */
    private int menuId = 0;
    /**
     * Rows of the current menu. loadItems clears, refills and returns this same list, and
     * onItemClick and getSections index into it, so a row position in the list view is also a
     * position here.
     */
    private List<String> items = new ArrayList<>();

    /**
     * Session names for menu 18 in row order, read by position in onItemClick.
     */
    private ArrayList<String> sessionNames = null;

    private LabelLookup labels = null;

    private int headerTopColor;
    private int headerTextColor;
    private int dividerColor;

    /**
     * Filters the loaded posters by the search text.
     */
    private PosterListFilter posterFilter = new PosterListFilter();

    /**
     * Looked-up label texts that serve both as main-menu row text and as the values onItemClick
     * compares a tapped row against.
     */
    private String posterHnLabel = null;
    private String topicLabel = null;
    private String dateTimeLabel = null;

    private PosterDao posterDataStore = null;

    /**
     * Build code filter used to show only a subset of an event's Posters. (Optional)
     */
    private String buildCodeFilter = null;

    private String presenterLabel = null;
    private HeaderDecoration sectionHeaderDecoration = null;

    /**
     * Fires the intent to perform an search with the given search option
     * @param searchOption - The searchOption to be used
     * @param colName - The column name this search is based off of
     * @param query - The value of this search
     */
    private void startSearch(int searchOption, String colName, String query) {
        // For example, startSearch(3, "posterTrack", "Biology") yields a bundle with searchOption
        // 3, the current buildCodeFilter and posterTrack set to "Biology".
        Bundle b = new Bundle();
        b.putInt("searchOption", searchOption);
        // Passed on even when null, so the search screen gets the same subset restriction as this
        // menu.
        b.putString("buildCodeFilter", buildCodeFilter);
        b.putString(colName, query);
        ActivityLauncher.startPosterSearch(this, b);
    }

	/**
	 * Returns the {@link QueryParams} for getting poster field values.
	 */
    private QueryParams buildPosterQuery(String colName) {
        // Selects one column for the current event, grouped and distinct so each value appears
        // once, and excludes empty strings; that exclusion gives the track capitalisation in
        // loadItems a first character to take.
        QueryParams p = new QueryParams();
        p.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        p.selectColumns(colName);
        p.groupByColumn(colName);
        p.notEquals(colName, "");
        p.setDistinct(true);
        return p;
    }

    /**
     * If there's a buildCodeFilter, add a where-in clause to the query.
     */
    private void applyBuildCodeFilter(QueryParams p) {
        // Codes are joined by "@@@", so "A1@@@B2" becomes the list [A1, B2]. Otherwise the query
        // carries no build-code restriction.
        if (StringUtils.isNotEmpty(buildCodeFilter)) {
            p.putList("buildCodeFilter", Arrays.asList(buildCodeFilter.split("@@@")));
        }
    }

	/**
	 * Gets all the Posters scheduled and groups them by date.
	 */
    private void loadPosterDates() {
        // Used by both menu 12 and menu 21. Grouping by posterDate gives one row per date, ordered
        // by start time.
        QueryParams p = buildPosterQuery("posterDate");
        p.orderBy("posterStartTimeUNIX");
        applyBuildCodeFilter(p);

        // Appends without clearing and relies on loadItems having cleared items first.
        List<PosterData> posters = posterDataStore.query(p);
        for (PosterData poster : posters ) {
            items.add(poster.getPosterDate());
        }
    }

    @Override
    protected void setupActionBar() {
        String navLabel = "";
        // Menu 21 and any unknown id reach the default branch and keep the empty title.
        switch (menuId) {
            case 3:
                navLabel = labels.getLabel(12);
                break;
            case 11:
                navLabel = getConfigInfo().getLabelPosterTrack();
                break;
            case 18:
                navLabel = getConfigInfo().getLabelBrowseByPosterSession();
                break;
            case 12:
                navLabel = getConfigInfo().getLabelBrowseByPosterDay();
                break;
            case 20:
                navLabel = topicLabel;
                break;
            default:
                break;
        }
        // The custom bar is cast to FooterView to set the title, so BaseConfigLoader.create must
        // return a FooterView here.
        toolbar = BaseConfigLoader.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
        ((FooterView) toolbar).setTitle(navLabel);

        BannerBuilder b = new BannerBuilder(getConfigInfo(), bannerLayout);
        setBanner(b.build("Posters"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        posterDataStore = new PosterDao(getApplicationContext());
        labels = new LabelLookup(getConfigInfo().getLabels());

        getConfigInfo().getEventJson().getPosterSettings();
        presenterLabel = labels.getLabel(17);
        posterHnLabel = labels.getLabel(33);
        topicLabel = labels.getLabel(34);
        dateTimeLabel = labels.getLabel(35);

        buildCodeFilter = getIntent().getStringExtra("buildCodeFilter");
        // Falls back to 3, the main menu, when the launching intent has no menuId; onItemClick
        // launches the nested menus with an explicit id.
        menuId = getIntent().getIntExtra("menuId", 3);

        super.onCreate(savedInstanceState);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(manager);

        PosterSettings posterSettings = getConfigInfo().getEventJson().getPosterSettings();
        // rootView is assigned by PosterMenuActivity_ViewBinding and is first read here, after
        // super.onCreate.
        rootView.setBackground(new ColorDrawable(posterSettings.getBackgroundColor()));

        // The two header colours feed the section decoration below; dividerColor is kept for the
        // row renderer built in onDataLoaded.
        headerTopColor = posterSettings.getHeaderBackgroundColor();
        headerTextColor = posterSettings.getHeaderTextColor();
        dividerColor = posterSettings.getDividerColor();

        setScrollerColor(posterSettings.getScrollerColor());
        setScrollerBubbleColors(posterSettings.getBubbleColor(), posterSettings.getBubbleTextColor());

        final int headerHeight = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
        sectionHeaderDecoration = new HeaderDecoration(headerHeight, true, headerTopColor, headerTextColor);
        // Starts with no sections. onDataLoaded supplies them for the tracks menu only.
        sectionHeaderDecoration.setSections(Collections.<SectionItem>emptyList());

        // The decoration is added once here. onDataLoaded only swaps its sections, so repeated
        // loads do not stack decorations.
        getRecyclerView().addItemDecoration(sectionHeaderDecoration);

        // Only a notice: onCreate carries on, and the menu shows whatever poster data is already
        // stored.
        if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
            Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes items, which holds the rows of the last load.
        String label = items.get(position);

        // Main-menu rows are matched by their visible text against the same labels loadItems used,
        // in the order below. The first equal label wins, so two options configured with identical
        // text both open the first matching branch. Searches get a searchOption number, and nested
        // menus get the menuId of their list.
        switch (menuId) {
            case 3:
                // The same filter goes into a Bundle for searches and into a map for nested menus,
                // because the two launcher methods take different argument types.
                Bundle bundle = new Bundle();
                bundle.putString("buildCodeFilter", buildCodeFilter);

                HashMap<String, String> menuExtras = new HashMap<>();
                menuExtras.put("buildCodeFilter", buildCodeFilter);

                if (label.equals(getConfigInfo().getLabelPosterTitle())) {
                    bundle.putInt("searchOption", 1);
                    ActivityLauncher.startPosterSearch(this, bundle);
                } else if (label.equals(getConfigInfo().getLabelBrowseByPosterDay())) {
                    ActivityLauncher.startPosterMenu(this, 12, menuExtras);
                } else if (label.equals(getConfigInfo().getLabelBrowseByPosterNumber())) {
                    bundle.putInt("searchOption", 2);
                    ActivityLauncher.startPosterSearch(this, bundle);
                } else if (label.equals(getConfigInfo().getLabelBrowseByPosterSession())) {
                    ActivityLauncher.startPosterMenu(this, 18, menuExtras);
                } else if (label.equals(getConfigInfo().getLabelPosterTrack())) {
                    ActivityLauncher.startPosterMenu(this, 11, menuExtras);
                } else if (label.equals(presenterLabel)) {
                    bundle.putInt("searchOption", 4);
                    ActivityLauncher.startPosterSearch(this, bundle);
                } else if (label.equals(getConfigInfo().getLabelPosterBookmarked())) {
                    bundle.putInt("searchOption", 5);
                    ActivityLauncher.startPosterSearch(this, bundle);
                } else if (label.equals(getConfigInfo().getLabelPosterDwonloaded())) {
                    bundle.putInt("searchOption", 6);
                    ActivityLauncher.startPosterSearch(this, bundle);
                } else if (label.equals(posterHnLabel)) {
                    bundle.putInt("searchOption", 9);
                    ActivityLauncher.startPosterSearch(this, bundle);
                } else if (label.equals(topicLabel)) {
                    ActivityLauncher.startPosterMenu(this, 20, menuExtras);
                } else if (label.equals(dateTimeLabel)) {
                    ActivityLauncher.startPosterMenu(this, 21, menuExtras);
                }
                break;
            // Menus 21 and 12 list the same dates but start searches with different options, 11
            // and 7.
            case 21:
                startSearch(11, "posterDate", label);
                break;
            case 12:
                startSearch(7, "posterDate", label);
                break;
            case 20:
                startSearch(10, "topic", label);
                break;
            case 18:
                // Reads the name from sessionNames rather than items. Both are filled in the same
                // loop in loadItems, so their positions match.
                String session = sessionNames.get(position);
                // A row equal to "All Posters" starts search option 2 with no column value instead
                // of a session search.
                if (session.equals("All Posters")) {
                    startSearch(2, null, null);
                } else {
                    startSearch(8, "posterSession", session);
                }
                break;
            case 11:
                startSearch(3, "posterTrack", label);
                break;
        }
    }

    @Override
    public void onResume() {
        // A fresh list on each resume, because loadItems appends session names and never clears
        // them.
        sessionNames = new ArrayList<>();
        super.onResume();
    }

    @Override
    public List<String> loadItems(CharSequence sequence) {
        // Every menu rebuilds from empty, so a new search text or a reload never repeats rows.
        items.clear();

        QueryParams p;

        switch (menuId) {
            case 3:
                // Check config settings to determine which sections need to be shown.
                if (getConfigInfo().showPosterHN()) {
                    items.add(posterHnLabel);
                }
                if (getConfigInfo().showBrowsebyDateTime()) {
                    items.add(dateTimeLabel);
                }
                if (getConfigInfo().showBrowseByPosterDay()) {
                    items.add(getConfigInfo().getLabelBrowseByPosterDay());
                }
                if (getConfigInfo().showPosterTracks()) {
                    items.add(getConfigInfo().getLabelPosterTrack());
                }
                if (getConfigInfo().showBrowsebyTopic()) {
                    items.add(topicLabel);
                }
                if (getConfigInfo().showBrowseByPosterNumber()) {
                    items.add(getConfigInfo().getLabelBrowseByPosterNumber());
                }
                // The title search row is always present. Every other row depends on a config
                // switch, and the downloaded row needs both its switch and poster images turned
                // on.
                items.add(getConfigInfo().getLabelPosterTitle());
                if (getConfigInfo().showBrowseByPosterPresenter()) {
                    items.add(presenterLabel);
                }
                if (getConfigInfo().showPosterFavs()) {
                    items.add(getConfigInfo().getLabelPosterBookmarked());
                }
                if (getConfigInfo().showDownloadedPosters() && StringUtils.isTrue(getConfigInfo().getShowPosterImages())) {
                    items.add(getConfigInfo().getLabelPosterDwonloaded());
                }
                if (StringUtils.isTrue(getConfigInfo().getShowPosterSessions())) {
                    items.add(getConfigInfo().getLabelBrowseByPosterSession());
                }
                break;
            case 12:
                loadPosterDates();
                break;
            case 11:
                p = buildPosterQuery("posterTrack");
                applyBuildCodeFilter(p);

                // Only tracks and topics apply the search text, matching isSearchEnabled.
                List<PosterData> posters = posterFilter.filter(posterDataStore.query(p), sequence);

                ArrayList<String> trackList = new ArrayList<>();
                for (PosterData poster : posters) {
                    String track = poster.getPosterTrack();
                    if (track != null) {
                        // Upper-cases only the first letter, so "biology" becomes "Biology" and
                        // the rest is unchanged. Sorting after this step puts tracks with the same
                        // first letter next to each other, so each letter gets a single section.
                        track = track.substring(0, 1).toUpperCase() + track.substring(1);
                    }
                    trackList.add(track);
                }
                Collections.sort(trackList);

                items.addAll(trackList);
                break;
            case 18:
                p = buildPosterQuery("posterSessionName");
                applyBuildCodeFilter(p);

                List<PosterData> sessions = posterDataStore.query(p);
                for (PosterData session : sessions) {
                    items.add(session.getPosterSessionName());
                    // Each name goes into both lists in the same order, which keeps sessionNames
                    // aligned with items for onItemClick.
                    sessionNames.add(session.getPosterSessionName());
                }
                break;
            case 20:
                p = buildPosterQuery("topic");
                applyBuildCodeFilter(p);
                List<PosterData> topics = posterFilter.filter(posterDataStore.query(p), sequence);

                for (PosterData poster : topics ) {
                    String topic = poster.getTopic();
                    // Replaces the HTML apostrophe entity, so "Women&#39;s" shows as "Women's".
                    topic = topic.replace("&#39;", "'");
                    items.add(topic);
                }
                break;
            case 21:
                loadPosterDates();
                break;
            default:
                break;
        }
        return items;
    }

    @Override
    protected List<SectionItem> getSections() {
        // Starts a section at each row whose upper-cased first letter differs from the row before.
        // For ["Apple", "avocado", "Banana"] it returns A at 0 and B at 2. A letter that comes
        // back after another letter starts a new section, and every row needs at least one
        // character for substring(0, 1).
        List<SectionItem> sections = new ArrayList<>();

        String lastFirstLetter = "";
        for (int i = 0; i < items.size(); i++) {
            String firstLetter = items.get(i).substring(0, 1).toUpperCase();
            if (!lastFirstLetter.equalsIgnoreCase(firstLetter)) {
                lastFirstLetter = firstLetter;
                sections.add(new SectionItem(lastFirstLetter, i));
            }
        }

        return sections;
    }

    @Override
    public void onDataLoaded(List<String> sequence) {
        final boolean hasSections = (menuId == 11);

        if (hasSections) {
            setFastScrollEnabled(true);

            // Each item's section label is its upper-cased first character, the same rule
            // getSections uses.
            SectionIndexBuilder<String> sectionBuilder = new SectionIndexBuilder<>(sequence, new ItemLabelProvider<String>() {
                @Override
                public CharSequence call(String item) {
                    return item.substring(0, 1).toUpperCase();
                }
            });
            // Replaces the empty section list set in onCreate.
            sectionHeaderDecoration.setSections(sectionBuilder.build());
        } else {
            setFastScrollEnabled(false);
        }

        RowRenderer rowRenderer = new RowRenderer(new TitleRowBinder(), dividerColor);

        RecyclerAdapter<String> adapterBuilder = new RecyclerAdapter<>();
        adapterBuilder.setItems(sequence);
        adapterBuilder.setRowRenderer(rowRenderer);
        adapterBuilder.setLayout(R.layout.recycler_title_row);
        // Taps are routed back to this activity's onItemClick.
        adapterBuilder.setOnItemClickListener(this);
        recyclerAdapter = adapterBuilder.build(this);

        getRecyclerView().setAdapter(recyclerAdapter);
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected boolean hasSectionHeaders() {
        // Must match the hasSections check in onDataLoaded.
        return (menuId == 11);
    }

    @Override
    public boolean isSearchEnabled() {
        // Matches loadItems, where only these two menus pass the search text to posterFilter.
        return (menuId == 11
        || menuId == 20);
    }
}
