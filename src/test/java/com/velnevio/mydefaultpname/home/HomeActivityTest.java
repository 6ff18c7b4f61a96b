package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.database.DataHelper;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ConferenceServer;

/** A1 (home) and A2: the home's entries open their screens; the rate prompt needs all three thresholds, once per client. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ConferenceServer server;
    private Dao<ReportingData, Integer> reports;

    @Before
    public void setUp() throws Exception {
        server = StartTestSupport.startServer();
        StartTestSupport.initWorkManager();
        StartTestSupport.install("ALA18");
        reports = DataHelper.getHelper(app).getDaoFor(ReportingData.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void report(String type, long seconds, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            reports.create(new ReportingData("ALA", "ALA18", type, seconds));
        }
    }

    @Test
    public void homeListsTheScreensAndOpensTheChosenOne() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("Posters", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PosterMenuActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("menuId", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ratePromptOnceAllThresholdsAreMet() throws Exception {
        report(ReportingData.SESSION, 200, 3);
        report(ReportingData.EVENT, 0, 4);
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        first.pause();
        StartTestSupport.awaitWork("ReportingSaveWorkRequest");
        assertEquals(4, reports.queryForEq("reportType", ReportingData.SESSION).size());

        report(ReportingData.EVENT, 0, 1);
        Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("ALA", StringUtils.getPreference("rateAppShowed"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.velnevio.ala2018", shadowOf(app).getNextStartedActivity().getDataString());

        ShadowAlertDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
