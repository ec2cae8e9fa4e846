/*
 * Once any location arrives, it enters the camera screen through the fragment held by the
 * start-camera dialog listener and ignores the location itself.
 */
package com.dradenor.parent.activity.photograph

import com.dradenor.parent.utils.LocationUtils

class LocationCallback(
    private val dialogListener: PhotographNewFragmentStartCameraActivityClosure,
) : LocationUtils.LocationListener {

    override fun onLocation(location: LocationUtils.Location) {
        dialogListener.fragment.entryCameraActivity()
    }
}
