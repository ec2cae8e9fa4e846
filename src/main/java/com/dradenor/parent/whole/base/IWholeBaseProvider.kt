package com.dradenor.parent.whole.base

/**
 * What the app hands the whole-page search: the full address of one of its web pages, given by a
 * path on the app's web host (full URLs and app schemes stay as they are).
 */
interface IWholeBaseProvider {
    fun getWWWUrl(path: String): String
}
