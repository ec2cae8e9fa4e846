/*
 * Tag view made of an icon and a text label. It expects to be inflated from a layout that contains
 * children with the ids icon and tag_view, and it looks them up once inflation finishes.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R

class SaleTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private var icon: RecyclingImageView? = null
    private var tagView: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        icon = findViewById(R.id.icon)
        tagView = findViewById(R.id.tag_view)
    }

    /**
     * The setters go through nullable fields, so calls made before onFinishInflate, or without
     * those children, have no effect.
     */
    fun setTagIcon(@DrawableRes resId: Int) {
        icon?.setImageResource(resId)
    }

    fun setTagText(str: String) {
        tagView?.text = str
    }

    fun setTagTextColor(@ColorRes resId: Int) {
        tagView?.setTextColor(ResourcesCompat.getColor(context.resources, resId, context.theme))
    }
}
