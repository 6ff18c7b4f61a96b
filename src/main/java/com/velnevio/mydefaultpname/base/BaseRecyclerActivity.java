/*
 * A base for list screens backed by a RecyclerView. It adds a layout manager, an optional divider,
 * toolbar hiding and a fast-scroll section bubble on top of SearchListActivity's search cycle. The
 * parent's onCreate sets the content and calls bindViews, which binds recyclerView through
 * ButterKnife before this class installs its scroll listener. Each time results become visible,
 * the section list is re-read from getSections. While scrolling, the top row's adapter position is
 * mapped to a section label for the bubble. The colour setters restyle the scrollbar, bubble,
 * divider and search bar.
 */
package com.velnevio.mydefaultpname.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.recycler.SectionItem;

import java.util.Collections;
import java.util.List;

/**
 * A searchable list screen over a RecyclerView. With fast scroll on, a bubble shows the section
 * (getSections) of the top row while the list scrolls.
 */
public abstract class BaseRecyclerActivity<T> extends SearchListActivity<List<T>> {

    /**
     * Package-private so BaseRecyclerActivity_ViewBinding in the same package can assign it. It is
     * null after onDestroy unbinds.
     */
    RecyclerView recyclerView;
    private Unbinder unbinder;
    /**
     * A single drawable shared with the divider decoration, so setDividerColor recolours a divider
     * already added.
     */
    private final GradientDrawable divider = new GradientDrawable();
    private boolean fastScroll;
    /**
     * Replaced each time results are shown. While it is empty, the bubble stays hidden.
     */
    private List<SectionItem> sections = Collections.emptyList();

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_search;
    }

    protected List<SectionItem> getSections() {
        return Collections.emptyList();
    }

    protected boolean hasSectionHeaders() {
        return true;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isDividerEnabled() {
        return false;
    }

    @Override
    void bindViews() {
        // Runs inside SearchListActivity.onCreate right after setContentView, so recyclerView is
        // bound by the time this class's onCreate continues.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because the parent sets the content and binds recyclerView, which the
        // lines below use.
        super.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        divider.setColor(Color.LTGRAY);
        // A 1×1 size gives the divider a thickness of one pixel.
        divider.setSize(1, 1);
        final TextView bubble = findViewById(R.id.scroller_bubble);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Child 0 is the topmost laid-out row. With no children there is no label.
                View top = view.getChildAt(0);
                // SectionItem.labelOf maps the row's adapter position to a section label. A null
                // label leaves the bubble's text unchanged.
                String label = top == null ? null : SectionItem.labelOf(sections, view.getChildAdapterPosition(top));
                if (bubble != null && label != null) {
                    bubble.setText(label);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (bubble != null) {
                    // The bubble is shown only while the list is dragged or settling, fast scroll
                    // is on, and there is at least one section.
                    boolean shown = fastScroll && state != RecyclerView.SCROLL_STATE_IDLE && !sections.isEmpty();
                    bubble.setVisibility(shown ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Asked in onPostCreate, after the subclass's onCreate has run, so the hooks can depend on
        // state the subclass set there.
        if (isDividerEnabled()) {
            DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(divider);
            recyclerView.addItemDecoration(decoration);
        }
        if (!isToolbarEnabled() && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulls recyclerView. A second unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void setContentVisible(boolean visible) {
        super.setContentVisible(visible);
        if (visible) {
            // Runs after onDataLoaded in refreshList, so the sections match the items just shown.
            sections = hasSectionHeaders() ? getSections() : Collections.<SectionItem>emptyList();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Empties the list until the next search shows its items. */
    public void clearList() {
        recyclerView.setAdapter(null);
    }

    public void setFastScrollEnabled(boolean enabled) {
        fastScroll = enabled;
    }

    public void setScrollerColor(int color) {
        // The thumb-drawable setter exists only from Android Q (API 29). On older versions this
        // call changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            recyclerView.setVerticalScrollbarThumbDrawable(new ColorDrawable(color));
        }
    }

    public void setScrollerBubbleColors(int backgroundColor, int textColor) {
        TextView bubble = findViewById(R.id.scroller_bubble);
        bubble.setBackgroundColor(backgroundColor);
        bubble.setTextColor(textColor);
    }

    public void setDividerColor(int color) {
        divider.setColor(color);
    }

    public void setSearchBarColors(int backgroundColor, int textColor) {
        findViewById(R.id.search_holder).setBackgroundColor(backgroundColor);
        filterText.setTextColor(textColor);
        filterText.setHintTextColor(textColor);
    }
}
