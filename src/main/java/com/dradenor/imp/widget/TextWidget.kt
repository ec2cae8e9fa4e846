/*
 * Renders one styled text block from a component's props and keeps it in step with page data.
 * initViewAndData must run first. It records the component uid, applies the text, colors, size,
 * weight, padding and line spacing, and sets a throttled click that passes the uid to the action
 * manager. refreshModuleData later replaces the text from page data entries whose uid matches the
 * recorded one.
 */
package com.dradenor.imp.widget

import com.dradenor.imp.util.ImpViewUtils
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradenor.imp.R
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.module.ModuleDataListener
import com.dradenor.imp.module.action.ImpModuleActionManager
import util.Logger2
import app.util.StyleLayoutHelper
import app.util.ThrottledClickListener

class TextWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), ModuleDataListener {

    /**
     * Empty until initViewAndData runs; refreshModuleData matches page data entries against it.
     */
    private var mUid: String = ""

    private var mTvText: TextView

    init {
        inflate(context, R.layout.view_static_text, this)
        mTvText = findViewById(R.id.tv_text)
    }

    fun initViewAndData(component: ComponentItem, actionManager: ImpModuleActionManager) {
        mUid = component.uid ?: ""

        // Any failure here, such as Color.parseColor rejecting a color string, is logged and skips
        // the remaining styling steps; a missing desc also leaves early, yet the click listener
        // below is attached in both cases.
        runCatching {
            val desc = component.propsData?.desc ?: return@runCatching
            mTvText.text = desc.text

            desc.bgColor?.run {
                if (this.isNotEmpty()) {
                    mTvText.setBackgroundColor(Color.parseColor(this))
                }
            }

            // Falls back to 28 when fontSize is absent, before ImpViewUtils converts it.
            mTvText.textSize = ImpViewUtils.getTextSize(desc.fontSize?.toFloat() ?: 28f)

            desc.color?.run {
                if (this.isNotEmpty()) {
                    mTvText.setTextColor(Color.parseColor(this))
                }
            }

            //是否加粗
            if (desc.isBold == 1) {
                mTvText.setTypeface(mTvText.typeface, Typeface.BOLD)
            }

            // 水平对齐
            when (desc.textAlign) {
                "" -> {
                    mTvText.gravity = Gravity.START
                }
                "" -> {
                    mTvText.gravity = Gravity.CENTER
                }
                "" -> {
                    mTvText.gravity = Gravity.END

                }
            }

            // A null scaled value gives zero padding; X pads left and right, Y pads top and
            // bottom.
            val paddingX = StyleLayoutHelper.scaleToScreen(desc.marginX)?.toInt() ?: 0
            val paddingY = StyleLayoutHelper.scaleToScreen(desc.marginY)?.toInt() ?: 0

            mTvText.setPadding(paddingX, paddingY, paddingX, paddingY)

            // Extra spacing is the part of the ratio above 1 times the text size in pixels: a
            // ratio of 1.5 with textSize 40 adds 20 pixels per line, while a ratio of 1 or less
            // leaves spacing unchanged.
            val ratio = desc.lineHeight ?: 1f
            if (ratio > 1f) {
                mTvText.setLineSpacing(((ratio - 1.0) * mTvText.textSize).toFloat(), 1f)
            }
        }.onFailure {
            Logger2.log("$it")
        }

        this.setOnClickListener(ThrottledClickListener {
            actionManager.invokeAction(component.uid ?: "")
        })
    }

    override fun refreshModuleData(pageData: NativeData.PageData) {
        Logger2.log("")
        // Only entries carrying this widget's uid apply; empty text is skipped so the current text
        // stays, and with several matches the last non-empty one wins.
        for (item in pageData.ZybNaText.filter {
            it.uid == mUid
        }) {
            if (item.text.isNotEmpty()) {
                mTvText.text = item.text
            }
        }
    }


}
