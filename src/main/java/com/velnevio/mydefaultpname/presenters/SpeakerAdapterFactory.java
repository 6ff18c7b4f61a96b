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

    private final AccountPermissions account;
    private final ImageLoader imageLoader;
    private final ImageOptions imageCache;
    private final PresenterDataSource presenterDataSource;
    private final Conference conference;

    public SpeakerAdapterFactory(ConfigInfo configInfo, AccountPermissions account, ImageLoader imageLoader, ImageOptions imageOptions, PresenterDataSource presenterDataSource, Conference conference) {
        this.configInfo = configInfo;
        this.account = account;
        this.imageLoader = imageLoader;
        this.imageCache = imageOptions;
        this.presenterDataSource = presenterDataSource;
        this.conference = conference;
    }

    public RecyclerAdapter<PresenterData> createRecyclerAdapter() {
        ViewBinder<PresenterData, TextView> textBinder = new PresenterTextBinder();

        if (this.account.isVipViewer()) {
            textBinder = new VipTextColorBinder(textBinder);
        }

        FavoriteBinder favBinder = new FavoriteBinder(this.imageLoader, new DataSource<>(new PresenterLoader(this.presenterDataSource, this.conference), this.imageLoader, this.imageCache, null));

        RecyclerAdapter<PresenterData> rv = new RecyclerAdapter<>();
        rv.setTextBinder(textBinder);
        rv.setFavoriteBinder(favBinder);

        rv.setLayout(R.layout.recycler_presenter_row);

        if (this.configInfo.showSpeakerPhotos()) {
            ViewBinder<PresenterData, ImageView> photoBinder = new SpeakerPhotoBinder(this.imageLoader, this.imageCache);
            if (this.account.isVipViewer()) {
                photoBinder = new VipImageColorBinder(photoBinder);
            }
            rv.setImageBinder(photoBinder);
        }

        return rv;
    }
}
