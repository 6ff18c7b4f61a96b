/*
 * Gson fills these fields from the settings JSON. Through the implicit no-argument constructor,
 * the initial values stay in place for any key the JSON lacks.
 */
package com.velnevio.mydefaultpname.presentations;

/**
 * Display settings of the presentation and my-plan lists (Gson, from the event's settings).
 */
public class PresentationSettings implements java.io.Serializable {
    /**
     * Two lines when the settings give no value.
     */
    private int numberOfSessionLines = 2;
    /**
     * Colours are #AARRGGBB strings, fully opaque by default; both bar texts default to empty.
     */
    private String myPlanCredBarBgColor = "#FF37474F";
    private String myPlanCredBarTextColor = "#FFFFFFFF";
    private String myPlanTotalCreditsBarStartingText = "";
    private String myPlanTotalCreditsBarEndingText = "";
    private String myPlanCreditsLabel = "Credits:";
    private String myPlanBarURL;
    /**
     * Held as a string rather than a boolean; it is returned unchanged for callers to interpret.
     */
    private String myPlanLinkIsExternal;

    public int getNumberOfSessionLines() { return numberOfSessionLines; }
    public String getMyPlanCredBarBgColor() { return myPlanCredBarBgColor; }
    public String getMyPlanCredBarTextColor() { return myPlanCredBarTextColor; }
    public String getMyPlanTotalCreditsBarStartingText() { return myPlanTotalCreditsBarStartingText; }
    public String getMyPlanTotalCreditsBarEndingText() { return myPlanTotalCreditsBarEndingText; }
    public String getMyPlanCreditsLabel() { return myPlanCreditsLabel; }
    public String getMyPlanBarURL() { return myPlanBarURL; }
    public String getMyPlanLinkIsExternal() { return myPlanLinkIsExternal; }
}
