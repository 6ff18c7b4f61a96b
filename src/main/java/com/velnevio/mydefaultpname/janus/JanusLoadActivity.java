/*
 * Shows the event-list tabs. Each child of the tab row carries its index as a String tag, and a
 * tap replaces the content area with that tab's fragment, which is given its DAOs and the shared
 * JanusManager. When the download queue reports a refresh is due, the list is fetched on a worker
 * thread, the time is recorded, and the current tab is rebuilt. The activity is on EventBus only
 * between onStart and onStop; there, a loaded event hides the loading view and opens the home, and
 * error events hide it and show the message.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.events.EventInfoLoadedEvent;
import com.velnevio.mydefaultpname.events.LoginErrorEvent;
import com.velnevio.mydefaultpname.janus.apps.JanusAppDataDao;
import com.velnevio.mydefaultpname.janus.apps.JanusAppsDownloadQueue;
import com.velnevio.mydefaultpname.janus.apps.JanusAppsInjector;
import com.velnevio.mydefaultpname.janus.apps.JanusAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.messages.ErrorMessage;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's first screen: the event list in tabs (my events 0, upcoming 2, all 4). The list is
 * downloaded when due; choosing an event shows the loading view until the event opens.
 */
public class JanusLoadActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One hour in milliseconds (60 × 60 × 1000), passed to the download queue as its refresh
     * interval.
     */
    static final long REFRESH_INTERVAL = 3600000;

    private JanusManager janusManager;
    private ViewGroup tabs;
    /**
     * Starts at 4, the all-events tab. Only selectTab changes it, so a rebuild after a download
     * shows the tab last marked selected.
     */
    private int selectedTab = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.janus_load_activity);
        janusManager = new JanusManager(this);
        tabs = findViewById(R.id.janus_tabs);
        // Every child of the tab row is a tab; its tag must be the tab index as text, for onClick
        // and selectTab.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(this);
        }
        // The tab is shown from the stored data at once; the download only rebuilds it later, if
        // one is due and succeeds.
        showTab(selectedTab);
        downloadEventList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Register and unregister are paired with start and stop, so bus events posted while the
        // activity is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Downloads the event list off the UI thread when it is due, then shows the tab again.
     */
    private void downloadEventList() {
        // The queue gets the preferences and the interval; if it reports no refresh is due,
        // nothing is fetched.
        final SharedPreferences prefs = getSharedPreferences("janus", MODE_PRIVATE);
        final JanusAppsDownloadQueue queue = new JanusAppsDownloadQueue("janus", prefs, REFRESH_INTERVAL);
        if (!queue.needsRefresh()) {
            return;
        }
        // The download runs on a new thread so the network work stays off the UI thread.
        new Thread(() -> {
            // Only a successful download stores the time and rebuilds the tab; on failure neither
            // happens.
            if (queue.download()) {
                prefs.edit().putLong("janusDownloadTime", System.currentTimeMillis()).apply();
                runOnUiThread(() -> {
                    // The activity may be finishing by the time the download ends; in that case no
                    // fragment is added.
                    if (!isFinishing()) {
                        showTab(selectedTab);
                    }
                });
            }
        }).start();
    }

    private void showTab(int index) {
        Fragment fragment;
        // Tab 0 gets the my-events fragment with its DAOs injected. Every other index gets the
        // search fragment, which is limited to upcoming events only for index 2, so 4 or any other
        // value shows all events.
        if (index == 0) {
            JanusMyAppsSearchFragment myApps = new JanusMyAppsSearchFragment();
            JanusAppsInjector.injectAppDao(myApps, new JanusAppDataDao(this));
            JanusAppsInjector.injectSettingsDao(myApps, new JanusSettingsDao(this));
            JanusAppsInjector.injectMyAppsJanusManager(myApps, janusManager);
            fragment = myApps;
        } else {
            JanusAppsSearchFragment search = JanusAppsSearchFragment.newInstance(index == 2);
            JanusAppsInjector.injectSearchJanusManager(search, janusManager);
            fragment = search;
        }
        // commitAllowingStateLoss does not throw when the state has already been saved, such as
        // when the download ends while the activity is in the background; the replacement may then
        // be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.janus_content, fragment).commitAllowingStateLoss();
    }

    public void selectTab(int index) {
        selectedTab = index;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // A tab shows as selected only when its tag equals the index as text; a tab without a
            // String tag is never selected.
            tabs.getChildAt(i).setSelected(String.valueOf(index).equals(tabs.getChildAt(i).getTag()));
        }
    }

    /**
     * Stays visible until one of the three bus events below hides it.
     */
    public void showLoading() {
        findViewById(R.id.janus_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View tab) {
        // Only swaps the fragment; the selected mark and selectedTab change when the new fragment
        // calls selectTab.
        showTab(Integer.parseInt((String) tab.getTag()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventInfoLoadedEvent event) {
        findViewById(R.id.janus_loading).setVisibility(View.GONE);
        ActivityLauncher.startHome(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginErrorEvent event) {
        findViewById(R.id.janus_loading).setVisibility(View.GONE);
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorMessage event) {
        findViewById(R.id.janus_loading).setVisibility(View.GONE);
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_LONG).show();
    }
}
