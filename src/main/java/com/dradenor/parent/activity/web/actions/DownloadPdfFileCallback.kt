/*
 * Passes the given PDF file straight to the callback, synchronously and unchanged.
 */
package com.dradenor.parent.activity.web.actions

import java.io.File

internal fun downloadPdfFileCallback(
    pdfFile: File,
    callback: (File) -> Unit
) {
    callback(pdfFile)
}
