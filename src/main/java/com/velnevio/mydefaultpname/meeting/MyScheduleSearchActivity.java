/*
 * Builds the user's schedule screen from two sources: the event's meetings from MeetingDao,
 * filtered by MeetingSearchFilter, and the event's bookmarked presentations, filtered by matches.
 * loadItems turns both into MeetingListItem rows, sorts them and sums their credits into
 * totalCredits. onDataLoaded then wires a RecyclerAdapter with text, image, favourite and audio
 * binders and runs CreditsBarUpdater. A favourite tap toggles the presentation's bookmark through
 * a PresentationBookmarkFactory backed by the repository and a sync queue, then reloads with the
 * current search text.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationBookmarkFactory;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSyncQueue;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.velnevio.mydefaultpname.sessions.SessionTitleFormatter;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

/**
 * The user's schedule: the event's meetings and scheduled presentations in start order, narrowed by
 * the search text, with the total-credits bar under the list. A presentation's favourite icon
 * unschedules it (bookmark toggled and pushed).
 */
public class MyScheduleSearchActivity extends BaseRecyclerActivity<MeetingListItem> {

	/**
	 * Written only by loadItems, which replaces it with the numeric credits of the rows it last
	 * returned.
	 */
	double totalCredits;

	@Override
	protected int getLayoutId() {
		return R.layout.my_schedule;
	}

	@Override
	protected boolean isSearchEnabled() {
		return true;
	}

	@Override
	protected List<MeetingListItem> loadItems(CharSequence query) {
		// Only meetings of the current event are read; the search text is applied afterwards in
		// memory.
		List<MeetingData> meetings = new MeetingDao(this)
				.query(new QueryParams().put("appEventID", getConference().getEventId()));
		List<MeetingListItem> rows = new ArrayList<>();
		double credits = 0;
		for (MeetingData m : new MeetingSearchFilter().filter(meetings, query)) {
			// A meeting row is sorted by its start in UNIX seconds and grouped by its date string.
			rows.add(new MeetingListItem(new MeetingListItem.MeetingItemBuilder()
					.setMeeting(m)
					.setPlaceholder(true)
					.setSortKey(String.valueOf(m.getCalculatedStartUnix()))
					.setGroup(m.getDate())
					.setDisplayTime(m.getDate() + " " + m.getStartTime() + " " + m.getTitle())
					.setSubtitle(m.getLocation())
					.setDescription(m.getNotes())));
		}
		// The account's scheduled (bookmarked) presentations, each with its credits.
		PresentationSettings settings = getConfigInfo().getEventJson().getPresentationSettings();
		// Only this event's presentations with bookmarked "1" are read; these are the rows that
		// carry a credits value.
		List<PresentationData> scheduled = new PresentationRepository(this, getConference())
				.query(new QueryParams().put("appEventID", getConference().getEventId()).put("bookmarked", "1"));
		for (PresentationData p : scheduled) {
			// A presentation is kept when its title, authors or room contains the query.
			if (matches(query, p.getTitle(), p.getAuthorsDisplay(), p.getRoom())) {
				rows.add(new MeetingListItem(new MeetingListItem.MeetingItemBuilder()
						.setPresentation(p)
						.setShowFavorite(true)
						.setSortKey(p.getStartUNIX())
						.setDisplayTime(p.getStart() + " " + p.getTitle())
						.setDescription(p.getAuthorsDisplay())
						.setImageUrl(p.getThumbnailUrl())
						.setCreditsHeader(settings.getMyPlanCreditsLabel())
						.setCreditsLabel("")
						.setCreditsValue(p.getCredits())
						.setCreditsEnding(settings.getMyPlanTotalCreditsBarEndingText())));
			}
		}
		// The sum covers every row left after filtering, so the total follows the search text. A
		// null, empty or non-numeric value throws and is skipped: values "1.5", "" and "2" total
		// 3.5.
		for (MeetingListItem row : rows) {
			try {
				credits += Double.parseDouble(row.getCreditsValue());
			} catch (RuntimeException noCredits) {
				// rows without a numeric credits value add nothing
			}
		}
		// Relies on MeetingListItem's compareTo to interleave meeting and presentation rows.
		Collections.sort(rows);
		// Assigned once after the loop, so a partial sum is never stored.
		totalCredits = credits;
		return rows;
	}

	/** Whether one of the texts contains the search text, ignoring case (any text when none). */
	private static boolean matches(CharSequence query, String... texts) {
		// A null or empty query lets every presentation through.
		if (query == null || query.length() == 0) {
			return true;
		}
		for (String text : texts) {
			// Both sides are lower-cased with the default locale and null texts are skipped, so
			// "Room B" matches the query "room b".
			if (text != null && text.toLowerCase().contains(query.toString().toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/** Rows open nothing. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onDataLoaded(List<MeetingListItem> items) {
		ConfigInfo config = getConfigInfo();
		RecyclerAdapter<MeetingListItem> adapter = new RecyclerAdapter<>();
		adapter.setItems(items);
		adapter.setLayout(R.layout.my_schedule_row);
		// Session and presentation numbers get separate formatters built from their own config
		// formats.
		adapter.setTextBinder(new CreditsTextBinder(new SessionTitleFormatter(config.getSessionNumberFormat()),
				new SessionTitleFormatter(config.getPresNumberFormat())));
		adapter.setSecondaryTextBinder(new HtmlTextBinder());
		adapter.setImageBinder(new WebImageBinder(imageLoader, ImageOptionsFactory.createOptions(true, true, true)));
		PresentationBookmarkFactory bookmarks = new PresentationBookmarkFactory(new PresentationRepository(this, getConference()),
				new PresentationSyncQueue(this, new DatabaseSyncStore(this, getConference())));
		// The clicked view's tag is cast to PresentationData. After the toggle the list is
		// reloaded with searchQuery, so the rows and totalCredits reflect the new bookmark state.
		adapter.setFavoriteBinder(new FavoriteIconBinder(imageLoader, v -> {
			bookmarks.createBookmarkItem(new Presentation((PresentationData) v.getTag(), getConference())).toggleBookmark();
			refreshList(searchQuery);
		}));
		adapter.setAudioBinder(new SlideSpeakerIconBinder());
		getRecyclerView().setAdapter(adapter.build(this));
		// Runs on every load, after the adapter is set, to refresh the credits bar.
		new CreditsBarUpdater(this, (TextView) findViewById(R.id.credits_bar),
				config.getEventJson().getPresentationSettings()).run();
	}
}
