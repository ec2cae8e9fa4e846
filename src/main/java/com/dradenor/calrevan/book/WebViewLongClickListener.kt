package com.dradenor.calrevan.book

import android.view.View

/** Takes the long press on a result web view, so the page offers no text selection or menu. */
class WebViewLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}
