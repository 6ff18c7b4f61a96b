/*
 * Builds the recycler adapter for the speaker list by putting view binders together: a text
 * binder, a favorite binder reading through a presenter data source, and an optional photo binder.
 * Account permissions decide whether the text and photo binders are wrapped in VIP colour
 * decorators. The configuration decides whether photos are bound at all. The collaborators are set
 * once in the constructor, and each call builds a new adapter with new binders.
 */
package com.velnevio.mydefaultpname.presenters;

import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.account.AccountPermissions;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.data.DataSource;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SpeakerAdapterFactory {
    private final ConfigInfo configInfo;

    private final AccountPermissions permissions;
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private final PresenterDataSource presenterDataSource;
    private final Conference conference;

    public SpeakerAdapterFactory(ConfigInfo configInfo, AccountPermissions permissions, ImageLoader imageLoader, ImageOptions imageOptions, PresenterDataSource presenterDataSource, Conference conference) {
        this.configInfo = configInfo;
        this.permissions = permissions;
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.presenterDataSource = presenterDataSource;
        this.conference = conference;
    }

    public RecyclerAdapter<PresenterData> createRecyclerAdapter() {
        ViewBinder<PresenterData, TextView> textBinder = new PresenterTextBinder();

        // For VIP viewers the plain text binder is wrapped, so each row's text colour is set
        // before the wrapped binder fills in the text.
        if (this.permissions.isVipViewer()) {
            textBinder = new VipTextColorBinder(textBinder);
        }

        // The favorite binder reads presenters through a DataSource that wraps a PresenterLoader
        // over this factory's data source and conference. The last constructor argument is passed
        // as null.
        FavoriteBinder favBinder = new FavoriteBinder(this.imageLoader, new DataSource<>(new PresenterLoader(this.presenterDataSource, this.conference), this.imageLoader, this.imageOptions, null));

        RecyclerAdapter<PresenterData> adapter = new RecyclerAdapter<>();
        adapter.setTextBinder(textBinder);
        adapter.setFavoriteBinder(favBinder);

        adapter.setLayout(R.layout.recycler_presenter_row);

        // Without this config flag no image binder is set, so rows get no speaker photo.
        if (this.configInfo.showSpeakerPhotos()) {
            ViewBinder<PresenterData, ImageView> photoBinder = new SpeakerPhotoBinder(this.imageLoader, this.imageOptions);
            if (this.permissions.isVipViewer()) {
                photoBinder = new VipImageColorBinder(photoBinder);
            }
            adapter.setImageBinder(photoBinder);
        }

        return adapter;
    }
}
