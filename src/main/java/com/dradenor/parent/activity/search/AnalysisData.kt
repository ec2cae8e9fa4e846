/*
 * Holds an image with its OCR text and LaTeX, all nullable.
 */
package com.dradenor.parent.activity.search

import com.baidu.homework.common.utils.INoProguard

data class AnalysisData(
    var image: String?,
    var ocr: String?,
    var latex: String?
) : INoProguard
