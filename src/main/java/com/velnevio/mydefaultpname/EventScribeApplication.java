package com.velnevio.mydefaultpname;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.appusers.AppUserSyncer;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;
import com.velnevio.mydefaultpname.database.DataHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.meeting.SchedulePushHandler;
import com.velnevio.mydefaultpname.popups.PopupMessage;
import com.velnevio.mydefaultpname.presentations.PresentationBookmarkSyncer;
import com.velnevio.mydefaultpname.posters.PosterBookmarkSyncer;
import com.velnevio.mydefaultpname.posters.speakers.FavoritePushSync;
import com.velnevio.mydefaultpname.presenters.FavoritePushTask;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfoDao;
import com.velnevio.mydefaultpname.sync.SyncerRegistry;
import com.velnevio.mydefaultpname.utils.HttpUtils;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The application: opens the database, registers the syncers and holds the signed-in account of
 * the current event (the ids stored by StringUtils.storeIds).
 */
public class EventScribeApplication extends Application implements Configuration.Provider {

    private static EventScribeApplication instance;
    private static AccountDetails accountDetails;
    private static OkHttpClient httpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        accountDetails = null;
        DataHelper.initialize(this);
        registerSyncers(SyncerRegistry.getInstance());
        EventBus.getDefault().register(this);
    }

    /** Popup messages posted by the screens are shown over whichever is in front. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopupMessage message) {
        message.show(this);
    }

    /** The SyncTask of each data type the app writes as SyncData. */
    static void registerSyncers(SyncerRegistry registry) {
        registry.register("PresenterData", new FavoritePushTask());
        registry.register("PresentationData", new PresentationBookmarkSyncer());
        registry.register("MessageData", new AppUserSyncer());
        registry.register("AppUserData", new AppUserSyncer());
        registry.register("MeetingData", new SchedulePushHandler());
        registry.register("PosterData", new PosterBookmarkSyncer());
        registry.register("PosterSpeaker", new FavoritePushSync());
    }

    /** WorkManager starts on first use with this configuration (library manifests are not merged). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public static EventScribeApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static String getEventId() {
        return StringUtils.getPreference("eventId");
    }

    /** The config of the current event, or null. */
    public static ConfigInfo getConfigInfo() {
        QueryParams params = new QueryParams().put("appEventID", getEventId());
        return new ConfigInfoRepository(getAppContext()).find(params);
    }

    /** The signed-in account of the current event, or null. */
    public static synchronized AccountDetails getAccountDetails() {
        if (accountDetails == null || !getEventId().equals(accountDetails.getAppEventID())) {
            QueryParams params = new QueryParams().put("AccountEventID", getEventId());
            accountDetails = new AccountDao(getAppContext()).find(params);
        }
        return accountDetails;
    }

    /** Keeps the account as the current one and stores it. */
    public static synchronized void setAccountDetails(AccountDetails details) {
        accountDetails = details;
        new AccountDao(getAppContext()).save(details);
    }

    /** The device's app settings (the stored row, else the defaults). */
    public static SettingsInfo getSettings() {
        SettingsInfo settings = new SettingsInfoDao(getAppContext()).findById(1);
        return settings == null ? new SettingsInfo() : settings;
    }

    /** The client every request goes through; it applies the conference.server setting. */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(HttpUtils.rewriteHost(chain.request().url().toString())).build()))
                    .build();
        }
        return httpClient;
    }
}
