/*
 * Carries a picture URL, topic title, title picture and show flag.
 */
package com.dradenor.parent.utils.abtest

import com.baidu.homework.common.utils.INoProguard

/**
 * All fields default to empty or false, allowing a no-argument constructor.
 */
data class CorrectControl(
        var picUrl: String = "",
        var topicTitle: String = "",
        var topicTitlePic: String = "",
        var isShow: Boolean = false,
): INoProguard
