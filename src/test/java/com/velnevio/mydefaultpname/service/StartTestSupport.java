package com.velnevio.mydefaultpname.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.container.ContainerLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubserver.ConferenceServer;

/** What the start and worker tests share: the server stand-in, an installed event, WorkManager and posted events. */
public final class StartTestSupport {

    /** Every event posted on the EventBus while registered. */
    public static final class Posted {
        public final List<Object> events = new CopyOnWriteArrayList<>();

        public Posted() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(Object event) {
            events.add(event);
        }

        public <T> T first(Class<T> type) {
            for (Object e : events) {
                if (type.isInstance(e)) {
                    return type.cast(e);
                }
            }
            return null;
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }
    }

    private StartTestSupport() {
    }

    public static ConferenceServer startServer() {
        ConferenceServer server = ConferenceServer.start(0);
        System.setProperty("conference.server", server.baseUrl());
        return server;
    }

    /** The event as the start leaves it: app info and config (ContainerLauncher), the signed-in account, current ids. */
    public static AccountDetails install(String eventId) throws Exception {
        new ContainerLauncher(eventId).launch();
        Context context = RuntimeEnvironment.getApplication();
        AccountDetails account = RetrieveData.load(context, ContainerLauncher.CONTAINER_SERVER, "account", eventId,
                AccountDetails.class).get(0);
        StringUtils.storeIds(eventId, account.getAppClientID());
        return account;
    }

    /** A fresh WorkManager of this test's application, on background threads. */
    public static void initWorkManager() {
        Configuration config = new Configuration.Builder().setExecutor(Executors.newFixedThreadPool(3))
                .setTaskExecutor(Executors.newFixedThreadPool(2)).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** Waits until all work of the unique name has finished; the state of the last one. */
    public static WorkInfo.State awaitWork(String uniqueName) throws Exception {
        WorkInfo.State[] last = new WorkInfo.State[1];
        await(() -> {
            try {
                List<WorkInfo> infos = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
                        .getWorkInfosForUniqueWork(uniqueName).get();
                last[0] = infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
                return !infos.isEmpty() && infos.stream().allMatch(i -> i.getState().isFinished());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return last[0];
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 20 s");
            }
            Thread.sleep(50);
        }
    }
}
