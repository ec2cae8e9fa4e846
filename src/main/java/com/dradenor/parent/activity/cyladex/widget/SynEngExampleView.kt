/*
 * Shows a list of English examples as two text rows, the original text above the translation,
 * inflated from a layout into this vertical layout. setData joins the examples into one string per
 * row. When canEditInputText is true, it spaces the originals apart and hides the translation row
 * while keeping its space.
 */
package com.dradenor.parent.activity.cyladex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.practice.EnglishExample
import androidx.appcompat.widget.LinearLayoutCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.ext.LazyExtensions
import com.dradenor.parent.R

class SynEngExampleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyle) {
    /**
     * Looked up lazily, after init has inflated the layout.
     */
    private val mOriginalText: TextView by LazyExtensions.lazySynEngExample(this, R.id.tv_example_origin)

    private val mTransformText: TextView by LazyExtensions.lazySynEngExample(this, R.id.tv_example_transfer)


    init {
        orientation = VERTICAL
        // Inflating with this view as the root attaches the layout's children directly here.
        LayoutInflater.from(context).inflate(R.layout.view_syn_eng_example_layout, this)
    }

    fun setData(examples: List<EnglishExample>, canEditInputText: Boolean = false) {
        if (PatchProxy.proxy(
                arrayOf(
                    examples,
                    canEditInputText
                ), this, changeQuickRedirect, false, 25494,
                arrayOf<Class<*>?>(MutableList::class.java, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        val originalBuilder = StringBuilder()
        val translateBuilder = StringBuilder()

        // Example: originals A and B give "A     B" when editable (five spaces, none after the
        // last) and "AB" otherwise. Translations are always joined with no separator, and an empty
        // list leaves both rows empty.
        examples.forEachIndexed { index, item ->
            if (canEditInputText) {
                originalBuilder.append(item.originalText);
                if (index != examples.size - 1) {
                    //中间插入间距
                    originalBuilder.append("     ")
                }
            } else {
                originalBuilder.append(item.originalText);
            }
            translateBuilder.append(item.translation)
        }
        mOriginalText.text = originalBuilder.toString()

        mTransformText.text = translateBuilder.toString()
        // INVISIBLE keeps the translation row's height, so the layout does not shift between the
        // two modes.
        mTransformText.visibility = if (canEditInputText) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
