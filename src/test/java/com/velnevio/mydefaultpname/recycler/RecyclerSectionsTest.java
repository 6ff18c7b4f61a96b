/*
 * Tests two things on the same five names. Sections are indexed wherever the first letter changes.
 * An adapter built from items, a layout and a row renderer binds each row's text and reports
 * clicks with the row's position. A header decoration given those sections adds top space only to
 * rows that start a section.
 */
package com.velnevio.mydefaultpname.recycler;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerSectionsTest {

    /**
     * The names are already grouped by first letter (two A, one B, two C), and every expected
     * position below depends on this order.
     */
    private final List<String> names = Arrays.asList("Ash", "Avery", "Bell", "Cole", "Cruz");

    private List<SectionItem> letterSections() {
        // The key is the first character of each name, so "Ash" and "Avery" share "A";
        // substring(0, 1) needs each name to be non-empty.
        return new SectionIndexBuilder<>(names, name -> name.substring(0, 1)).build();
    }

    @Test
    public void aSectionStartsWhereTheLabelChanges() {
        List<SectionItem> sections = letterSections();
        // Keys A, A, B, C, C change three times counting the first row, so sections start at 0
        // ("Ash"), 2 ("Bell") and 3 ("Cole").
        assertEquals(3, sections.size());
        assertEquals("A", sections.get(0).getLabel());
        assertEquals(0, sections.get(0).getPosition());
        assertEquals("B", sections.get(1).getLabel());
        assertEquals(2, sections.get(1).getPosition());
        assertEquals("C", sections.get(2).getLabel());
        assertEquals(3, sections.get(2).getPosition());
    }

    @Test
    public void rowsAreBoundAndOnlySectionStartsGetAHeader() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerAdapter<String> builder = new RecyclerAdapter<>();
        builder.setItems(names);
        builder.setLayout(android.R.layout.simple_list_item_1);
        // The binder writes the item into the row, and the cast holds because simple_list_item_1
        // inflates a TextView; bound has nothing to do here.
        builder.setRowRenderer(new RowRenderer(new ViewBinder<Object, View>() {
            @Override
            public void bind(Object item, View row, int position) {
                ((TextView) row).setText((String) item);
            }

            @Override
            public void bound(View row) {
            }
        }, 0));
        // A one-element array lets the lambda record the clicked position, and -1 means no click
        // has arrived.
        final int[] clicked = {-1};
        builder.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(builder.build(context));
        HeaderDecoration headers = new HeaderDecoration(40, true);
        headers.setSections(letterSections());
        list.addItemDecoration(headers);
        // Exact measure and layout at 480 by 2000 give the list room to attach all five rows as
        // children, which the child count check needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(names.size(), list.getChildCount());
        // With sections at 0, 2 and 3, only those rows get the 40 px header height as top offset,
        // and rows 1 and 4 get 0.
        int[] expectedTops = {40, 0, 40, 40, 0};
        for (int i = 0; i < names.size(); i++) {
            View row = list.getChildAt(i);
            Rect offsets = new Rect();
            headers.getItemOffsets(offsets, row, list, null);
            assertEquals(names.get(i), ((TextView) row).getText().toString());
            assertEquals(expectedTops[i], offsets.top);
        }
        // A click on the fourth child ("Cole") must reach the listener as adapter position 3.
        list.getChildAt(3).performClick();
        assertEquals(3, clicked[0]);
    }
}
