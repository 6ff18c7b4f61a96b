/*
 * Renders Presentation rows from a PresentationList, turning each row's PresentationData into a
 * formatted title, start time, room and authors, slides icon, thumbnail and favourite icon. The
 * constructor builds the binders once and shares them across all rows. The show flags decide which
 * parts are bound and which are hidden. On a tap, the favourite binder's handler rebuilds a
 * Presentation from the view's tag and toggles its bookmark through a PresentationBookmarkFactory.
 * That factory writes to a sync queue on the conference's DatabaseSyncStore, and the handler then
 * refreshes the whole list.
 */
package com.velnevio.mydefaultpname.slides;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelLookup;
import com.velnevio.mydefaultpname.presentations.FavoriteIconBinder;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationBookmarkFactory;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationSyncQueue;
import com.velnevio.mydefaultpname.presentations.RoomAuthorBinder;
import com.velnevio.mydefaultpname.presentations.SlideVisibilityBinder;
import com.velnevio.mydefaultpname.presentations.ThumbnailBinder;
import com.velnevio.mydefaultpname.sessions.SessionTitleFormatter;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;

/**
 * Presentation rows: numbered title, start, room and authors, slides icon, thumbnail and the
 * favourite icon, whose tap toggles the bookmark and syncs it.
 */
public class PresentationListAdapter extends ArrayAdapter<Presentation> {
    private final int layout;
    /**
     * These are fixed at construction, and getView reads them on every row to choose between
     * binding a part and hiding it.
     */
    private final boolean showTime, showRoom, showFavorite, showSlides;
    private final PresentationNumberFormatter numberFormatter;
    private final SessionTitleFormatter sessionFormatter;
    private final FavoriteIconBinder favoriteBinder;
    private final RoomAuthorBinder roomBinder;
    private final SlideVisibilityBinder slideBinder = new SlideVisibilityBinder();
    private final ThumbnailBinder thumbnailBinder;

    public PresentationListAdapter(Context context, int layout, PresentationList presentations,
                                   PresentationRepository repository, ImageLoader imageLoader,
                                   boolean showTime, boolean showRoom, boolean showFavorite, boolean showSlides,
                                   PresentationNumberFormatter numberFormatter, final Conference conference,
                                   ImageOptions imageOptions, SessionTitleFormatter sessionFormatter) {
        super(context, layout, presentations);
        this.layout = layout;
        this.showTime = showTime;
        this.showRoom = showRoom;
        this.showFavorite = showFavorite;
        this.showSlides = showSlides;
        this.numberFormatter = numberFormatter;
        this.sessionFormatter = sessionFormatter;
        // Created once per adapter, so every favourite tap goes through this same factory and sync
        // queue.
        final PresentationBookmarkFactory bookmarks = new PresentationBookmarkFactory(repository,
                new PresentationSyncQueue(context, new DatabaseSyncStore(context, conference)));
        favoriteBinder = new FavoriteIconBinder(imageLoader, v -> {
            // The tapped view's tag is cast to PresentationData, so the favourite icon must carry
            // that tag before it can be tapped.
            bookmarks.createBookmarkItem(new Presentation((PresentationData) v.getTag(), conference)).toggleBookmark();
            // Redraws every row so the favourite icon shows the toggled bookmark.
            notifyDataSetChanged();
        });
        // Reads the conference's config labels once, so conference.getConfig() must be non-null
        // when the adapter is built.
        roomBinder = new RoomAuthorBinder(new LabelLookup(conference.getConfig().getLabels()));
        thumbnailBinder = new ThumbnailBinder(imageLoader, imageOptions);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        PresentationData data = getItem(position).getPresentationData();
        TextView title = row.findViewById(R.id.presentation_title);
        // A row with a null id is titled by the session formatter, and any other row by the
        // presentation number formatter. Both get the number and the title, and the result is
        // parsed as HTML.
        title.setText(Html.fromHtml((data.getId() == null ? sessionFormatter : numberFormatter).format(data.getNumber(), data.getTitle())));
        TextView time = row.findViewById(R.id.presentation_time);
        time.setText(data.getStart());
        // The time text is set even when hidden, so the view always holds the current row's value.
        time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        TextView room = row.findViewById(R.id.presentation_room);
        if (showRoom) {
            roomBinder.bind(data, room, position);
        } else {
            room.setVisibility(View.GONE);
        }
        ImageView favorite = row.findViewById(R.id.presentation_favorite);
        // Visibility is set before binding, so while the flag is on the favourite icon is shown on
        // every row.
        favorite.setVisibility(showFavorite ? View.VISIBLE : View.GONE);
        if (showFavorite) {
            favoriteBinder.bind(data, favorite, position);
        }
        ImageView slides = row.findViewById(R.id.presentation_slides);
        if (showSlides) {
            slideBinder.bind(data, slides, position);
        } else {
            slides.setVisibility(View.GONE);
        }
        // The thumbnail is bound on every row, whatever the show flags say.
        thumbnailBinder.bind(data, row.findViewById(R.id.presentation_thumbnail), position);
        return row;
    }
}
