/*
 * Shows a full-width bottom dialog for writing a comment of up to MAX_LENGTH characters. onCreate
 * sets up the window, inflates the layout and wires the views. A text watcher keeps the submit
 * button and the "n/MAX_LENGTH" counter in step with the input. Submitting passes the text to
 * submitListener but leaves the dialog open. show() focuses the editor and brings up the keyboard.
 */
package com.dradenor.parent.activity.search.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.widget.StateTextView

class HomeworkWriteCommentDialog(context: Context, themeResId : Int): Dialog(context,themeResId) {

    var mContext = context
    var submitListener: ((String) -> Unit)? = null
    /**
     * Stays null until onCreate has run, so clearComment before then does nothing.
     */
    var mCommentEditView: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The animation is set before super.onCreate, and the window layout is changed right after
        // it.
        window.setWindowAnimations(R.style.bottom_dialog_animation_style2)
        super.onCreate(savedInstanceState)

        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp

        setContentView(R.layout.module_homework_commet_write_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        //控件初始化
        val mCancelView = findViewById<View>(R.id.cancel)
        val mCommentCount = findViewById<TextView>(R.id.edit_count)
        val mSubmitView = findViewById<StateTextView>(R.id.submit)

        mCommentEditView = findViewById(R.id.edit)

        //事件绑定
        mCancelView.setOnClickListener {
            cancel()
        }

        mSubmitView.setOnClickListener {
            val commentData = mCommentEditView?.text.toString()
            submitListener?.invoke(commentData)
        }
        mCommentEditView?.isFocusable = true
        mCommentEditView?.isFocusableInTouchMode = true
        mCommentEditView?.requestFocus()
        mCommentEditView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val textLength = s.toString().length
                // Submit is enabled only for lengths 1 to 100; an empty field disables it.
                mSubmitView.isEnabled = textLength in 1..MAX_LENGTH

                // Example: 99 characters gives a grey counter, 100 gives red with submit still
                // enabled, and 101 gives red with submit disabled.
                if (textLength >= MAX_LENGTH) {
                    mCommentCount.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                } else {
                    mCommentCount.setTextColor(Color.parseColor("#C4C8CC"))
                }

                mCommentCount.text = "$textLength/$MAX_LENGTH"
            }
        })
    }

    override fun show() {
        super.show()
        mCommentEditView?.requestFocus()
        // Posting waits until the editor is attached and laid out, and the keyboard is toggled
        // only when the context is an Activity.
        mCommentEditView?.post {
            if (mContext is Activity) {
                val imm = mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    fun release() {

    }

    /**
     * Setting empty text fires the watcher, which resets the counter to "0/100" and disables
     * submit.
     */
    fun clearComment() {
        mCommentEditView?.setText("")
    }

    companion object {
        const val MAX_LENGTH = 100
    }
}
