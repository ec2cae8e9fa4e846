/*
 * Stores an always-denied flag for each permission type through a setter and a getter, and
 * supplies tip texts for storage and camera permissions.
 */
package com.dradenor.calrevan.export

import android.content.Context
import com.dradenor.calrevan.base.GRPType

interface IPermission {
    fun isAlwaysDenyPermission(context: Context, permissionType: GRPType): Boolean

    fun setAlwaysDenyPermissionStatus(context: Context, permissionType: GRPType, isAlwaysDenied: Boolean)

    fun getStoragePermissionTip(context: Context): String

    fun getCameraPermissionTip(context: Context): String
}
