package com.velnevio.mydefaultpname.appusers

import com.velnevio.mydefaultpname.config.ConfigInfo

/**
 * The profile menu of boosted roles: the config's app-user menu when the account's role is one
 * of the boosted roles ("," separated), else none.
 */
class AppUserMenuResolver(private val config: ConfigInfo) {
    fun resolve(role: String?, roles: String?): String? =
        if (role != null && roles != null && roles.split(",").any { it.trim() == role }) config.appUserJson else null
}
