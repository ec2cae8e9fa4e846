/*
 * Shows a bottom-sheet feedback form with two toggle options and a free-text field, and on submit
 * logs the choices and the text as an Analytics event. The caller sets sid, serveSet and
 * feedbackSourceIndex, then calls showFeedbackDialog. That method inflates the layout, wires the
 * views through setupContentView and builds the sheet from one lazily created SheetDialogFactory.
 * FeedbackTextWatcher copies each edit into feedbackContent, and onClick toggles the options or
 * submits. Selections and text live in this object rather than in the views, so a sheet closed
 * without submitting reopens with them restored; only a successful submit clears them.
 */
package app.feedback3

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.homework.translate.model.EnglishTranslateType as TranslateType
import java.util.HashMap
import listener.UriResultListener
import ui.sheet.SheetDialogFactory
import analytics.Analytics
import app.dialog.ToastUtil

class FeedbackDialog2(@JvmField val context: Context) : View.OnClickListener {

    /**
     * Created on first access and then reused, so every show and the later dismissSheet go through
     * the same factory.
     */
    @JvmField
    val dialogLazy: Lazy<SheetDialogFactory> = lazy {
        SheetDialogFactory()
    }
    val dialog: SheetDialogFactory
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5711, arrayOf<Class<*>>(), SheetDialogFactory::class.java)
            if (result.isSupported) {
                return result.result as SheetDialogFactory
            }
            return dialogLazy.value
        }
    @JvmField
    var sid: String = ""
    @JvmField
    var serveSet: String = ""
    @JvmField
    var feedbackSourceIndex: String = ""
    /**
     * Keys "1" and "2" mark the two options. A value is only ever true and deselecting removes the
     * key, so an empty map means nothing is selected.
     */
    @JvmField
    val selectedOptions = HashMap<String, Boolean>()
    @JvmField
    var feedbackContent: String = ""
    @JvmField
    var submitView: TextView? = null
    @JvmField
    var translateWrongOption: TextView? = null
    @JvmField
    var missingOption: TextView? = null
    @JvmField
    var inputView: EditText? = null
    @JvmField
    var charCountView: TextView? = null
    /**
     * Records whether the counter already has the at-limit color, so FeedbackTextWatcher recolors
     * it only when the length crosses 100.
     */
    @JvmField
    var limitReached = false

    fun setSid(sid: String) {
        if (PatchProxy.proxy(arrayOf(sid), this, changeQuickRedirect, false, 5712, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        this.sid = sid
    }

    fun setServeSet(serveSet: String) {
        if (PatchProxy.proxy(arrayOf(serveSet), this, changeQuickRedirect, false, 5714, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        this.serveSet = serveSet
    }

    fun setFeedbackSourceIndex(feedbackSourceIndex: String) {
        if (PatchProxy.proxy(arrayOf(feedbackSourceIndex), this, changeQuickRedirect, false, 5713, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        this.feedbackSourceIndex = feedbackSourceIndex
    }

    fun showFeedbackDialog(type: TranslateType) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 5715, arrayOf(TranslateType::class.java), Void.TYPE).isSupported) {
            return
        }
        // The content is inflated and wired before the Activity check, so it is set up even when
        // the method then returns without showing anything.
        val contentView = View.inflate(context, R.layout.dialog_feedback3, null)
        setupContentView(contentView, type)
        val act = context as? Activity
        // A context that is not an Activity, or an Activity that is finishing, shows nothing.
        if (act == null || act.isFinishing) return
        dialog.apply {
            // When createStyledSheet returns null, no sheet is built.
            createStyledSheet(act)?.apply {
                this.contentView = contentView
                title = "请提交反馈内容"
                // Cancelling does nothing here, which keeps the selections and typed text for the
                // next show.
                callback = object : UriResultListener {
                    override fun onCancel() {
                    }
                }
                clearMargins()
                showClose = true
                buildDialog()
            }
        }
    }

    private fun setupContentView(contentView: View, type: TranslateType) {
        if (PatchProxy.proxy(arrayOf(contentView, type), this, changeQuickRedirect, false, 5717, arrayOf(View::class.java, TranslateType::class.java), Void.TYPE).isSupported) {
            return
        }
        translateWrongOption = contentView.findViewById(R.id.tv_option1)
        missingOption = contentView.findViewById(R.id.tv_option2)
        // Other translate types keep the option texts from the layout.
        when (type) {
            TranslateType.TAKE_PICTURE_TRANSLATE -> {
                translateWrongOption?.text = "翻译内容看不懂"
                missingOption?.text = "翻译内容有遗漏"
            }

            TranslateType.TAKE_PICTURE_WORD -> {
                translateWrongOption?.text = "单词框点击困难"
                missingOption?.text = "单词框有遗漏"
            }

            else -> {
            }
        }

        charCountView = contentView.findViewById(R.id.text_character_length)
        submitView = contentView.findViewById(R.id.tv_submit_button)
        inputView = contentView.findViewById(R.id.et_feedback_input)

        // The watcher is attached before the setText call below, so restoring saved text also
        // refreshes the counter.
        inputView?.addTextChangedListener(FeedbackTextWatcher(this))

        translateWrongOption?.setOnClickListener(this)
        missingOption?.setOnClickListener(this)
        submitView?.setOnClickListener(this)

        // Restores selection marks from earlier shows onto the freshly inflated views.
        if (selectedOptions["1"] == true) {
            translateWrongOption?.isSelected = true
        }
        if (selectedOptions["2"] == true) {
            missingOption?.isSelected = true
        }
        inputView?.setText(feedbackContent)
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 5718, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null view matches no branch, and the click is ignored.
        when (v?.id) {
            R.id.tv_option1 -> {
                if (selectedOptions["1"] == true) {
                    v.isSelected = false
                    selectedOptions.remove("1")
                } else {
                    v.isSelected = true
                    selectedOptions["1"] = true
                }
            }

            R.id.tv_option2 -> {
                if (selectedOptions["2"] == true) {
                    v.isSelected = false
                    selectedOptions.remove("2")
                } else {
                    v.isSelected = true
                    selectedOptions["2"] = true
                }
            }

            R.id.tv_submit_button -> {
                feedbackContent = inputView?.text.toString()
                // Submitting needs text or at least one selected option; otherwise a toast asks
                // for one and the sheet stays open.
                if (feedbackContent.isEmpty() && selectedOptions.isEmpty()) {
                    ToastUtil.showToast("请选择错误类型或输入反馈内容")
                    return
                }

                // An unselected option is sent as an empty string, so key1 and key2 are always
                // present in the event.
                val option1SelectedText =
                    if (selectedOptions.isNotEmpty() && selectedOptions["1"] == true) {
                        translateWrongOption?.text.toString()
                    } else ""
                val option2SelectedText =
                    if (selectedOptions.isNotEmpty() && selectedOptions["2"] == true) {
                        missingOption?.text.toString()
                    } else ""
                Analytics.logEvent(
                    "F52_002",
                    100,
                    "mSid", sid,
                    "serveset", serveSet,
                    "feedback_source_index", feedbackSourceIndex,
                    "feedback_content", feedbackContent,
                    "key1", option1SelectedText,
                    "key2", option2SelectedText,
                )
                // Dismissing and resetting happen only after the event is logged, so the logged
                // values are the ones just read.
                dialog.dismissSheet()
                resetState()
                ToastUtil.showToast("反馈成功")
            }
        }
    }


    private fun resetState() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5716, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        selectedOptions.clear()
        // Clearing the input fires FeedbackTextWatcher, which already empties feedbackContent and
        // resets the counter; the next line empties it explicitly as well.
        inputView?.setText("")
        feedbackContent = ""
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
