/*
 * Shows a single screen inflated from the activity_snap_shot layout, with no further setup after
 * that.
 */
package com.velnevio.mydefaultpname.snapshot

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velnevio.ala2018.R

class SnapShotActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snap_shot)
    }
}
