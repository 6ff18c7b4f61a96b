package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.posters.PosterSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

import java.io.Serializable;

/**
 * The event JSON of a config: nested settings of the event, stored with the config row.
 */
public class EventJson implements Serializable {
    private BoostSettings boostSettings;
    private String taskLogoUri;
    private PosterSettings posterSettings = new PosterSettings();
    private PresentationSettings presentationSettings;

    public BoostSettings getBoostSettings() { return boostSettings; }
    public String getTaskLogoUri() { return taskLogoUri; }
    public PosterSettings getPosterSettings() { return posterSettings; }
    public PresentationSettings getPresentationSettings() { return presentationSettings == null ? new PresentationSettings() : presentationSettings; }
}
