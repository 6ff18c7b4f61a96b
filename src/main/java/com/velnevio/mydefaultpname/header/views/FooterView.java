/*
 * A Toolbar whose title can be changed after construction.
 */
package com.velnevio.mydefaultpname.header.views;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.headers.config.Toolbar;

/** A toolbar that shows a title. */
public class FooterView extends Toolbar {

    public FooterView(int displayOptions, Conference conference) {
        super(displayOptions, conference);
    }

    public void setTitle(String title) {
        // Null is stored as empty text, so Toolbar.apply never hands setText or setTitle a null.
        this.title = title == null ? "" : title;
    }
}
