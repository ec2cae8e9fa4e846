package com.dradenor.camera.entity

/**
 * One picture kept by the multi-picture cache: the file it was saved to.
 */
data class PicItem(val path: String)
