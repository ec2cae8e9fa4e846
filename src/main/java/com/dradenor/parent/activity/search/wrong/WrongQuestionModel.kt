package com.dradenor.parent.activity.search.wrong

/**
 * 上传错题的数据模型
 */
class WrongQuestionModel {

    lateinit var imagePath: String
    var size: Int = 0

    companion object{
        @JvmStatic
        fun create(leading: Int, size: Int, trailing: Int, imagePath: String): WrongQuestionModel {
            return WrongQuestionModel().apply {
                this.imagePath = imagePath
                this.size = size
            }
        }
    }
}
