/*
 * Download callback that, once a file is delivered, sets RecommendIconCache.imageUrl to the
 * address it was built with and saves it to preferences; a null file changes nothing.
 */
package com.dradenor.parent.utils

import app.prefs.PreferenceHelper
import com.dradenor.parent.base.CommonPreference
import java.io.File

/**
 * 图片下载完成后回调返回 File，此时记录图片地址并持久化
 */
class RecommendIconSaver(val imageUrl: String): com.android.volley.l_2.a_2<File>() {

    override fun onResponse(file: File?) {
        super.onResponse(file)
        if (file != null) {
            // 记录图片地址
            RecommendIconCache.imageUrl = imageUrl
            PreferenceHelper.putString(CommonPreference.RECOMMEND_APP_TO_FRIENDS_IMAGE_URL, RecommendIconCache.imageUrl)
        }
    }

}
