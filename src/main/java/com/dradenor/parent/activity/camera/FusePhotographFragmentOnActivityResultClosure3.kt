/*
 * Coroutine body for a gallery pick that goes straight to upload. The image at uri is copied into
 * the camera photo file on the IO dispatcher. Then mFrom is set to 2, a start event is logged, and
 * goUpload runs. Because withContext suspends until the copy returns, the copy is done before
 * goUpload.
 */
package com.dradenor.parent.activity.camera

import android.net.Uri
import com.baidu.homework.common.event.FragmentEventBus
import com.dradenor.parent.utils.MonitorUtil
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FusePhotographFragmentOnActivityResultClosure3(
        private val fragment: FusePhotographFragment,
        private val uri: AtomicReference<Uri?>
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
                withContext(Dispatchers.IO) {
                        //保存到相机目录
                        CameraUtil.copyGalleryImage(
                                fragment.activity, uri.get(),
                                PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA)
                        )
                }
                // 相册选择上传图片
                fragment.mFrom = 2

                // The value returned by setStartTime is logged as monitorId, and both type and
                // from are 2.
                FragmentEventBus.logEvent("APM_RT_FUSE_SEARCH_T1", "state", "start", "monitorId", MonitorUtil.setStartTime("RT_FUSE_SEARCH_T1").toString(), "d_time", "0", "type", "2", "from", "2")

                fragment.goUpload()
        }
}
