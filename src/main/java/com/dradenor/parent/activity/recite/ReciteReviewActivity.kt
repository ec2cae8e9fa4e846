/*
 * Shows a stored Article read-only in ArticlePage review mode, with a back button and an entry for
 * reporting an error. The article comes from the INPUT_ARTICLE extra, which createIntent fills in.
 * While PreferenceUtils.e returns false for KEY_TIP_REVIEW, a one-button dialog explains what the
 * red and blue text means, and the key is passed to PreferenceUtils.a with true;
 * ReciteResultActivity uses the same key for its toast.
 */
package com.dradenor.parent.activity.recite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.baidu.homework.common.ui.dialog.b_2.a_2 as DialogButtonListener
import com.baidu.homework.common.utils.n as PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.recite.entiry.Article
import com.dradenor.parent.ext.id

class ReciteReviewActivity : BaseReciteActivity() {
    private val mArticlePage by id<ArticlePage>(R.id.arr_article)
    lateinit var mArticle: Article

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recite_review)
        setTitleVisible(false)
        // The Intent must come from createIntent: the cast throws when the extra is absent.
        mArticle = intent.getSerializableExtra(INPUT_ARTICLE) as Article
        mArticlePage.mode = ArticlePage.MODE_REVIEW
        mArticlePage.mArticle = mArticle
        findViewById<View>(R.id.arr_report_error).setOnClickListener { ReciteUtils.entryReportError(this@ReciteReviewActivity) }
        findViewById<View>(R.id.arr_back).setOnClickListener { onBackPressed() }
        if (!PreferenceUtils.e(RecitePreference.KEY_TIP_REVIEW)) {
            PreferenceUtils.a(RecitePreference.KEY_TIP_REVIEW, true)
            // Only the right button, labelled "我知道了", takes an action, and it closes the dialog;
            // the left callback does nothing.
            dialogUtil.showDialog(this, "", "", "我知道了", object : DialogButtonListener {
                override fun OnLeftButtonClick() {}
                override fun OnRightButtonClick() {
                    dialogUtil.dismissDialog()
                }
            }, "红色字表示错误、遗漏、发音不清晰的内容。\n蓝色字表示提示过的内容")
        }
    }


    companion object {

        private const val INPUT_ARTICLE = "INPUT_ARTICLE"
        private const val INPUT_ARTICLE_ID = "INPUT_ARTICLE_ID"

        fun createIntent(context: Context, article: Article, articleId: Int): Intent {
            val intent = Intent(context, ReciteReviewActivity::class.java)
            intent.putExtra(INPUT_ARTICLE, article)
            intent.putExtra(INPUT_ARTICLE_ID, articleId)
            return intent
        }
    }
}
