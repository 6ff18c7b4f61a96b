package com.velnevio.mydefaultpname.labels;

/**
 * The event's screen labels: the config's labels text, entries joined by "@@@" and read by index.
 */
public class LabelLookup {

    private final String[] labels;

    public LabelLookup(String labels) {
        this.labels = labels == null ? new String[0] : labels.split("@@@", -1);
    }

    /** The label at the index, "" when the config has none there. */
    public String getLabel(int index) {
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
