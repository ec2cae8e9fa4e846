/*
 * Holds one process-wide Glide module delegate, null until something assigns it.
 */
package com.baidu.homework.common.net.img

object ReplaceAPPGlideModuleManager {
    var replacedGlideModule: AppGlideModuleDelegate? = null
}
