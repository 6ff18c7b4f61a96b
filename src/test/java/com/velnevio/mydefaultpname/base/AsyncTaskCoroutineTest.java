/*
 * Checks that an AsyncTaskCoroutine subclass runs its pre step and its post step on the main
 * looper, runs its background step off it, and hands the background result to post. Each step
 * records itself, with the label from thread(), in one shared list, which is compared once it
 * holds three entries.
 */
package com.velnevio.mydefaultpname.base;

import static org.junit.Assert.*;
import android.os.*;
import com.velnevio.mydefaultpname.service.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import java.util.*;
import java.util.concurrent.*;

/** A5: pre and post run on the main thread, the background work off it, and post gets its result. */
@RunWith(RobolectricTestRunner.class)
public class AsyncTaskCoroutineTest {

    /**
     * Labels the caller by comparing its looper with the main looper; a thread without a looper
     * has a null myLooper and so reads as background.
     */
    private static String thread() {
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : "background";
    }

    @Test
    public void stepsRunInOrderOnTheirThreads() throws Exception {
        // A thread-safe list, because steps add to it from both the main thread and the background
        // thread.
        List<String> steps = new CopyOnWriteArrayList<>();
        AsyncTaskCoroutine<Integer, Integer> task = new AsyncTaskCoroutine<Integer, Integer>() {
            @Override
            public void onPreExecute() {
                steps.add("pre " + thread());
            }

            @Override
            public Integer doInBackground(Integer... input) {
                steps.add("background " + thread());
                return input[0] + input[1];
            }

            @Override
            public void onPostExecute(Integer result) {
                steps.add("post " + thread() + " " + result);
            }
        };
        task.execute(40, 2);
        StartTestSupport.await(() -> steps.size() == 3);
        assertEquals(List.of("pre main", "background background", "post main 42"), steps);
    }
}
