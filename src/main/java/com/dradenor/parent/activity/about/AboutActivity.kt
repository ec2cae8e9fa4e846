/*
 * Shows the about screen: a title, the app version, a contact row that copies its tag to the
 * clipboard, and a line of three agreement titles that each open a web page. onCreate loads the
 * layout before touching any view, then wires the click listener and the styled agreement text.
 * getSpannableInfo turns the agreement constant into text whose character ranges map to three URLs
 * from LoginUtils, and each range starts ZybWebActivity with its URL.
 */
package com.dradenor.parent.activity.about

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.BaseApplication
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.ClipboardUtil
import com.dradenor.parent.utils.HtmlUtil
import com.dradenor.parent.utils.ToastUtil

/**
 * 关于
 */
class AboutActivity : TitleActivity(), View.OnClickListener {

    /**
     * Only valid after setContentView, since the view belongs to activity_about.
     */
    private val tvAgreement by id<TextView>(R.id.about_agreement)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        setTitle()
        findViewById<TextView>(R.id.about_text).text = "版本号：" + BaseApplication.getVersionName()
        findViewById<View>(R.id.about_weixin).setOnClickListener(this)
        findViewById<View>(R.id.about_qq).setOnClickListener(this)
        tvAgreement.text = getSpannableInfo()
        // LinkMovementMethod sends taps to the ClickableSpans; without it the titles render but do
        // nothing. The transparent highlight hides the pressed background.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.highlightColor = Color.TRANSPARENT
    }

    private fun setTitle() {
        setTitleResId(R.string.user_item_about)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.about_weixin -> {
                // The copied text comes from the view's tag, which must be a String or the cast
                // throws; the toast and log only follow a successful copy.
                if (ClipboardUtil.copyToClipboard(v.tag as String)) {
                    ToastUtil.showToast(getText(R.string.about_weixin_copy_to_clipboard_toast))
                    "ABOUT_WEIXIN_CLICK".log()
                }
            }
        }
    }

    /**
     * 生成关于内容
     */
    private fun getSpannableInfo(): SpannableStringBuilder {
        // The spans use fixed offsets into this text: 《用户服务协议》 covers 0 to 8, 《儿童隐私协议》 8 to 16,
        // and 《隐私协议》 16 to the end (22), so changing the constant means changing these offsets.
        val textHtml = HtmlUtil.fromHtml(ABOUT_AGREEMENT)
        val spannableStringBuilder = SpannableStringBuilder(textHtml)

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Not calling super skips the default underline, so only the color is applied; all
                // three spans share this color.
                ds.color = -0xbb5901
            }

            override fun onClick(widget: View) {
                val intent = ZybWebActivity.createIntent(this@AboutActivity, LoginUtils.getUserAgreement())
                startActivity(intent)
            }
        }, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = -0xbb5901
            }

            override fun onClick(widget: View) {
                val intent = ZybWebActivity.createIntent(this@AboutActivity, LoginUtils.getChildrenPrivacy())
                startActivity(intent)
            }
        }, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = -0xbb5901
            }

            override fun onClick(widget: View) {
                val intent = ZybWebActivity.createIntent(this@AboutActivity, LoginUtils.getUserPrivacy())
                startActivity(intent)
            }
        }, 16, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableStringBuilder
    }

    companion object {
        const val ABOUT_AGREEMENT = "《用户服务协议》《儿童隐私协议》《隐私协议》"

        /**
         * Needs no extras; callers start the screen with this intent.
         */
        fun createIntent(context: Context) = Intent(context, AboutActivity::class.java)
    }
}
