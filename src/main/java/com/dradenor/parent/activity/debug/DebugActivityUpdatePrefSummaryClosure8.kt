/*
 * Handles a preference click by requesting camera permission; on grant CameraGrantedAction opens
 * QR capture with code 200, and on denial CameraDeniedAction shows a toast.
 */
package com.dradenor.parent.activity.debug

import android.Manifest
import android.preference.Preference

import com.dradenor.permission.PermissionCheck

internal class DebugActivityUpdatePrefSummaryClosure8(val activity: DebugActivity) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference?): Boolean {
        // Passing this gives the granted action access to the activity.
        PermissionCheck.checkPermission(activity, CameraGrantedAction(this), CameraDeniedAction, Manifest.permission.CAMERA)
        return true
    }

}
