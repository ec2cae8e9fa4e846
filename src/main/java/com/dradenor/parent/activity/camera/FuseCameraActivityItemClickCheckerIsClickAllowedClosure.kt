/*
 * When the checker's activity has a fuse photograph fragment, this shows its mode confirm dialog
 * with the activity's modeConfirmListener; otherwise it does nothing.
 */
package com.dradenor.parent.activity.camera

class FuseCameraActivityItemClickCheckerIsClickAllowedClosure(private val checker: FuseCameraActivity.ItemClickChecker) : Runnable {

    override fun run() {
        if (null != checker.activity.mFusePhotographFragment) {
            checker.activity.mFusePhotographFragment!!.showModeConfirmDialog(checker.activity.modeConfirmListener)
        }
    }
}
