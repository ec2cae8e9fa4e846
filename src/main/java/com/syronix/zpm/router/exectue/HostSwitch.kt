/*
 * Maps a retry count to the URL to request, moving to the next cloud-controlled host every two
 * retries. Each cloud host is built by inserting a suffix before the first dot of the original
 * URL.
 */
package com.syronix.zpm.router.exectue

class HostSwitch(private val originUrl: String, private val retryCount: Int) {

    /**
     * @return 在原始域名第一个分割符前插入 suffix 组装的云控 url，没有分割符时返回原始域名
     * 说明：当访问 originUrl 重试两次失败后，会尝试访问云控域名，每个云控域名重试两次
     */
    private fun getCloudHost(suffix: String): String {
        val dotIndex = originUrl.indexOf(HOST_SEPARATOR)
        if (dotIndex < 0) return originUrl
        return originUrl.substring(0, dotIndex) + suffix + originUrl.substring(dotIndex)
    }

    /**
     * Two retries per host: retryCount 0 or 1 gives -1 (the original URL), 2 or 3 gives 0, and 4
     * or 5 gives 1.
     */
    fun getSuffixIndex(): Int {
        return retryCount / 2 - 1
    }

    fun getCurrentUrl(): String {
        //index = -1 返回原始域名
        val index = getSuffixIndex()
        return if (index < 0) {
            originUrl
        } else if (index < hostSuffixArray.size) {
            //index > -1 && index < hostSuffixArray.size 返回对应域名
            getCloudHost(hostSuffixArray[index])
        } else {
            //index >= hostSuffixArray.size 返回原始域名
            originUrl
        }
    }

    companion object {
        //host 分割符
        private const val HOST_SEPARATOR = "."
        //dns 云控域名后缀
        private val hostSuffixArray: List<String> = emptyList()

        @JvmStatic
        fun getMaxRetryCount(): Int {
            // Counts the original host plus one host per suffix, at two tries each, so two
            // suffixes give 6.
            return (hostSuffixArray.size + 1) * 2
        }
    }
}
