package com.velnevio.mydefaultpname.container;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.login.LoginService;
import com.velnevio.mydefaultpname.messages.ErrorMessage;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Opens an event chosen from the event list. An event whose app info is not stored yet gets it
 * through ContainerLauncher (if that fails, a message says so); an event not signed in to goes to
 * LoginService, which starts this service again once signed in; a signed-in event becomes the
 * current one and has its data loaded.
 */
public class ContainerService extends IntentService {

    public ContainerService() {
        super("ContainerService");
    }

    public static Intent createIntent(Context context, String eventId, boolean loadEvent) {
        Intent intent = new Intent(context, ContainerService.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("loadEvent", loadEvent);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String eventId = intent.getStringExtra("eventId");
        AppInfoDao appInfoDao = new AppInfoDao(this);
        QueryParams params = new QueryParams().put("eventID", eventId);
        if (appInfoDao.find(params) == null) {
            try {
                new ContainerLauncher(eventId).launch();
            } catch (Exception e) {
                Timber.e(e, "Error");
            }
        }
        AppInfo appInfo = appInfoDao.find(params);
        if (appInfo == null) {
            EventBus.getDefault().post(new ErrorMessage("The event could not be opened."));
            return;
        }
        if (appInfo.getLoggedIn()) {
            StringUtils.storeIds(eventId, appInfo.getClientID());
            if (intent.getBooleanExtra("loadEvent", false)) {
                ActivityLauncher.enqueueEventInfoRetrieval(this, eventId);
            }
        } else {
            AccountDetails account = EventScribeApplication.getAccountDetails();
            Intent login = new Intent(this, LoginService.class);
            login.putExtra("eventIdExtra", eventId);
            login.putExtra("clientIdExtra", appInfo.getClientID());
            login.putExtra("accountIdExtra", account == null ? "" : account.getAccountID());
            startService(login);
        }
    }
}
