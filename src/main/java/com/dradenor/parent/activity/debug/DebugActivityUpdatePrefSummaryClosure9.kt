/*
 * Runs the same camera-permission flow as the other click handler, but records the clicked
 * preference on the activity and uses the Router actions, which launch capture with code 201.
 */
package com.dradenor.parent.activity.debug

import android.Manifest
import android.preference.Preference

import com.dradenor.permission.PermissionCheck

internal class DebugActivityUpdatePrefSummaryClosure9(val activity: DebugActivity) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference?): Boolean {
        // Set before the permission request, so it is stored whether or not permission is granted.
        activity.routerPreference = preference
        PermissionCheck.checkPermission(activity, RouterGrantedAction(this), RouterDeniedAction, Manifest.permission.CAMERA)
        return true
    }

}
