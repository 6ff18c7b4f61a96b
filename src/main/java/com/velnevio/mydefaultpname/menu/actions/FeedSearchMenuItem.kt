/*
 * Opens the feed search screen when the menu item is clicked, using the item's inherited context
 * rather than the clicked view's.
 */
package com.velnevio.mydefaultpname.menu.actions

import android.content.Context
import android.content.Intent
import android.view.View
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity

/**
 * Menu Item that is clicked by the user to start
 * [FeedSearchActivity]
 */
class FeedSearchMenuItem : MenuItemBase() {

    override fun createClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                val ctx = context!!
                val intent = Intent(ctx, FeedSearchActivity::class.java)
                // NEW_TASK lets startActivity work when ctx is not an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
            }
        }
    }

    override fun getSummary(context: Context): CharSequence? {
        return null
    }

    override fun getOrder(): Int {
        return 0
    }
}
