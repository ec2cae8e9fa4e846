/*
 * Shows a screen for editing a student's name in a class and saving it through a network request.
 * A caller builds the launch Intent with createIntent, and initView reads its class id and
 * optional name back, pre-fills the field and wires the listeners. A text watcher turns the save
 * button and clear icon on only while the trimmed text is non-empty. Tapping save sends a
 * StudentUpdate with the class id and trimmed name; success returns that name with RESULT_OK and
 * closes, failure just shows a toast.
 */
package com.dradenor.parent.activity.classes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.common.net.model.v1.StudentUpdate
import com.dradenor.parent.ext.id
import com.dradenor.parent.utils.ToastUtil

class ClassModifyNameActivity : TitleActivity() {

    private val mNameInput by id<EditText>(R.id.et_name_input)

    private val mClear by id<ImageView>(R.id.iv_clear)

    private val mJoinClass by id<TextView>(R.id.tv_join_class)

    /**
     * Fallbacks for when the launching Intent lacks the extras; a missing class id is sent as "0".
     */
    private var mClassId = 0
    private var mName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_modify_name)
        setTitleText("修改姓名")
        initView()
    }

    private fun initView() {
        intent?.run {
            this@ClassModifyNameActivity.mClassId = getIntExtra(INPUT_CLASS_ID, 0)
            mName = getStringExtra(INPUT_NAME) ?: ""
        }

        // The watcher is attached later, so this setText does not fire it; this block applies the
        // same enabled styling by hand.
        if (!TextUtils.isEmpty(mName)) {
            mNameInput.setText(mName)
            mClear.visibility = View.VISIBLE
            mJoinClass.isEnabled = true
            mJoinClass.setTextColor(ContextCompat.getColor(this, R.color.white))
            mJoinClass.setBackgroundResource(R.drawable.main_color_round_bg)
        }

        //弹出键盘
        mNameInput.isFocusable = true
        mNameInput.isFocusableInTouchMode = true
        mNameInput.requestFocus()
        // Asks for the soft keyboard whenever this window gains focus, paired with the focus
        // request above.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        mClear.setOnClickListener { mNameInput.setText("") }

        mNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            }

            // Text made only of spaces trims to empty, so typing "   " hides the clear icon and
            // disables saving.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s?.trim())) {
                    mClear.visibility = View.VISIBLE
                    mJoinClass.isEnabled = true
                    mJoinClass.setTextColor(ContextCompat.getColor(this@ClassModifyNameActivity, R.color.white))
                    mJoinClass.setBackgroundResource(R.drawable.main_color_round_bg)
                } else {
                    mClear.visibility = View.GONE
                    mJoinClass.isEnabled = false
                    mJoinClass.setTextColor(ContextCompat.getColor(this@ClassModifyNameActivity, R.color.p_wz_11))
                    mJoinClass.setBackgroundResource(R.drawable.p_bg_15_round_bg)
                }
            }
        })

        // Assigning the array replaces any filters set in the layout.
        mNameInput.filters = arrayOf(MyLengthFilter(20))
        mJoinClass.setOnClickListener {
            joinClass()
        }
    }

    private fun joinClass() {
        // The trimmed text is both sent and handed back to the caller, so edge spaces are never
        // saved.
        val name = mNameInput.text.toString().trim()
        val input = StudentUpdate.Input.buildInput(mClassId.toString(), name)
        NetRequest.request(this, input, object : NetRequest.ResponseListener<StudentUpdate>() {

            override fun onResponse(t: StudentUpdate?) {
                ToastUtil.showToast("保存成功")
                val data = Intent()
                data.putExtra("studentName", name)
                // The caller reads the saved name from the "studentName" extra.
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }, object : NetRequest.ErrorListener() {

            override fun onErrorResponse(error: NetError?) {
                // The activity stays open with the text intact, so the user can retry.
                ToastUtil.showToast("保存失败")
            }
        })
    }

    class MyLengthFilter(max: Int) : InputFilter {
        private var mMax = 20

        init {
            mMax = max
        }

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Room left once the replaced range is removed; e.g. max 20, 18 chars kept, 5 pasted:
            // keep = 2, so only the first 2 are accepted.
            var keep = mMax - (dest.length - (dend - dstart))
            if (keep <= 0) {
                ToastUtil.showToast("字数不能超过" + mMax)
                return ""
            } else if (keep >= end - start) {
                // Null tells the framework to accept the source unchanged.
                return null
            } else {
                keep += start
                // Cutting after a high surrogate would split a pair, so the cut moves back one; if
                // nothing is left, nothing is inserted.
                if (Character.isHighSurrogate(source[keep - 1])) {
                    --keep
                    if (keep == start) {
                        return ""
                    }
                }
                return source.subSequence(start, keep)
            }
        }
    }

    companion object {
        private const val INPUT_CLASS_ID = "INPUT_CLASS_ID"
        private const val INPUT_NAME = "INPUT_NAME"

        @JvmStatic
        fun createIntent(context: Context, classId: Int, name: String = ""): Intent {
            val intent = Intent(context, ClassModifyNameActivity::class.java)
            intent.putExtra(INPUT_CLASS_ID, classId)
            intent.putExtra(INPUT_NAME, name)
            return intent
        }
    }
}
