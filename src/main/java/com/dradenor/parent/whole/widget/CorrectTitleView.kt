/*
 * A RelativeLayout that inflates its own layout, holds a body view and a close view, and on
 * showTypeTwo becomes visible with either a drawable or a flat-colour background; the close view
 * then hides it.
 */
package com.dradenor.parent.whole.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dradenor.parent.R

/**
 * 我要纠错的广告
 */
class CorrectTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0): RelativeLayout(context, attrs, defStyleAttr){
    var mTypeTwoLayout: View
    var mTypeTwoCloseImage: View
    init{
        // inflate with this as root attaches the layout to this view, so the findViewById lookups
        // search its own children.
        LayoutInflater.from(context).inflate(R.layout.common_correct_title_view,this).apply {
            mTypeTwoLayout = findViewById(R.id.whole_typetwo_body_layout)
            mTypeTwoCloseImage = findViewById(R.id.whole_typetwo_close)
        }
    }
    /**
     * Repeated calls replace the background and re-register the same listener.
     */
    fun showTypeTwo(hasBg: Boolean) {
        this.visibility = View.VISIBLE
        if (hasBg) {
            mTypeTwoLayout.setBackgroundResource(R.drawable.common_bg_correct_title_view);
        } else {
            mTypeTwoLayout.setBackgroundColor(Color.parseColor("#FFF0EE"))
        }
        // 关闭按钮
        mTypeTwoCloseImage.setOnClickListener { visibility = View.GONE }
    }

    companion object {
        /** The close button's click (ResultClickHandler kind 4): the view hides itself. */
        @JvmStatic
        fun handleClick(titleView: CorrectTitleView, view: View) {
            // GONE, not INVISIBLE, so the hidden view takes no layout space.
            titleView.visibility = View.GONE
        }
    }
}
