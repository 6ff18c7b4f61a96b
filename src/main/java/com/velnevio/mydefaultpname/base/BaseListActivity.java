package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.events.DownloadCompleteEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/** A searchable list screen over the ListView android.R.id.list, with an optional footer menu. */
public abstract class BaseListActivity extends SearchListActivity<List<?>> {

    private ListView list;

    @Override
    protected int getLayoutId() {
        return R.layout.list_search;
    }

    /** False hides the footer (R.id.holder) from the start; a filter menu shown later shows it. */
    protected boolean hasFooterMenu() {
        return true;
    }

    @Override
    void bindViews() {
        list = findViewById(android.R.id.list);
        list.setOnItemClickListener(this);
        View footer = findViewById(R.id.holder);
        if (footer != null && !hasFooterMenu()) {
            footer.setVisibility(View.GONE);
        }
    }

    public ListView getList() {
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        list.setAdapter(adapter);
    }

    public void showLoadError() {
        Toast.makeText(this, R.string.list_load_error, Toast.LENGTH_LONG).show();
    }

    /** A finished download brings new data: the list searches again. */
    @Subscribe
    public void onEvent(DownloadCompleteEvent event) {
        runOnUiThread(() -> refreshList(searchQuery));
    }
}
