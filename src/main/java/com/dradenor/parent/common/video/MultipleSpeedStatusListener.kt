/*
 * Receives player surface status changes but takes no action on any of them.
 */
package com.dradenor.parent.common.video

import com.dradenor.parent.common.video.view.MNPlayerStatusLayout

class MultipleSpeedStatusListener : MNPlayerStatusLayout.StatusChangeListener{
    override fun onStatusChange(status: MNPlayerStatusLayout.PlayerSurfaceStatus) {
    }

}
