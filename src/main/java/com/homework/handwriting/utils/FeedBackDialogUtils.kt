/*
 * Shows a feedback dialog with two toggleable problem labels, a free-text box with a character
 * counter and a submit button, and hands the user's choices back as a JSONObject.
 * showFeedbackDialog stores the callback, inflates the layout, lets setView bind and restore the
 * widgets, then opens the dialog through one lazily created DialogUtil. onClick toggles labels in
 * problemMap and, on submit, checks that something was entered, then dismisses, reports and clears
 * state. Selections and text survive a close without submit, because only submit clears them and
 * setView reapplies them to the next inflated view. Each method first asks PatchProxy.proxy and
 * skips its body when the result is supported.
 */
package com.homework.handwriting.utils

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.homework.handwriting.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.design.dialog.DialogUtil
import com.syronix.design.dialog.template.listener.OnCloseClickListener
import org.json.JSONObject

class FeedBackDialogUtils(private val context: Context): View.OnClickListener {

    /**
     * Created once per instance on first use, so the dialog opened in showFeedbackDialog is the
     * same one dismissed by the close listener and by submit; a supported PatchProxy result
     * supplies the DialogUtil instead of the constructor.
     */
    private val feedBackDialogUtilDelegate: kotlin.Lazy<DialogUtil> = kotlin.lazy {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2721, arrayOfNulls<Class<*>>(0), DialogUtil::class.java)
        if (result.isSupported) result.result as DialogUtil else DialogUtil()
    }
    private val feedBackDialogUtil: DialogUtil
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2715, arrayOfNulls<Class<*>>(0), DialogUtil::class.java)
            return if (result.isSupported) result.result as DialogUtil else this.feedBackDialogUtilDelegate.value
        }


    /**
     * Receives the JSON built on submit; it is replaced on every showFeedbackDialog call.
     */
    private var callBack: com.dradenor.base.ResultCallback<JSONObject>? = null
    private var tvProblem1: TextView? = null
    private var tvProblem2: TextView? = null
    private var tvEdtNum: TextView? = null
    private var tvSubmit: TextView? = null
    private var etInputProblem: EditText? = null
    /**
     * Tracks which color the counter currently has, so onTextChanged changes the color only when
     * the length crosses the 100-character mark, not on every keystroke.
     */
    private var isRedColor = false
    var sid: String? = ""
    var from: String? = ""
    var serveset: String? = ""
    /**
     * Holds "1" and/or "2" mapped to true for the selected labels; deselecting removes the key, so
     * an empty map means nothing is selected.
     */
    private val problemMap = HashMap<String, Boolean>()
    /**
     * Last known input text, kept in step by onTextChanged and loaded back into the field by
     * setView when the dialog is rebuilt.
     */
    private var edtContent: String = ""

    /**
     * 显示反馈弹窗
     */
    fun showFeedbackDialog(dialogTitle: String?, key1: String?, key2: String?, from: String?, serveset: String?, callBack: com.dradenor.base.ResultCallback<JSONObject>) {
        // A supported PatchProxy result replaces the whole body, so nothing below runs.
        if (PatchProxy.proxy(arrayOf<Any?>(dialogTitle, key1, key2, from, serveset, callBack), this, changeQuickRedirect, false, 2716, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, com.dradenor.base.ResultCallback::class.java), Void.TYPE).isSupported) {

        } else {
            this.callBack = callBack
            this.from = from
            this.serveset = serveset
            val view = View.inflate(this.context, R.layout.hw_feedback_dialog, null)
            setView(view, key1, key2)
            var title = dialogTitle

            // A null or empty title falls back to a fixed default.
            if (dialogTitle.isNullOrEmpty()) {
                title = "请选择反馈类型"
            }

            // The cast requires context to be an Activity, otherwise it throws ClassCastException;
            // every builder step is a safe call, so a null from createViewDialog skips the rest
            // and no dialog shows. The close button only dismisses, leaving problemMap and
            // edtContent for the next showing.
            feedBackDialogUtil.createViewDialog(context as Activity, 2131886367)?.view(view)?.title(title)?.closeListener(object : OnCloseClickListener() { override fun onCloseClick() {
                if (PatchProxy.proxy(arrayOf<Any?>(this@FeedBackDialogUtils), null, changeQuickRedirect, true, 2720, arrayOf<Class<*>>(FeedBackDialogUtils::class.java), Void.TYPE).isSupported) {

                } else {
                    feedBackDialogUtil.dismiss()
                }
            } })?.padding(0, 0, 0, 0)?.margin(0, 0, 0, 0)?.canceledOnTouchOutside(true)?.show()
        }
    }

    /**
     * Resets selection and text after a successful submit; setText("") also fires onTextChanged,
     * which sets the counter back to 0/100.
     */
    private fun clearFeedbackData() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2717, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {

        } else {
            this.problemMap.clear()
            this.etInputProblem?.setText("")

            this.edtContent = ""
        }
    }

    /**
     * Binds the widgets of a freshly inflated view, so it has to run before the view is handed to
     * the dialog; key1 and key2 fall back to fixed label texts when null or empty.
     */
    private fun setView(view: View, key1: String?, key2: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, key1, key2), this, changeQuickRedirect, false, 2718, arrayOf<Class<*>>(View::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {

        } else {
            this.tvProblem1 = view?.findViewById<TextView>(R.id.tv_problem1)
            this.tvProblem2 = view.findViewById<TextView>(R.id.tv_problem2)

            if (key1.isNullOrEmpty()) {
                tvProblem1?.text = "识别文字不对"
            } else {
                tvProblem1?.text = key1
            }

            if (key2.isNullOrEmpty()) {
                tvProblem2?.text = "点评结果不准"
            } else {
                tvProblem2?.text = key2
            }

            tvEdtNum = view.findViewById(R.id.tv_num)
            tvSubmit = view.findViewById(R.id.tv_submit)
            tvSubmit?.isClickable = false
            etInputProblem = view.findViewById(R.id.et_input_problem)

            etInputProblem?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    if (PatchProxy.proxy(arrayOf<Any?>(s, start, count, after), this, changeQuickRedirect, false, 2723, arrayOf<Class<*>>(CharSequence::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {

                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (PatchProxy.proxy(arrayOf<Any?>(s, start, before, count), this, changeQuickRedirect, false, 2724, arrayOf<Class<*>>(CharSequence::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {

                    } else {
                        // Kept current on every change so the text survives closing the dialog
                        // without submit.
                        this@FeedBackDialogUtils.edtContent = etInputProblem?.text.toString()

                        // The counter shows the current length against 100; for example, 37
                        // characters gives 37/100.
                        tvEdtNum?.text = "${s.length}/100"

                        // Example: typing the 100th character turns the counter red once; deleting
                        // back to 99 turns it gray and resets the flag.
                        if (s.length >= 100) {
                            if (!this@FeedBackDialogUtils.isRedColor) {
                                this@FeedBackDialogUtils.tvEdtNum?.setTextColor(this@FeedBackDialogUtils.context.resources.getColor(R.color.homework_common_red_1))
                                this@FeedBackDialogUtils.isRedColor = true
                            }
                        } else if (this@FeedBackDialogUtils.isRedColor) {
                            this@FeedBackDialogUtils.tvEdtNum?.setTextColor(this@FeedBackDialogUtils.context.resources.getColor(R.color.homework_common_gray_1))
                            this@FeedBackDialogUtils.isRedColor = false
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 2725, arrayOf<Class<*>>(Editable::class.java), Void.TYPE).isSupported) {

                    }
                }
            })

            tvProblem1?.setOnClickListener(this)
            tvProblem2?.setOnClickListener(this)
            tvSubmit?.setOnClickListener(this)

            // Restores selections and text left from an earlier showing that ended without submit.
            if (problemMap["1"] == true) {
                tvProblem1?.isSelected = true
            }

            if (problemMap["2"] == true) {
                tvProblem2?.isSelected = true
            }

            etInputProblem?.setText(edtContent)
        }
    }

    /**
     * Label clicks toggle both the view's selected state and the matching key in problemMap, so
     * the two stay in step.
     */
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 2719, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {

        } else {
            when (v?.id) {
                R.id.tv_problem1 -> {
                    if (this@FeedBackDialogUtils.problemMap["1"] == true) {
                        v?.isSelected = false
                        this@FeedBackDialogUtils.problemMap.remove("1")
                    } else {
                        v?.isSelected = true
                        this@FeedBackDialogUtils.problemMap["1"] = true
                    }
                }

                R.id.tv_problem2 -> {
                    if (this@FeedBackDialogUtils.problemMap["2"] == true) {
                        v?.isSelected = false
                        this@FeedBackDialogUtils.problemMap.remove("2")
                    } else {
                        v?.isSelected = true
                        this@FeedBackDialogUtils.problemMap["2"] = true
                    }
                }

                R.id.tv_submit -> {
                    // Reads the field directly instead of relying on the value tracked by the
                    // watcher.
                    this@FeedBackDialogUtils.edtContent = etInputProblem?.text.toString()

                    // Blocks submit when both the text and the selections are empty, and leaves
                    // the dialog open.
                    if (this@FeedBackDialogUtils.edtContent.isEmpty() && this@FeedBackDialogUtils.problemMap.isEmpty()) {
                        DialogUtil.showToast("请选择错误类型或输入反馈内容")
                        return
                    }

                    feedBackDialogUtil.dismiss()

                    val result = JSONObject()

                    result.put("feedbackContent", this@FeedBackDialogUtils.edtContent)
                    // Flags are encoded as 1 or 0; for example, only the first label selected
                    // gives leftBtn_isSelected 1 and rightBtn_isSelected 0.
                    result.put("leftBtn_isSelected", if (this@FeedBackDialogUtils.problemMap.isNotEmpty() && this@FeedBackDialogUtils.problemMap["1"] == true) 1 else 0)
                    result.put("rightBtn_isSelected", if (this@FeedBackDialogUtils.problemMap.isNotEmpty() && this@FeedBackDialogUtils.problemMap["2"] == true) 1 else 0)
                    this@FeedBackDialogUtils.callBack?.onResult(result)

                    // Clearing comes after the callback, so the callback gets the JSON already
                    // built from the current state and the next showing starts empty.
                    clearFeedbackData()
                }
            }
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
