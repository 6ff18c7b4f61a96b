package com.velnevio.mydefaultpname.config;

<<<<<<< HEAD
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
=======
import com.velnevio.mydefaultpname.posters.PosterSettings;
>>>>>>> main

import java.io.Serializable;

/**
 * The event JSON of a config: nested settings of the event, stored with the config row.
 */
public class EventJson implements Serializable {
    private BoostSettings boostSettings;
    private String taskLogoUri;
<<<<<<< HEAD
    private PresentationSettings presentationSettings;

    public BoostSettings getBoostSettings() { return boostSettings; }
    public String getTaskLogoUri() { return taskLogoUri; }
    public PresentationSettings getPresentationSettings() { return presentationSettings == null ? new PresentationSettings() : presentationSettings; }
=======
    private PosterSettings posterSettings = new PosterSettings();

    public BoostSettings getBoostSettings() { return boostSettings; }
    public String getTaskLogoUri() { return taskLogoUri; }
    public PosterSettings getPosterSettings() { return posterSettings; }
>>>>>>> main
}
