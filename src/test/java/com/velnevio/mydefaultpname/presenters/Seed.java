package com.velnevio.mydefaultpname.presenters;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.ScheduleData;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ConferenceServer;

/** Event ALA18 installed from the server stand-in as the start does, with its presenter data loaded. */
public final class Seed {
    public static final String EVENT = "ALA18";

    /** Starts the stand-in, installs ALA18 and loads presenters (as the app does, RetrieveData), presentations and their links. */
    public static ConferenceServer start() throws Exception {
        ConferenceServer server = StartTestSupport.startServer();
        StartTestSupport.install(EVENT);
        Context c = RuntimeEnvironment.getApplication();
        String url = Conference.getConference(EVENT).getApp().getServerUrl();
        StartTestSupport.retrieve(EVENT, 32);
        RetrieveData.load(c, url, "presentations", EVENT, PresentationData.class);
        RetrieveData.load(c, url, "presenterschedule", EVENT, ScheduleData.class);
        return server;
    }

    /** The rows of the stand-in's stubs/server/data/{kind}.json. */
    public static <T> List<T> rows(String kind, Class<T[]> type) {
        try {
            return Arrays.asList(new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data", kind + ".json")), "UTF-8"), type));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (a screen's background load). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
