/*
 * Serializable data holder where inWrongBook defaults to 0 and wid and tid default to empty
 * strings.
 */
package com.dradenor.parent.activity.wrong.util

import java.io.Serializable

data class DetailWrongNotebookInfo(
        var inWrongBook: Int = 0,
        var wid: String? = "",
        var tid: String? = ""
): Serializable
