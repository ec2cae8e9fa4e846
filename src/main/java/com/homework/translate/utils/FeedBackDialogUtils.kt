/*
 * Shows a feedback dialog with two toggleable problem labels and a free-text box, and on submit
 * sends the choices and text as an analytics event. showFeedbackDialog inflates a fresh layout,
 * setView binds it to the fields, and onClick handles the toggles and the submit. problemMap and
 * edtContent live in this instance, so reopening the dialog without submitting restores the
 * earlier choices and text. Only a successful submit clears them. sid, from and serveset go
 * straight into the event, so callers set them before the user submits.
 */
package com.homework.translate.utils

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import analytics.Analytics
import com.homework.translate.R
import com.homework.translate.model.EnglishTranslateType
import com.syronix.design.dialog.DialogUtil
import com.syronix.design.dialog.template.listener.OnCloseClickListener

class FeedBackDialogUtils(private val context: Context) : View.OnClickListener {
    private var tvProblem1: TextView? = null
    private var tvProblem2: TextView? = null
    private var etInputProblem: EditText? = null
    private var tvSubmit: TextView? = null
    private var tvEdtNum: TextView? = null
    var sid = ""
    var from: String = ""
    var serveset: String = ""
    /**
     * A single lazily created DialogUtil is reused, so the dismiss() calls in the close listener
     * and on submit act on the dialog that showFeedbackDialog created.
     */
    private val feedBackDialogUtilLazy by lazy {
        DialogUtil()
    }
    /**
     * Holds "1" or "2" only while tv_1 or tv_2 is selected; an entry is removed on deselect, so
     * isEmpty() means nothing is chosen.
     */
    private val problemMap = hashMapOf<String, Boolean>()
    private var edtContent = ""
    /**
     * Tracks the counter's current color, so setTextColor runs only when the length crosses the
     * 100 mark.
     */
    private var isRedColor = false


    private fun getFeedBackDialogUtil() : DialogUtil {
       return feedBackDialogUtilLazy
    }

    /**
     * Clearing the EditText fires onTextChanged, which resets the counter to "0/100" and its color
     * before edtContent is blanked.
     */
    private fun clearFeedbackData(){
        problemMap.clear()
        etInputProblem?.setText("")
        edtContent = ""
    }

    /**
     * The context must be an Activity for the cast below; the view is inflated and bound before
     * the finishing check, so nothing is shown for a finishing Activity.
     */
    fun showFeedbackDialog(type:EnglishTranslateType){
        val view = View.inflate(
            context,
            R.layout.base_feed_back_dialog,
            null
        )
        setView(view,type)
        (context as Activity?)?.let {
            if (it.isFinishing) return
            getFeedBackDialogUtil().createViewDialog(it, com.syronix.design.R.style.ZYBInlineDialogStyle)?.view(view)
                ?.title("请提交反馈内容")?.closeListener(object : OnCloseClickListener() {
                    override fun onCloseClick() {
                        getFeedBackDialogUtil().dismiss()
                    }
                })?.padding(0, 0, 0, 0)
                ?.margin(0, 0, 0, 0)?.canceledOnTouchOutside(true)?.show()
        }
    }

    /**
     * Labels are chosen by type; any other type keeps the layout's own texts.
     */
    private fun setView(view: View, type: EnglishTranslateType){
        tvProblem1 = view.findViewById(R.id.tv_1)
        tvProblem2 = view.findViewById(R.id.tv_2)
        when(type){
            EnglishTranslateType.TAKE_PICTURE_TRANSLATE ->{
                tvProblem1?.text = "翻译内容看不懂"
                tvProblem2?.text = "翻译内容有遗漏"
            }
            EnglishTranslateType.TAKE_PICTURE_WORD ->{
                tvProblem1?.text = "单词框点击困难"
                tvProblem2?.text = "单词框有遗漏"
            }
            else ->{}
        }
        tvEdtNum = view.findViewById(R.id.tv_input_num)
        tvSubmit = view.findViewById(R.id.tv_submit)
        etInputProblem = view.findViewById(R.id.et_input)
        etInputProblem?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Example: typing the 100th character shows "100/100" in red, and deleting one shows
            // "99/100" in the normal color again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                edtContent = etInputProblem?.text.toString()
                tvEdtNum?.text = s.length.toString() + "/100"
                if(s.length >= 100){
                    if (!isRedColor){
                        tvEdtNum?.setTextColor(context.resources.getColor(R.color.red))
                        isRedColor = true
                    }
                }else if(isRedColor){
                    tvEdtNum?.setTextColor(context.resources.getColor(R.color.b69))
                    isRedColor = false
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        tvProblem1?.setOnClickListener(this)
        tvProblem2?.setOnClickListener(this)
        tvSubmit?.setOnClickListener(this)
        // Restores selection from problemMap because each show inflates new views with no state.
        if (problemMap["1"] == true) tvProblem1?.isSelected = true
        if (problemMap["2"] == true) tvProblem2?.isSelected = true
        // Runs after the watcher is attached, so restoring saved text also refreshes the counter.
        etInputProblem?.setText(edtContent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_1 -> {
                if (problemMap["1"] == true) {
                    v?.isSelected = false
                    problemMap.remove("1")
                } else {
                    v?.isSelected = true
                    problemMap["1"] = true
                }
            }
            R.id.tv_2 -> {
                if (problemMap["2"] == true) {
                    v?.isSelected = false
                    problemMap.remove("2")
                } else {
                    v?.isSelected = true
                    problemMap["2"] = true
                }
            }
            R.id.tv_submit -> {
                // Reads the box directly at submit time instead of relying only on the watcher's
                // copy.
                edtContent = etInputProblem?.text.toString()
                if (edtContent.isEmpty() && problemMap.isEmpty()){
                    DialogUtil.showToast("请选择错误类型或输入反馈内容")
                    return
                }

                // key1 and key2 carry the displayed label text of each selected option, or "" when
                // it is not selected.
                Analytics.onEvent("F52_002", 100, "mSid",sid,"serveset", serveset,"feedback_source_index", from, "feedback_content", edtContent,
                    "key1",if(problemMap.isNotEmpty() && problemMap["1"] == true) tvProblem1?.text.toString() else "",
                    "key2",if(problemMap.isNotEmpty() && problemMap["2"] == true) tvProblem2?.text.toString() else  "")
                getFeedBackDialogUtil().dismiss()
                clearFeedbackData()
                DialogUtil.showToast("反馈成功")
            }
        }
    }

    companion object
}
