package com.velnevio.mydefaultpname.appusers

import java.io.Serializable

/**
 * A custom profile field of the event config (appUserJson.fields): key custom1..custom10, label.
 */
class AppUserField(val key: String = "", val label: String = "") : Serializable
