/*
 * Reserves a gap one header high above each item that starts a section and paints the section's
 * label in that gap. Sections come from setSections and are matched against each child's adapter
 * position, so their positions must follow the adapter's item order. When sticky, the label of the
 * section holding the first visible child is painted last, at the top, over the other headers.
 */
package com.velnevio.mydefaultpname.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Draws a section header above the first item of each section. A sticky decoration also keeps the
 * header of the section at the top of the list pinned there, pushed up by the next header.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final boolean sticky;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<SectionItem> sections = Collections.emptyList();

    public HeaderDecoration(int height, boolean sticky) {
        this(height, sticky, Color.LTGRAY, Color.BLACK);
    }

    public HeaderDecoration(int height, boolean sticky, int backgroundColor, int textColor) {
        this.height = height;
        this.sticky = sticky;
        background.setColor(backgroundColor);
        text.setColor(textColor);
        // The text is half the header height, and draw puts its baseline at 70% of the height with
        // an indent of a third of it. A height of 48 gives 24px text, a baseline 33.6 below the
        // header top and a 16px indent.
        text.setTextSize(height / 2f);
    }

    public void setSections(List<SectionItem> sections) {
        this.sections = sections == null ? Collections.<SectionItem>emptyList() : sections;
    }

    /** The label of the section that starts at this position, or null. */
    private String headerAt(int position) {
        for (SectionItem s : sections) {
            if (s.getPosition() == position) {
                return s.getLabel();
            }
        }
        return null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A child with no adapter position (-1) matches no section, so it gets no gap.
        outRect.set(0, headerAt(parent.getChildAdapterPosition(view)) != null ? height : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int pinnedTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String label = headerAt(parent.getChildAdapterPosition(child));
            if (label != null) {
                int top = child.getTop() - height;
                draw(c, parent, label, top);
                if (i > 0 && top < height) {
                    // A header below the first child that sits less than one height from the top
                    // pushes the pinned header up. At height 48, a header at top 30 gives
                    // pinnedTop = min(0, 30 - 48) = -18, so the pinned header ends exactly where
                    // that one begins.
                    pinnedTop = Math.min(pinnedTop, top - height);
                }
            }
        }
        if (sticky && parent.getChildCount() > 0) {
            String label = SectionItem.labelOf(sections, parent.getChildAdapterPosition(parent.getChildAt(0)));
            if (label != null) {
                draw(c, parent, label, pinnedTop);
            }
        }
    }

    private void draw(Canvas c, RecyclerView parent, String label, int top) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + height, background);
        c.drawText(label, parent.getPaddingLeft() + height / 3f, top + height * 0.7f, text);
    }
}
