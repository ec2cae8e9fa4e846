package com.dradenor.parent.activity.search.wrong

/**
 * 上传错题的数据模型
 */
class CalreVanRequest {

    lateinit var imagePath: String
    var size: Int = 0

    companion object{
        @JvmStatic
        fun create(leading: Int, size: Int, trailing: Int, imagePath: String): CalreVanRequest {
            return CalreVanRequest().apply {
                this.imagePath = imagePath
                this.size = size
            }
        }
    }

    /** Told when a step of the fuse upload succeeds (the photo is ready, the answer came) or fails. */
    interface Callback {
        fun onSuccess()
        fun onFailure()
    }
}
