/*
 * Opens the question-and-answer screen at a chosen tab, passed as an int intent extra that is
 * checked against InterlocutionFragment.titles.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity

class InterlocutionActivity : BaseActivity() {

    /**
     * Defaults to 1; it is replaced only by a valid extra.
     */
    var mIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent != null) {
            val index = intent.getIntExtra(INPUT_TAB_INDEX, 1)
            val size = InterlocutionFragment.titles.size
            // Only 0 to titles.size − 1 is accepted; with 3 titles an extra of 5 leaves mIndex at
            // 1. This runs before setContentView inflates the layout.
            if (index >= 0 && size > index) {
                mIndex = index
            }
        }
        setContentView(R.layout.activity_interlocution)
    }

    companion object {
        const val INPUT_TAB_INDEX = "INPUT_TAB_INDEX"
        /**
         * JvmOverloads gives Java callers a createIntent(context) form that uses index 1.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, index: Int = 1): Intent {
            val intent = Intent(context, InterlocutionActivity::class.java)
            intent.putExtra(INPUT_TAB_INDEX,index)
            return intent
        }
    }
}
