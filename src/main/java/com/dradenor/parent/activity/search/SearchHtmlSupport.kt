package com.dradenor.parent.activity.search

/**
 * What the answer pages hand a page's "fuseGetHtml" request: the fetched answer of one question
 * (its status code, question id, html and fis json). The result views' detail results implement it.
 */
interface SearchHtmlSupport {
    interface SearchHtmlResult {
        val code: Int
        val tid: String
        val html: String
        val fisJson: String
    }
}
