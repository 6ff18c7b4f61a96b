package com.velnevio.mydefaultpname.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.headers.config.Toolbar;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.qrcodes.ScanResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A screen of the current event. It is on the EventBus from onCreate to onDestroy. Once the
 * subclass has set its content, setupActionBar() sets the toolbar and banner, and the toolbar is
 * applied to the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ImageLoader imageLoader = ImageLoaderFactory.getLoader(0);
    protected Toolbar toolbar;
    protected ViewGroup bannerLayout;
    private Conference conference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        refreshToolbar();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public Conference getConference() {
        if (conference == null) {
            conference = Conference.getConference(EventScribeApplication.getEventId());
        }
        return conference;
    }

    public ConfigInfo getConfigInfo() {
        return getConference().getConfig();
    }

    /** The extras this screen was started with. */
    public Bundle getLaunchOptions() {
        return getIntent().getExtras();
    }

    /** Sets {@link #toolbar} and the banner. */
    protected void setupActionBar() {
    }

    public void refreshToolbar() {
        bannerLayout = findViewById(R.id.banner_layout);
        setupActionBar();
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            if (toolbar != null) {
                toolbar.apply(bar);
            }
            bar.setDisplayHomeAsUpEnabled(isBackEnabled());
            CharSequence subtitle = getSubtitle();
            bar.setSubtitle(StringUtils.isNotEmpty(subtitle) ? subtitle : null);
        }
    }

    public CharSequence getSubtitle() {
        return "";
    }

    protected boolean isBackEnabled() {
        return true;
    }

    /** Shows the banner in {@link #bannerLayout}, replacing the one shown before. */
    public void setBanner(View banner) {
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
            bannerLayout.addView(banner);
        }
    }

    /** Starts the intent, or shows the notice when there is none or nothing can handle it. */
    public void startActivityOrNotice(Intent intent, String notice) {
        if (intent != null && intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            StringUtils.showMessage(this, notice);
        }
    }

    /** Screens that asked for a scan get its result here. */
    @Subscribe
    public void onEvent(ScanResultEvent event) {
    }

    /** A scanner screen got a code; runs before the code is handed on. */
    protected void onResultReceived() {
    }

    /** True shows the options menu with its share item (R.id.share). */
    protected boolean hasOptionsMenu() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasOptionsMenu()) {
            getMenuInflater().inflate(R.menu.share_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
