package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.bitly.Shareable;

/**
 * A presenter handed to the share screen.
 */
public class PresenterShareable implements Shareable {
    private final Presenter presenter;

    public PresenterShareable(Presenter presenter) {
        this.presenter = presenter;
    }
}
