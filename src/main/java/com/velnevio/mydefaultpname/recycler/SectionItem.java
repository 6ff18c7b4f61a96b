package com.velnevio.mydefaultpname.recycler;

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
}
