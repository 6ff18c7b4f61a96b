package com.velnevio.mydefaultpname.recycler;

import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into sections: a new section starts at each item whose label differs from the
 * label of the item before it.
 */
public class SectionIndexBuilder<T> {

    private final List<T> items;
    private final ItemLabelProvider<T> labelProvider;

    public SectionIndexBuilder(List<T> items, ItemLabelProvider<T> labelProvider) {
        this.items = items;
        this.labelProvider = labelProvider;
    }

    public List<SectionItem> build() {
        List<SectionItem> sections = new ArrayList<>();
        String last = null;
        for (int i = 0; i < items.size(); i++) {
            String label = String.valueOf(labelProvider.call(items.get(i)));
            if (!label.equals(last)) {
                sections.add(new SectionItem(label, i));
                last = label;
            }
        }
        return sections;
    }
}
