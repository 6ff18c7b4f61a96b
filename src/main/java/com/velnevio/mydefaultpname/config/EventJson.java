package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.appusers.AppUserField;
import com.velnevio.mydefaultpname.posters.PosterSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

import java.io.Serializable;
import java.util.List;

/**
 * The event JSON of a config: nested settings of the event, stored with the config row.
 */
public class EventJson implements Serializable {
    private BoostSettings boostSettings;
    private String taskLogoUri;
    private PresentationSettings presentationSettings;
    private PosterSettings posterSettings = new PosterSettings();
    private AppUserJson appUserJson;

    public BoostSettings getBoostSettings() { return boostSettings; }
    public String getTaskLogoUri() { return taskLogoUri; }
    public PresentationSettings getPresentationSettings() { return presentationSettings == null ? new PresentationSettings() : presentationSettings; }
    public PosterSettings getPosterSettings() { return posterSettings; }
    public AppUserJson getAppUserJson() { return appUserJson; }

    /** The app-user profile settings: the custom fields shown, in order. */
    public static class AppUserJson implements Serializable {
        private List<AppUserField> fields;

        public List<AppUserField> getFields() { return fields; }
    }
}
