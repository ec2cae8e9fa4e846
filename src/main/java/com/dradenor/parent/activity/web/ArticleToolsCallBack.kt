/*
 * Callbacks for the share and collect actions of an article's tools.
 */
package com.dradenor.parent.activity.web

interface ArticleToolsCallBack {
    fun onShare()
    fun onCollect()
}
