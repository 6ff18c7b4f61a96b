package com.velnevio.mydefaultpname.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Waits for a list screen's background load to replace the list's adapter, then lays its rows out. */
public final class ListScreens {
    private ListScreens() {
    }

    public static RecyclerView shown(RecyclerView list, RecyclerView.Adapter<?> before) throws InterruptedException {
        for (int i = 0; i < 500 && list.getAdapter() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
