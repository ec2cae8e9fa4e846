/*
 * Serializable holder of ids, an optional ExpAreasItem, image data with pixel width and height,
 * and two flags; every field has a default, so a no-argument construction works.
 */
package com.dradenor.parent.activity.search

import com.dradenor.parent.activity.search.fuse.CalreVanResult

import java.io.Serializable

data class FuseDetailModel(
    var sid: String = "",
    var expItem: CalreVanResult.ExpAreasItem? = null,
    var imageData: String = "",
    var selectTid: String = "",
    var addWrongFlag: Boolean = false,
    var isShowBottom: Boolean = false,
    var imgWidth: Int = 0,
    var imgHeight: Int = 0,
    var wid: String = "",
    var urlUGC: String = ""
): Serializable
