/*
 * Listens to a dialog's two buttons; both call dialogUtil.a() and lead to entryCameraActivity. The
 * right button fetches the location first and enters the camera only when a location is delivered.
 * The left button enters the camera at once.
 */
package com.dradenor.parent.activity.photograph

import com.baidu.homework.common.ui.dialog.b_2
import com.dradenor.parent.utils.LocationUtils

class PhotographFragmentStartCameraActivityClosure(private val fragment: PhotographFragment) : b_2.a_2 {

    override fun OnRightButtonClick() {
        fragment.dialogUtil.a()
        if (fragment.activity != null) {
            try {
                LocationUtils.getLocation(fragment.activity,
                    object : LocationUtils.LocationListener {
                        override fun onLocation(location: LocationUtils.Location) = fragment.entryCameraActivity()
                    })
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun OnLeftButtonClick() {
        fragment.dialogUtil.a()
        fragment.entryCameraActivity()
    }

}
