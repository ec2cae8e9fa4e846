/*
 * Empty default handlers let implementers override only the sub-tab button clicks or activity
 * results they need.
 */
package com.dradenor.camera.enter.config

import android.app.Activity
import android.content.Intent
import com.dradenor.camera.entity.cameramode.ModeItem

interface ISubTabClickConfig {
    fun leftButtonClick(activity: Activity, mCurrentMode: ModeItem) {
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun rightButtonClick(activity: Activity, mCurrentMode: ModeItem) {
    }
}
