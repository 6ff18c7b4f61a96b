package com.velnevio.mydefaultpname.janus.settings

/**
 * Posted when the signed-in event has been added to "my events".
 */
class JanusSettingsEvent
