package com.velnevio.mydefaultpname.recycler;

import java.util.List;

/** A section of a list: its label and the position of its first item. */
public class SectionItem {

    private final String label;
    private final int position;

    public SectionItem(String label, int position) {
        this.label = label;
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    /** The label of the section that holds this position (the last one starting at or before it), or null. */
    public static String labelOf(List<SectionItem> sections, int position) {
        String label = null;
        for (SectionItem s : sections) {
            if (s.position <= position) {
                label = s.label;
            }
        }
        return label;
    }
}
