/*
 * Coroutine body run after a single gallery pick. It copies the image at uri into the camera photo
 * file on the IO dispatcher. Then, on the caller's context, it sets mFrom to 2 and opens the crop
 * screen. withContext suspends until the copy returns, so goCropActivity starts only after it.
 */
package com.dradenor.parent.activity.camera

import android.net.Uri
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FusePhotographFragmentOnActivityResultClosure(
        private val fragment: FusePhotographFragment,
        private val uri: AtomicReference<Uri?>
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
                withContext(Dispatchers.IO) {
                        CameraUtil.copyGalleryImage(
                                fragment.activity, uri.get(),
                                PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA)
                        )
                }
                fragment.mFrom = 2
                fragment.goCropActivity()
        }
}
