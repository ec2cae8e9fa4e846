package com.dradenor.sdk.player.ui.download

/**
 * Receives the source url, the name and the final path of a downloaded video; extra is optional
 * and defaults to null.
 */
interface M3U8DownloadCallBack{


    /*
    * @param url, 视频播放地址
    * @param name, 视频名称
    * @param path, 视频最终下载地址或者目录
    * @param extra, 额外需要判断的字段
    */
    fun callback(url:String,name:String,path:String,extra:String? = null)

}
