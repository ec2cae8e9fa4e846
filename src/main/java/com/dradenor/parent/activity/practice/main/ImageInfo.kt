/*
 * Holds one image as a URL, file path and Base64 text, each defaulting to empty, in a serializable
 * data class.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

data class ImageInfo(
    var url: String = "",
    var imagePath: String = "",
    var imageBase64: String = "",
) : Serializable, INoProguard {

}
