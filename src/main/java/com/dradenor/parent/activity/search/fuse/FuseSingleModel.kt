/*
 * Holds the inputs for one image search: a local image path with source, rotation, photo width,
 * blur setting and search type, plus a static factory.
 */
package com.dradenor.parent.activity.search.fuse

import com.dradenor.parent.utils.photo.PhotoConfig

/**
 * Unlike the factory, the constructor gives searchTYpe no default, so direct callers must always
 * pass it.
 */
data class FuseSingleModel(


    var imagePath :String,//本地图片
    var mFrom :Int = 1,//子作业来源，默认1
    var mDegree : Int = 0, //当前图片角度
    var photoWidth : Int = PhotoConfig.DEFAULT_PHOTO_WIDTH, //拍照尺寸
    var blurMin : Int = 0,//是否开启模糊提示,默认不开启
    var searchTYpe : Int,//搜题最终类型


){


    companion object {

        /**
         * Lets Java code call FuseSingleModel.buildSingleModel(...) without going through
         * Companion.
         */
        @JvmStatic
        fun buildSingleModel(
            imagePath: String,
            from: Int = 1,
            degree: Int = 0,
            photoWidth: Int = PhotoConfig.DEFAULT_PHOTO_WIDTH,
            blurMin: Int = 0,
            searchTYpe: Int = 0
        ): FuseSingleModel {

            // Arguments are passed by position, so reordering the Int properties would silently
            // swap values.
            return FuseSingleModel(imagePath,from,degree,photoWidth,blurMin,searchTYpe)
        }
    }

}
