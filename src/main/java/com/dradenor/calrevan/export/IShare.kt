/*
 * Shares a file through the host, reports back through a listener, and tells whether sharing is
 * available.
 */
package com.dradenor.calrevan.export

import android.app.Activity
import com.dradenor.calrevan.share.OnShareResponseListener
import com.dradenor.calrevan.share.ShareFile
import java.io.File

interface IShare {
    fun shareFile(activity: Activity, shareType: ShareFile, file: File, listener: OnShareResponseListener)

    /**
     * true - 显示分享模块
     */
    fun isShareAvailable(): Boolean
}
