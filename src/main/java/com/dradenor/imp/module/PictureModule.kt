package com.dradenor.imp.module

import com.dradenor.imp.ext.impLog

/**
 * Fills URL placeholders from the image replace info; returns the string unchanged when no info is
 * set or any step throws.
 */
fun String.replaceUrl(moduleManager: ModuleManager): String {
    return try {
        var replaceUrl = this
        val mImgReplaceInfo = moduleManager.getImgReplaceInfo() ?: return this
        val partMap = hashMapOf<String, String?>(
                "{p1}" to mImgReplaceInfo.imgPre1,
                "{p2}" to mImgReplaceInfo.imgPre2,
                "{s1}" to mImgReplaceInfo.imgEnd1,
                "{s2}" to mImgReplaceInfo.imgEnd2
        )
        // Only one prefix is replaced: {p2} is tried only when {p1} is absent, so a URL with both
        // keeps {p2}. Prefix matching is case-sensitive.
        var key = "{p1}"
        if (replaceUrl.contains(key)) {
            replaceUrl = replaceUrl.replace(key, partMap[key] ?: "", false)
        } else {
            key = "{p2}"
            if (replaceUrl.contains(key)) {
                replaceUrl = replaceUrl.replace(key, (partMap[key] ?: ""), false)
            }
        }
        // Suffixes follow the same one-of rule, but match ignoring case, so "{S1}" is also
        // replaced.
        key = "{s1}"
        if (replaceUrl.contains(key)) {
            replaceUrl = replaceUrl.replace(key, (partMap[key] ?: ""), true)
        } else {
            key = "{s2}"
            if (replaceUrl.contains(key)) {
                replaceUrl = replaceUrl.replace(key, (partMap[key] ?: ""), true)
            }
        }
        impLog("图片替换之后的链接: $replaceUrl")
        replaceUrl
    } catch (e: Throwable) {
        this
    }

}
