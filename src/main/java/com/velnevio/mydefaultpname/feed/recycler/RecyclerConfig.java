/*
 * Holds what is needed to bind rows of one layout: the layout id, a ViewBinder slot for each view
 * in the row, an item click listener, a loading flag, the item list and a FeedData. Every binder
 * slot except userBinder starts as one shared DefaultViewBinder, so a caller only replaces the
 * slots its row uses. All fields are mutable and are assigned directly.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.DefaultViewBinder;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

import java.util.List;

/**
 * Config holding the {@link ViewBinder}s for each of
 * the views of a recycler row.
 *
 */
public class RecyclerConfig<T> {

    /**
     * One instance fills every default slot. Its View-bounded wildcard type fits slots typed for
     * TextView, ImageView, Switch or plain View.
     */
    private final ViewBinder<T, ? super View> defaultBinder = new DefaultViewBinder<>();

    /**
     * Defaults to recycler_row. The field is package-private, so only classes in this package can
     * change it.
     */
    int layoutId = R.layout.recycler_row;

    public ViewBinder<T, ? super TextView> nameBinder = defaultBinder;
    public ViewBinder<T, ? super ImageView> avatarBinder = defaultBinder;
    public ViewBinder<T, ? super ImageView> photoBinder = defaultBinder;
    public ViewBinder<T, ? super Switch> switchBinder = defaultBinder;
    /**
     * The default listener does nothing, so item clicks are ignored until another listener is
     * assigned.
     */
    AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                }
            };

    public ViewBinder<T, ? super TextView> orgBinder = defaultBinder;

    public ViewBinder<T, ? super TextView> commentBinder = defaultBinder;

    public ViewBinder<T, ? super ImageView> thumbBinder = defaultBinder;

    public ViewBinder<T, ? super TextView> dateBinder = defaultBinder;

    public ViewBinder<T, ? super TextView> countBinder = defaultBinder;

    public ViewBinder<T, ? super View> rowBinder = defaultBinder;

    public ViewBinder<T, ? super View> footerBinder = defaultBinder;

    public ViewBinder<T, ? super ImageView> imageBinder = defaultBinder;

    public ViewBinder<T, ? super TextView> subtitleBinder = defaultBinder;

    public ViewBinder<T, ? super TextView> captionBinder = defaultBinder;

    public ViewBinder<T, ? super ImageView> badgeBinder = defaultBinder;

    public ViewBinder<T, ? super TextView> labelBinder = defaultBinder;

    public ViewBinder<T, ? super ImageView> logoBinder = defaultBinder;

    public ViewBinder<T, ? super TextView> valueBinder = defaultBinder;

    public ViewBinder<T, ? super ImageView> iconBinder = defaultBinder;

    public ViewBinder<T, ? super View> backgroundBinder = defaultBinder;

    public ViewBinder<T, ? super View> dividerBinder = defaultBinder;

    /**
     * Only userBinder starts null, and it is typed for AppUser instead of T, so it must be
     * assigned before any use.
     */
    public ViewBinder<AppUser, ? super View> userBinder = null;

    boolean isLoading = false;

    /**
     * items and feedData start null until they are set.
     */
    List<T> items;
    FeedData feedData;
}
