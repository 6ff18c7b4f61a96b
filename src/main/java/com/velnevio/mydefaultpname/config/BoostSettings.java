package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

/**
 * The event's role settings (part of its event JSON). Each value is a list of role ids joined by
 * "@@@".
 */
public class BoostSettings implements Serializable {
    private String boostSpeakerRoles, boostSpeakerPhoneRoles, boostAppUserRoles, vipViewerRoles, speakerNotesRoles;

    public String getBoostSpeakerRoles() { return boostSpeakerRoles; }
    public String getBoostSpeakerPhoneRoles() { return boostSpeakerPhoneRoles; }
    public String getBoostAppUserRoles() { return boostAppUserRoles; }
    public String getVipViewerRoles() { return vipViewerRoles; }
    public String getSpeakerNotesRoles() { return speakerNotesRoles; }
}
