/*
 * Runs the platform text field's context-menu actions for cut, copy, paste, paste as plain text
 * and select all through private hooks, then lets the framework carry them out. Touch handling
 * also reports an unhandled event when the framework throws. The hooks run first, and the
 * superclass still receives the same id afterwards, so the normal clipboard behaviour is kept.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

class ClipControlEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) : EditText(context, attrs, defStyle) {
    private var mListener: ClipListener? = null
    interface ClipListener {
    }

    /**
     * Holds a single listener, and a later call replaces the earlier one.
     */
    fun addListener(listener: ClipListener) {
        mListener = listener
    }

    /**
     * Ids without a branch, such as undo, redo, replace or share, go straight to the superclass.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        when (id) {
            ID_CUT -> {
                onTextCut()
            }
            ID_COPY -> {
                onTextCopy()
            }
            ID_PASTE -> {
                onTextPaste()
            }
            ID_SELECT_ALL -> {
                onTextSelectAll()
            }
            ID_PASTE_AS_PLAIN_TEXT -> {
                onTextPasteAsPlainText()
            }
        }

        return super.onTextContextMenuItem(id)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Exceptions from the framework's touch handling are treated as an unhandled event
        try {
            return super.onTouchEvent(event)
        } catch (e: Exception) {
            return false
        }
    }

    private fun onTextPasteAsPlainText() {

    }

    private fun onTextCut() {

    }

    private fun onTextCopy() {

    }

    private fun onTextPaste() {

    }

    private fun onTextSelectAll() {

    }

    /**
     * Aliases of framework menu ids, matched in onTextContextMenuItem.
     */
    companion object {
        const val ID_UNDO = android.R.id.undo
        const val ID_REDO = android.R.id.redo
        const val ID_CUT = android.R.id.cut
        const val ID_COPY = android.R.id.copy
        const val ID_PASTE = android.R.id.paste
        const val ID_PASTE_AS_PLAIN_TEXT = android.R.id.pasteAsPlainText
        const val ID_SELECT_ALL = android.R.id.selectAll
        const val ID_REPLACE = android.R.id.replaceText
        const val ID_SHARE = android.R.id.shareText
    }

}
