/*
 * Builds the request URL for an InputBase. Antispam requests use the antispam builder, and all
 * others use the common-parameter builder plus an optional tips flag. Either result is passed
 * through NetController.filterUrl before it is returned.
 */
package com.dradenor.net.v2

import com.baidu.homework.common.net.NetController
import com.baidu.homework.common.net.UrlBuilder
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.net.tips.TipsSwitch

/**
 * HTTP请求工具类，提供构造附加了通用请求参数的请求URL的方法
 */
class HttpUtil {

    companion object {

        /**
         * 构建请求URL
         *
         * @param input 请求的input
         * @param antispam 是否为antispam请求
         * @return 经过过滤的请求链接
         */
        @JvmStatic
        fun getInputUrl(input: InputBase, antispam: Boolean): String {
            val url = if (antispam) {
                UrlBuilder.buildAntispamUrl(input)
            } else {
                appendUniqueCommonAndTipsParamsForInputBase(input)
            }

            return NetController.filterUrl(url)
        }

        /**
         * 拼接通用参数，开启时附加__tips__参数
         */
        @JvmStatic
        fun appendUniqueCommonAndTipsParamsForInputBase(inputBase: InputBase): String {
            var extendUrl = UrlBuilder.buildCommonUrl(inputBase, null)
            // Only the non-antispam path gets the __tips__=1 flag, and only while TipsSwitch is
            // enabled.
            if (TipsSwitch.isEnabled()) {
                extendUrl = "$extendUrl&__tips__=1"
            }
            return extendUrl
        }
    }
}
