/*
 * Holds one span, startIndex to endIndex, whose type TEXT or LATEX classifies desc.
 */
package com.dradenor.parent.activity.search.bean

data class LaTeXDesc(
        var startIndex : Int,
        var endIndex : Int,
        var type : Int, // 1-代表文字 2-代表latex
        var desc : String){

    companion object Type{
        const val TEXT = 1
        const val LATEX = 2
    }
}
