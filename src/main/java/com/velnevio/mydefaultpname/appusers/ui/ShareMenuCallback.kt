package com.velnevio.mydefaultpname.appusers.ui

import com.velnevio.mydefaultpname.bitly.Shareable
import com.velnevio.mydefaultpname.menu.actions.MenuItemBase
import com.velnevio.mydefaultpname.navigation.ActivityLauncher

/** The profile menus' share action: opens the share screen. */
class ShareMenuCallback(private val host: AppUserDetailsActivity) : MenuItemBase.ShareCallback {
    override fun share(shareable: Shareable) {
        ActivityLauncher.startShareable(host, shareable)
    }
}
