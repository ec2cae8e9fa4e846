/*
 * Permission-denied callback: one shared, stateless instance that shows a toast saying the picture
 * cannot be saved to the album when the storage permission request is refused.
 */
package com.dradenor.parent.activity.photo;

import com.yanzhenjie.permission.Action;
import com.dradenor.parent.utils.ToastUtil;

import java.util.List;

final class ShowMultiIndexPictureActivity$onClick$2<T> implements Action<List<String>> {
    public static final ShowMultiIndexPictureActivity$onClick$2 INSTANCE = new ShowMultiIndexPictureActivity$onClick$2();

    @Override
    public final void onAction(List<String> list) {
        ToastUtil.showToast("无SD卡权限，无法保存到相册");
    }
}
