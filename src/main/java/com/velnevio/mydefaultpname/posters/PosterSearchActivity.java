/*
 * Lists a conference's posters in one of several browse modes and builds the list rows for them.
 * onCreate reads the intent bundle into fields before the base class starts. loadItems queries
 * PosterDao for the chosen mode, applies the search text and drops posters whose build codes are
 * private. onDataLoaded then picks section headers and builds the row adapter from that list. In
 * the sessions mode, loadItems also posts RefreshPostersTask to the UI thread. The footer's radio
 * listener then stores selectedFilter and reloads, so later loads keep only posters on that day. A
 * RefreshEvent of type 2 is consumed here and triggers a reload.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.labels.LabelLookup;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.header.views.BaseConfigLoader;
import com.velnevio.mydefaultpname.header.views.FooterView;
import com.velnevio.mydefaultpname.data.DataSource;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.menu.filter.FilterMenuBuilder;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.events.RefreshEvent;
import com.velnevio.mydefaultpname.presentations.FilterDateHelper;
import com.velnevio.mydefaultpname.recycler.EmptyBinder;
import com.velnevio.mydefaultpname.recycler.HeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.SectionIndexBuilder;
import com.velnevio.mydefaultpname.recycler.SectionItem;
import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;
import com.velnevio.mydefaultpname.utils.PosterNumberComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lists posters in one browse mode, chosen by searchOption from the intent bundle. loadItems
 * also sets sectionType, and onDataLoaded uses that to pick the section header formatter.
 */
public class PosterSearchActivity extends BaseRecyclerActivity<PosterData> {
	/**
	 * Read from the poster settings in onCreate. The header pair colours the HeaderDecoration, and
	 * rowTextColor goes to the title and number binders.
	 */
	private int headerColor;
	private int headerTextColor;
	private int rowColor;
	private int rowTextColor;

	/**
	 * The value searchOption keeps when the bundle has no "searchOption". It shares the poster
	 * title label with option 1 and takes the default query branch.
	 */
	public static final int SEARCH_NONE = 0;

	private String[] buildCodeFilters = null;

	@BindView(R.id.default_search_layout)
	RelativeLayout rootView;

	/**
	 * Replaced by bundle.getString, which yields null when the key is absent. A null trackName
	 * matches no poster in ofTrack, so option 3 then returns an empty list.
	 */
	private String sessionName = "";
	private String trackName = "";

	/**
	 * Rebuilt on every onDataLoaded.
	 */
	private RecyclerViewAdapter<PosterData> adapter = null;

	/**
	 * The last loaded list, written by loadItems and onDataLoaded. getSections and onItemClick
	 * index into it, so it must match what the adapter shows.
	 */
	List<PosterData> posters = null;

	int searchOption = SEARCH_NONE;
	/**
	 * -1 means no headers. Modes that don't assign it keep whatever an earlier load or
	 * onDataLoaded left, and onDataLoaded resets it to -1 when every section has the same label.
	 */
	int sectionType = -1;
	/**
	 * Both come from the bundle and are the first two title sources. posterDate is a query
	 * parameter in options 7 and 11, and a non-null topic restricts every query.
	 */
	String posterDate = null;
	String topic = null;

	private PosterDao posterDao = null;
	private LabelLookup labelStrings = null;
	boolean filterEnabled = true;
	/**
	 * Applies the search text to each mode's query result before the private build code check.
	 */
	private PosterListFilter posterFilter = new PosterListFilter();

	/**
	 * Created in onCreate. Its sections are emptied and refilled on each data load.
	 */
	private HeaderDecoration headerDecoration = null;
	/**
	 * Shared by the thumbnail binder and the bookmark toggle DataSource.
	 */
	private ImageOptions imageConfig = ImageOptionsFactory.createOptions(true, true, true);

	/**
	 * Day filters built by FilterDateHelper from the first and last poster start dates and handed
	 * to the footer menu.
	 */
	Map<String, String> dateFilters = null;

	/**
	 * Hidden in onCreate and shown only by setupDateFilter.
	 */
	@BindView(R.id.filter_footer) RelativeLayout filterFooter = null;
	@BindView(R.id.footer_filter_group) RadioGroup filterRadioGroup = null;
	/**
	 * Written by the radio listener and read in case 14 of loadItems, which hands UI work off
	 * through runOnUiThread.
	 */
	private volatile String selectedFilter;
	/**
	 * The checked button's tag is the day string that case 14 compares against. Empty or "All" in
	 * any case turns day filtering off. The list is cleared and reloaded with the current search
	 * text.
	 */
	private RadioGroup.OnCheckedChangeListener filterCheckedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			selectedFilter = (String) radioGroup.findViewById(checkedId).getTag();
			clearList();

			refreshList(searchQuery);

		}
	};

	@Override
	protected int getLayoutId() {
		// The layout must hold default_search_layout, filter_footer, footer_filter_group and
		// search_holder, all of which are looked up by id.
		return R.layout.top_filter_recycler_search;
	}

	@Override
	protected void setupActionBar() {
		// The title comes from posterDate, then topic, then trackName, then a label chosen by
		// searchOption. Options 12 to 14 have no case and keep an empty title. labelStrings must
		// already be set, which onCreate does before super.onCreate.
		toolbar = BaseConfigLoader.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());

		String title = "";

		if (StringUtils.isNotEmpty(posterDate)) {
			title = posterDate;
		} else if (StringUtils.isNotEmpty(topic)) {
			title = topic;
		} else if (StringUtils.isNotEmpty(trackName)) {
			title = trackName;
		} else {
			switch (searchOption) {
				case SEARCH_NONE:
				case 1:
					title = getConfigInfo().getLabelPosterTitle();
					break;
				case 2:
					title = getConfigInfo().getLabelBrowseByPosterNumber();
					break;
				case 3:
					// trackName is "posterTrack" of "bundleExtra". An empty value falls back to the
					// configured label.
					title = StringUtils.isNotEmpty(trackName) ?
							trackName :
							getConfigInfo().getLabelPosterTrack();
					break;
				case 4:
					title = labelStrings.getLabel(17);
					break;
				case 5:
					title = getConfigInfo().getLabelPosterBookmarked();
					break;
				case 6:
					title = getConfigInfo().getLabelPosterDwonloaded();
					break;
				case 7:
					title = getConfigInfo().getLabelBrowseByPosterDay();
					break;
				case 8:
					title = getConfigInfo().getLabelBrowseByPosterSession();
					break;
				case 9:
					title = labelStrings.getLabel(33);
					break;
				case 10:
					title = labelStrings.getLabel(34);
					break;
				case 11:
					title = labelStrings.getLabel(35);
					break;
			}
		}
		((FooterView) toolbar).setTitle(title);

		// The banner is built for the "Posters" section of the config.
		setBanner(new BannerBuilder(getConfigInfo(), bannerLayout).build("Posters"));
	}

	@Override
	public boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public boolean isDividerEnabled() {
		return true;
	}

	@Override
	protected boolean isSearchEnabled() {
		return true;
	}

	@Override
	public List<PosterData> loadItems(CharSequence charSequence) {
		// posterSort of "Number" makes options 3, 7, 9 and 11 sort in memory by poster number
		// instead of by title.
		String posterSort = getConfigInfo().getPosterSort();
		QueryParams params = new QueryParams();
		// Every query is limited to the account's event.
		params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		// Default order is the sorting title, ignoring case. Branches that never call
		// params.orderBy rely on the DAO's order or sort afterwards.
		String orderBy = "posterTitleSorting COLLATE NOCASE";

		if (bookmarkedOnly) {
			params.put("bookmarked", "1");
		}

		if (topic != null) {
			params.put("topic", topic);
		}

		if (buildCodeFilters != null && buildCodeFilters.length > 0) {
			params.putList("buildCodeFilter", Arrays.asList(buildCodeFilters));
		}

		List<PosterData> posters;

		switch (searchOption) {
			case 12: // Browse by room
				sectionType = 7;
				// Both the empty and the null room are excluded. Ordering by room first keeps each
				// room contiguous, so PosterRoomFormatter yields one header per room.
				params.notEquals("room", "");
				params.notEquals("room", null);
				orderBy = "room, posterTitleSorting COLLATE NOCASE";
				params.orderBy(orderBy);
				posters = posterFilter.filter(posterDao.query(params), charSequence);
				break;

			case 13: // Browse by room number
				sectionType = 7;
				params.notEquals("room", "");
				params.notEquals("room", null);
				params.notEquals("posterNumber", "");
				// "&nbsp;" counts as an empty poster number.
				params.notEquals("posterNumber", "&nbsp;");
				posters = posterFilter.filter(posterDao.query(params), charSequence);
				// Ordered in memory by PosterRoomComparator rather than by SQL.
				Collections.sort(posters, new PosterRoomComparator());
				break;
			case 6: { // Downloads
				// The SQL narrows to posters with a file. The loop then keeps only those
				// posterDownloaded confirms at the account's chosen quality.
				params.put("posterExists", "1");
				AccountDetails downloadDetails = EventScribeApplication.getAccountDetails();
				List<PosterData> downloaded = new ArrayList<>();
				for (PosterData poster : posterDao.query(params)) {
					if (poster.posterDownloaded(downloadDetails, downloadDetails.getPosterQuality())) {
						downloaded.add(poster);
					}
				}
				posters = posterFilter.filter(downloaded, charSequence);
				break;
			}
			case 2: { // Browse by poster number
				params.notEquals("posterNumber", "");
				params.notEquals("posterNumber", "&nbsp;");
				posters = posterFilter.filter(posterDao.query(params), charSequence);
				// Uses PosterData's natural ordering, so the first and last items bound the number
				// range below.
				Collections.sort(posters);
				// Group by number only when the first and last poster numbers differ
				boolean hasNumberGroups = false;
				// Compares the first and last numbers after sorting. "101" and "245" differ, so
				// sectionType becomes 6. A single poster, or equal ends, gives -1, as does a
				// number like "12A" through NumberFormatException. The event with id "2088" never
				// gets number groups.
				if (!getConference().getEventId().equals("2088")) {
					try {
						hasNumberGroups = !posters.isEmpty()
								&& Integer.parseInt(posters.get(0).getPosterNumber())
								!= Integer.parseInt(posters.get(posters.size() - 1).getPosterNumber());
					} catch (NumberFormatException e) {
						hasNumberGroups = false;
					}
				}
				if (hasNumberGroups) {
					sectionType = 6;
				} else {
					sectionType = -1;
				}
				break;
			}
			case 3: // Browse by poster track
				sectionType = 3;
				if ("Number".equals(posterSort)) {
					// Keeps only the chosen track's posters before text filtering, then sorts them
					// by number in memory.
					posters = posterFilter.filter(ofTrack(posterDao.query(params)), charSequence);
					Collections.sort(posters, new PosterNumberComparator());
				} else {
					params.orderBy(orderBy);
					posters = posterFilter.filter(ofTrack(posterDao.query(params)), charSequence);
				}
				break;
			case 1: // Browse by poster name
				sectionType = 2;
				params.orderBy(orderBy);
				posters = posterFilter.filter(posterDao.query(params), charSequence);
				break;

			case 7: // Browse by poster day
				params.put("posterDate", posterDate);
				// sectionType is set to 1 only when poster times are shown. Otherwise the earlier
				// value stays.
				if (getConfigInfo().showPosterTimes()) {
					sectionType = 1;
				}
				posters = posterFilter.filter(posterDao.query(params), charSequence);
				if ("Number".equals(posterSort)) {
					Collections.sort(posters, new PosterNumberComparator());
				}
				break;
			case 9: // Browse by Upcoming Posters
				params.orderBy(orderBy);
				// Same parameters and order as the title mode, but upcoming posters are chosen by
				// queryUpcoming.
				posters = posterFilter.filter(posterDao.queryUpcoming(params), charSequence);
				if ("Number".equals(posterSort)) {
					Collections.sort(posters, new PosterNumberComparator());
				}
				break;
			case 10: // Ordered by poster number
				// Ordered only by SQL on posterNumber, ignoring case. No in-memory sort follows.
				orderBy = "posterNumber COLLATE NOCASE";
				params.orderBy(orderBy);
				posters = posterFilter.filter(posterDao.query(params), charSequence);
				break;
			case 11: // Browse by Day & Time
				params.put("posterDate", posterDate);
				sectionType = 5;
				if ("Number".equals(posterSort)) {
					posters = posterFilter.filter(posterDao.query(params), charSequence);
					Collections.sort(posters, new PosterNumberComparator());
				} else {
					// Orders by start time first so each time range forms one block for
					// PosterTimeRangeFormatter.
					orderBy = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
					params.orderBy(orderBy);
					posters = posterFilter.filter(posterDao.query(params), charSequence);
				}
				break;
			case 4:  // Browse by Presenter
				sectionType = 4;
				orderBy = "posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE";
				params.orderBy(orderBy);
				// Posters with an empty presenter last name are left out, so every row has a
				// presenter header.
				params.notEquals("posterPresenterLastname", "");
				posters = posterFilter.filter(posterDao.query(params), charSequence);

				break;
			case 14: // Sessions
				sectionType = 8;
				// Ordered by start time, which makes the first and last posters the earliest and
				// latest for the day footer.
				orderBy = "posterStartTimeUNIX, posterNumber COLLATE NOCASE";
				params.orderBy(orderBy);
				posters = posterFilter.filter(posterDao.query(params), charSequence);

				if (posters != null) {
					// First load the days into the filter footer
					runOnUiThread(new RefreshPostersTask(this, posters));

					// Then filter by day
					List<PosterData> filteredPosters = new ArrayList<>();
					// getStartTimeUNIX is in seconds and is multiplied by 1000 for Date. The
					// format uses the device time zone. A poster without a numeric start time is
					// on no day.
					if (StringUtils.isNotEmpty(selectedFilter) && !selectedFilter.equalsIgnoreCase("All")) {
						for (PosterData p : posters) {
							// A null or non-digit start time, such as "abc", is skipped, so such a
							// poster is hidden whenever a day is selected.
							if (p.getStartTimeUNIX() == null || !p.getStartTimeUNIX().matches("\\d+")) {
								continue;
							}
							// Matches only if the radio tag uses this same US-locale pattern.
							if (new SimpleDateFormat("EEEE, MMMM d, yyyy",
									Locale.US).format(new Date(Long.parseLong(p.getStartTimeUNIX()) * 1000L))
									.equals(selectedFilter)) {
								filteredPosters.add(p);
							}
						}
						posters = filteredPosters;
					}
				}
				break;
			case 5: // Show bookmarked posters only
				sectionType = 2;
				params.put("bookmarked", "1");
				orderBy = "posterTitleSorting COLLATE NOCASE";
				params.orderBy(orderBy);
				posters = posterFilter.filter(posterDao.query(params), charSequence);
				break;
			case 8: //Browse by poster session default alpha by poster name
				params.put("posterSessionName", sessionName);
				sectionType = 2;
				orderBy = "posterTitleSorting COLLATE NOCASE";
				params.orderBy(orderBy);
				posters = posterFilter.filter(posterDao.query(params), charSequence);
				break;
			default:
				params.orderBy(orderBy);
				posters = posterFilter.filter(posterDao.query(params), charSequence);
				break;
		}

		//Filter out private
		ConfigInfo config = getConfigInfo();
		// Posters with no build code are always kept. Any other poster is dropped only when its
		// code is among the event's private codes and hasPrivateAccess is false for the user's
		// codes.
		AccountDetails details = EventScribeApplication.getAccountDetails();

		List<PosterData> finalList = new ArrayList<>();

		boolean isPrivateCode = false;

		List<String> privateUserCodes = Arrays.asList(details.getPrivateBuildCodes());
		List<String> privateEventCodes = Arrays.asList(config.getPrivateBuildCode());

		// Taken before filtering so the log can report how many posters were removed.
		int originalSize = posters.size();

		for (PosterData poster : posters) {
			if (poster.getBuildCodeFilter() == null) {
				finalList.add(poster);
			} else {
				isPrivateCode = privateEventCodes.contains(poster.getBuildCodeFilter());

				if (StringUtils.hasPrivateAccess(privateUserCodes, privateEventCodes) || !isPrivateCode) {
					finalList.add(poster);
				} else {
					Log.d("Filter Out Private", "Caught " + poster.getPosterTitle());
				}
			}
		}

		Log.d("Filter out Private", String.format("Filtered out %d presentations",
				((originalSize - finalList.size()))));

		// Stored so getSections and onItemClick see the filtered list, not the raw query result.
		this.posters = finalList;

		return finalList;
	}

	/**
	 * The posters of the chosen track, whatever its case: the track menu shows a track capitalised.
	 */
	private List<PosterData> ofTrack(List<PosterData> posters) {
		// Posters with a null track are skipped.
		List<PosterData> ofTrack = new ArrayList<>();
		for (PosterData poster : posters) {
			if (poster.getPosterTrack() != null && poster.getPosterTrack().equalsIgnoreCase(trackName)) {
				ofTrack.add(poster);
			}
		}
		return ofTrack;
	}

	@Override
	protected List<SectionItem> getSections() {
		// Only sectionType 2 yields sections: one SectionItem at each index where the first letter
		// of posterTitleSorting changes, ignoring case. "apple", "Axe", "bee" give A at 0 and B at
		// 2. Every title must be non-empty. Other types return an empty list.
		List<SectionItem> sections = new ArrayList<>();
		String lastHeader = "";

		switch (sectionType) {
			case 2:
				for (int i = 0; i < posters.size(); ++i) {
					PosterData poster = posters.get(i);

					String header;
					if (sectionType == 2) {
						header = poster.getPosterTitleSorting().substring(0, 1).toUpperCase();
					} else {
						header = poster.getPosterNumber();
					}

					if (!lastHeader.equalsIgnoreCase(header)) {
						lastHeader = header;

						SectionItem section = new SectionItem(
								header, i);
						sections.add(section);

					}
				}
				break;
		}

		return sections;
	}

	/**
	 * Everything setupActionBar and loadItems read from the bundle, including labelStrings, is
	 * set before super.onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//Set up Label Strings
		labelStrings = new LabelLookup(getConfigInfo().getLabels());


		// Everything is read from the nested "bundleExtra" bundle. If it is absent or empty, all
		// fields keep their defaults.
		Bundle bundle = this.getIntent().getBundleExtra("bundleExtra");
		if (bundle != null && !bundle.isEmpty()) {
			posterDate = bundle.getString("posterDate");
			topic = bundle.getString("topic");
			sessionName = bundle.getString("posterSession");
			trackName = bundle.getString("posterTrack");
			searchOption = bundle.getInt("searchOption", SEARCH_NONE);
			String filter = bundle.getString("buildCodeFilter");
			if (StringUtils.isNotEmpty(filter)) {
				buildCodeFilters = filter.split("@@@");
			}
		}

		// Call super after we set our local variables
		super.onCreate(savedInstanceState);


		// Rows are laid out top to bottom.
		setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

		PosterSettings settings = getConfigInfo().getEventJson().getPosterSettings();

		// Set up colors
		rootView.setBackground(new ColorDrawable(settings.getBackgroundColor()));
		headerColor = settings.getHeaderBackgroundColor();
		headerTextColor = settings.getHeaderTextColor();
		rowColor = settings.getRowColor();
		rowTextColor = settings.getRowTextColor();
		setDividerColor(settings.getDividerColor());
		setSearchBarColors(settings.getSearchBackgroundColor(),
				settings.getSearchTextColor());

		// Add our section headers
		final int headerHeightPx = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
		// Header height comes from the recycler_header_height dimension, in pixels.
		headerDecoration = new HeaderDecoration(headerHeightPx, true, headerColor, headerTextColor);
		// Starts with no headers. onDataLoaded sets real sections once results arrive.
		headerDecoration.setSections(Collections.<SectionItem>emptyList());
		getRecyclerView().addItemDecoration(headerDecoration);


		// loadItems queries through this DAO.
		posterDao = new PosterDao(this);

		StringUtils.isTrue(getConfigInfo().getShowPosterPresenters());

		// Stays hidden until setupDateFilter finds at least one start date.
		filterFooter.setVisibility(View.GONE);
	}


	@Override
	public void onDataLoaded(List<PosterData> posters) {
		// Replaces the list with the one the base class delivers, then rebuilds headers and
		// adapter from it.
		this.posters = posters;
		// Drops the headers of an earlier search; sections of this one are set below.
		headerDecoration.setSections(Collections.<SectionItem>emptyList());

		if (sectionType != -1) {
			if (sectionType == 2 || sectionType == 6) {
				// Fast scroll is turned on only for title letters and number groups. It is never
				// turned off here.
				setFastScrollEnabled(true);
			}

			ItemLabelProvider<PosterData> labelProvider;
			switch (sectionType) {
				case 1:
					labelProvider = new PosterDateFormatter(this);
					break;
				case 3:
					labelProvider = new PosterTrackFormatter(this);
					break;
				case 4:
					labelProvider = new PosterPresenterFormatter(this);
					break;
				case 5:
					labelProvider = new PosterTimeRangeFormatter(this);
					break;
				case 6:
					labelProvider = new PosterNumberGroupFormatter(this);
					break;
				case 7:
					labelProvider = new PosterRoomFormatter(this);
					break;
				case 8:
					labelProvider = new PosterSessionFormatter(this);
					break;
				default:
					labelProvider = new PosterDefaultFormatter(this);
					break;
			}

			// Create our section calculator
			SectionIndexBuilder<PosterData> sectionBuilder =
					new SectionIndexBuilder<>(posters, labelProvider);
			// Sections are kept only when the first and last labels differ. If every poster shares
			// one track, for example, there is a single label, so no headers are shown and
			// sectionType becomes -1.
			List<SectionItem> sections = sectionBuilder.build();

			// Check if we actually have to have sections, or if 1 section (aka no sections) will suffice
			boolean hasSections = false;
			if (sections.size() != 0) {
				String first = sections.get(0).getLabel();
				String last = sections.get(sections.size() - 1).getLabel();
				hasSections = !first.equals(last);
			}
			if (hasSections) {
				headerDecoration.setSections(sectionBuilder.build());
			} else {
				sectionType = -1;
			}
		}

		// Now we can proceed with display logic
		PosterTitleBinder titleBinder = new PosterTitleBinder(rowTextColor);
		PosterNumberBinder numberBinder = new PosterNumberBinder(rowTextColor);
		PosterAudioBinder audioBinder = new PosterAudioBinder();

		Conference conference = getConference();
		// The bookmark chain runs from the sync store to the updater, then the toggle factory,
		// then a DataSource, and finally the icon binder that draws and toggles each row's
		// bookmark.
		DatabaseSyncStore syncStore = new DatabaseSyncStore(this, conference);
		PosterBookmarkUpdater updater = new PosterBookmarkUpdater(
				getApplicationContext(),
				EventScribeApplication.getAccountDetails(),
				syncStore);
		PosterBookmarkToggleFactory factory = new PosterBookmarkToggleFactory(
				posterDao,
				EventScribeApplication.getAccountDetails(),
				updater);
		DataSource toggleDataSource = new DataSource<>(
				factory,
				imageLoader,
				imageConfig,
				this
		);
		PosterBookmarkIconBinder bookmarkIconBinder = new PosterBookmarkIconBinder(
				imageLoader,
				toggleDataSource
		);


		// Configure our thumbnail binder base on the configuration
		ViewBinder thumbnailViewBinder;
		// Thumbnails are loaded only when the config enables poster images. Otherwise EmptyBinder
		// leaves the image slot unbound.
		if (StringUtils.isTrue(getConfigInfo().getShowPosterImages())) {
			String imageBaseSize = getResources().getString(R.string.thumbnail_poster_size);
			thumbnailViewBinder = new PosterThumbnailBinder(imageBaseSize,
					imageLoader, imageConfig);
		} else {
			thumbnailViewBinder = new EmptyBinder<>();
		}

		RecyclerAdapter<PosterData> recyclerAdapterBuilder = new RecyclerAdapter<>();
		recyclerAdapterBuilder.setItems(posters);
		recyclerAdapterBuilder.setTextBinder(titleBinder);
		recyclerAdapterBuilder.setSecondaryTextBinder(numberBinder);
		recyclerAdapterBuilder.setAudioBinder(audioBinder);
		recyclerAdapterBuilder.setImageBinder(thumbnailViewBinder);
		recyclerAdapterBuilder.setFavoriteBinder(bookmarkIconBinder);
		recyclerAdapterBuilder.setLayout(R.layout.poster_recycler_row);
		// Row clicks reach onItemClick with the adapter position.
		recyclerAdapterBuilder.setOnItemClickListener(this);
		adapter = recyclerAdapterBuilder.build(this);

		getRecyclerView().setAdapter(adapter);

		// Warns while the account has not finished downloading posters, so an empty or short list
		// is expected.
		if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
			Toast.makeText(this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}

	}

	@Subscribe(priority = 1)
	public void onEvent(RefreshEvent event) {
		if (event.getType() == 2) {
			EventBus.getDefault().cancelEventDelivery(event);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshList(searchQuery);
				}
			});
		}
	}

	/**
	 * Opens the poster that was clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Position indexes the stored list, which must be the one given to the adapter.
		PosterData poster = posters.get(position);
		ActivityLauncher.startPosterDisplay(this, poster);
	}

	/**
	 * Shows the day filter footer built from the posters' start times.
	 */
	static void setupDateFilter(PosterSearchActivity posterSearchActivity, List<PosterData> posters) {
		// Converts each poster's start time from seconds to a Date in list order.
		List<Date> dates = new ArrayList<>();
		for (PosterData poster : posters) {
			// A poster without a numeric start time is left out of the day bounds.
			try {
				Date d = new Date(Long.parseLong(poster.getStartTimeUNIX()) * 1000);
				dates.add(d);
			} catch (Exception ignored) {
			}
		}
		if (dates.isEmpty()) {
			// No day to offer yet: the footer is set up by a later load that has start times.
			posterSearchActivity.filterEnabled = true;
			return;
		}

		posterSearchActivity.filterRadioGroup.setVisibility(View.VISIBLE);
		// Takes the first and last parsed dates as the range. This assumes the posters are ordered
		// by start time, as the sessions query orders them.
		posterSearchActivity.dateFilters = FilterDateHelper.createDateFilters(dates.get(0), dates.get(dates.size() - 1),
				posterSearchActivity.getConfigInfo(), posterSearchActivity, true);

		FilterMenuBuilder filterMenu = new FilterMenuBuilder(posterSearchActivity);
		filterMenu.setHomeScreenVersion(posterSearchActivity.getConfigInfo().getHomeScreenVersion());
		filterMenu.setForegroundColor(posterSearchActivity.getConfigInfo().getNavFgColor());
		filterMenu.setBackgroundColor(posterSearchActivity.getConfigInfo().getNavBgColor());
		// Selecting a day calls the listener, which sets selectedFilter and reloads.
		filterMenu.setListener(posterSearchActivity.filterCheckedListener);
		filterMenu.setFilterMap(posterSearchActivity.dateFilters);

		RelativeLayout searchHolder = posterSearchActivity.findViewById(R.id.search_holder);
		posterSearchActivity.filterFooter.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchHolder.getLayoutParams();
		// Moves the search bar below the now-visible footer.
		params.addRule(RelativeLayout.BELOW, R.id.filter_footer);
		searchHolder.setLayoutParams(params);

		filterMenu.setHolder(posterSearchActivity.filterFooter);
		filterMenu.build().show();
	}
}
