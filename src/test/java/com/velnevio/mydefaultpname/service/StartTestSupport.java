package com.velnevio.mydefaultpname.service;

import static org.robolectric.Shadows.*;
import android.content.*;
import android.os.*;
import androidx.work.*;
import androidx.work.impl.*;
import androidx.work.impl.utils.taskexecutor.*;
import com.velnevio.mydefaultpname.*;
import com.velnevio.mydefaultpname.account.*;
import com.velnevio.mydefaultpname.conference.*;
import com.velnevio.mydefaultpname.container.*;
import com.velnevio.mydefaultpname.network.*;
import org.greenrobot.eventbus.*;
import org.robolectric.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import stubserver.*;

/**
 * What the start and worker tests share: the server stand-in, an installed event, WorkManager and posted
 * events. As a rule it runs the server and a fresh WorkManager around each test.
 */
public final class StartTestSupport extends org.junit.rules.ExternalResource {

    public ConferenceServer server;

    @Override
    protected void before() {
        server = startServer();
        initWorkManager();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The EventBus events posted while registered (as a rule: during the test). */
    public static final class Posted extends org.junit.rules.ExternalResource {
        public final List<Object> events = new CopyOnWriteArrayList<>();

        public Posted() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(Object event) {
            events.add(event);
        }

        public <T> T first(Class<T> type) {
            return events.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }

        @Override
        protected void after() {
            stop();
        }
    }

    /** An extra of each started service of the class. */
    public static List<Object> started(Class<?> service, String extra) {
        List<Object> values = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                values.add(i.getExtras().get(extra));
            }
        }
        return values;
    }

    public static ConferenceServer startServer() {
        ConferenceServer server = ConferenceServer.start(0);
        System.setProperty("conference.server", server.baseUrl());
        return server;
    }

    /** The event as the start leaves it: installed, signed in, current. */
    public static AccountDetails install(String eventId) throws Exception {
        new ContainerLauncher(eventId).launch();
        Context context = RuntimeEnvironment.getApplication();
        AccountDetails account = RetrieveData.load(context, ContainerLauncher.CONTAINER_SERVER, "account", eventId,
                AccountDetails.class).get(0);
        StringUtils.storeIds(eventId, account.getAppClientID());
        return account;
    }

    /** The app's load of one kind of the event's data (RetrieveData with its flag), waited for. */
    public static void retrieve(String eventId, int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrieveData.class)
                .putExtra("downloadTypeExtra", flag).putExtra("eventId", eventId);
        Robolectric.buildService(RetrieveData.class, intent).create().startCommand(0, 1);
        try {
            await(() -> new ConferenceFlags(Conference.getConference(eventId)).hasFlag(flag));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A WorkManager of this test's application, on background threads. */
    public static void initWorkManager() {
        Configuration config = new Configuration.Builder().setExecutor(Executors.newFixedThreadPool(3))
                .setTaskExecutor(Executors.newFixedThreadPool(2)).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** Enqueues the worker under the name (APPEND) and waits for it; its final state. */
    public static WorkInfo.State runWork(String name, Class<? extends ListenableWorker> worker, Data input) throws Exception {
        WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).enqueueUniqueWork(name, ExistingWorkPolicy.APPEND,
                new OneTimeWorkRequest.Builder(worker).setInputData(input).build());
        return awaitWork(name);
    }

    /** The state of the last work of the name, once all of it has finished. */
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

    /**
     * Whether the view shows an image the stand-in served: neither nothing nor the placeholder (told
     * apart by size, as a rounded view copies the placeholder into a drawable of its own).
     */
    public static boolean showsServedImage(android.widget.ImageView view) {
        android.graphics.drawable.Drawable placeholder = view.getContext().getDrawable(com.velnevio.ala2018.R.drawable.image_placeholder);
        return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() != placeholder.getIntrinsicWidth();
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
