package com.velnevio.mydefaultpname.presenters.ui.controllers;

import com.velnevio.mydefaultpname.account.AccountPermissions;
import com.velnevio.mydefaultpname.presenters.SpeakerAdapterFactory;
import com.velnevio.mydefaultpname.recycler.RecyclerController;

/**
 * The lists of the presenter browser, by footer tag: "0" all presenters, "1" their
 * organizations, "2" their countries; a value opens the presenters that have it.
 */
public class ControllerFactory {
    private final SpeakerAdapterFactory adapterFactory;
    private final AccountPermissions permissions;
    private final String sortFilter;

    public ControllerFactory(SpeakerAdapterFactory adapterFactory, AccountPermissions permissions, String sortFilter) {
        this.adapterFactory = adapterFactory;
        this.permissions = permissions;
        this.sortFilter = sortFilter;
    }

    public RecyclerController create(String tag, String eventId) {
        switch (tag) {
            case "1":
                return new FieldListController(this, eventId, "org");
            case "2":
                return new FieldListController(this, eventId, "country");
            default:
                return createPresenterList(eventId, null, null);
        }
    }

    /** The presenters of the event, those whose column holds value when a column is given. */
    PresenterListController createPresenterList(String eventId, String column, String value) {
        return new PresenterListController(adapterFactory, permissions, sortFilter, eventId, column, value);
    }
}
