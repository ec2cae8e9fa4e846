/*
 * Opens the album picker once storage permissions are granted, as a callback that ignores its
 * result object. If permission is denied, or external storage is not both readable and writable, a
 * toast asks the user to enable SD card access instead.
 */
package com.dradenor.parent.activity.camera

import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.utils.FileUriUtils
import com.yanzhenjie.permission.Action
import com.dradenor.parent.R
import com.dradenor.parent.utils.AlbumUtil
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.permission.PermissionCheck

internal class FusePhotographFragmentStartSelectedImagesActivityClosure(
    val fragment: FusePhotographFragment,
    val size: Int,
    val resultCode: Int,
    val isSingle: Boolean
    ) : ResultCallback<Any> {
    override fun callback(obj: Any?) {
        PermissionCheck.checkPermission(fragment.getActivity(),
            Action<List<String>> {
                // A granted permission alone does not open the picker; the storage state is
                // checked again first.
                if (FileUriUtils.isSdCardReadable() && FileUriUtils.isSdCardWritable()) {
                    AlbumUtil.selectedImagesFragment(fragment, size,
                        resultCode, false, isSingle, "去检查")
                    // Called right after the picker is started so the gallery enter animation
                    // applies to that transition.
                    fragment.getActivity()!!.overridePendingTransition(R.anim.fuse_gallery_anim_in, 0)
                } else {
                    ToastUtil.showToast("请开启SD卡读写权限后重试！")
                }
            },
            Action<List<String>> {
                ToastUtil.showToast("请开启SD卡读写权限后重试！")
            },
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE")
        return
    }
}
