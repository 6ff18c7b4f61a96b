package com.velnevio.mydefaultpname.presentations;

import java.util.Arrays;
import java.util.List;

/**
 * Keys of presentation fields that come in several variants
 */
public interface PresentationFieldKeys {
    /**
     * The keys of the schedule code fields
     */
    public static final List<String> scheduleCodeKeys = Arrays.asList("scheduleCode", "scheduleCode2", "scheduleCode3", "scheduleCodeApp");

    /**
     * The keys of the custom content fields
     */
    public static final List<String> customFieldKeys = Arrays.asList("custom1", "custom2", "custom3", "custom4", "custom5");

}
