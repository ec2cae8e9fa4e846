/*
 * Groups DialogModifier subclasses that restyle a dialog's content view in customModify. Each one
 * looks up child views by id through bind and changes their visibility, styling or layout. The
 * modifiers share no state. The close-button variants keep the listener given at construction and
 * attach it to the dialog_x image. The button-only variants give one button a fixed width so it
 * stops stretching. Each modifier needs a content layout that holds its ids inside the parent
 * layout types it casts to.
 */
package com.dradenor.calrevan.utils

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton
import com.dradenor.calrevan.R
import com.dradenor.parent.ext.bind

class AlertDialogUtil {

    /**
     * 无title, 不显示x
     */
    class NoTitleModifier : DialogModifier() {
        /**
         * Does nothing when contentView is null. The message text's parent must be a FrameLayout,
         * because its layout params are cast to FrameLayout.LayoutParams.
         */
        override fun customModify(controller: AlertController?, contentView: View?) {
            contentView?.apply {
                bind<TextView>(R.id.message_text).apply {
                    setTextColor(ContextCompat.getColor(contentView.context, R.color.common_font_gray_1))
                    textSize = 16f
                    val params: FrameLayout.LayoutParams = layoutParams as FrameLayout.LayoutParams
                    // Layout margins are given in pixels, so this is 15 px and not density-scaled.
                    params.topMargin =  15
                    layoutParams = params
                }
            }
        }
    }

    /**
     * 有title, 有显示x
     */
    class HaveCloseModifier(var listener: View.OnClickListener) : DialogModifier() {

        /**
         * The listener held by this modifier becomes the close icon's click handler, so what
         * closing does is up to the caller.
         */
        override fun customModify(controller: AlertController?, contentView: View?) {
            contentView?.apply {
                bind<ImageView>(R.id.dialog_x).apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.icon_common_dialog_x)
                    setOnClickListener(listener)
                }
            }
        }
    }

    /**
     * 无title, 有显示x
     */
    class NoTitleHaveCloseModifier(var listener: View.OnClickListener) : DialogModifier() {

        override fun customModify(controller: AlertController?, contentView: View?) {
            contentView?.apply {
                bind<TextView>(R.id.message_text).apply {
                    setTextColor(ContextCompat.getColor(contentView.context, R.color.common_font_gray_1))
                    textSize = 16f
                }

                // Shows both no-title containers while hiding dialog_title below, which leaves a
                // header with no title that still carries the close icon.
                bind<RelativeLayout>(R.id.dialog_no_title).visibility = View.VISIBLE

                bind<RelativeLayout>(R.id.dialog_custom_no_title).apply {
                    visibility = View.VISIBLE
                    // Sets only left and right padding of dip2px(15f); top and bottom stay at
                    // zero.
                    setPadding(
                        DensityUtils.dip2px(
                            AppContext.getApplication(),
                            15f
                        ), 0, DensityUtils.dip2px(AppContext.getApplication(), 15f),
                        0
                    )
                }

                bind<TextView>(R.id.dialog_title).visibility = View.GONE

                bind<ImageView>(R.id.dialog_x).apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.icon_common_dialog_x)
                    setOnClickListener(listener)
                }
            }
        }
    }

    /**
     * 左按钮，宽度不充满屏
     */
    class LeftButtonOnlyModifier : DialogModifier() {

        override fun customModify(controller: AlertController?, contentView: View?) {
            val button = contentView?.bind<CustomDialogButton>(R.id.dialog_yes_button)
            val params = button?.layoutParams as LinearLayout.LayoutParams
            params.width = DensityUtils.dip2px(AppContext.getApplication(), 130f)
            // With zero weight, the LinearLayout uses the fixed 130 width instead of sharing out
            // leftover space, so the button no longer fills the row.
            params.weight = 0f
            button.layoutParams = params
        }
    }

    /**
     * 右按钮，宽度不充满屏
     */
    class RightButtonOnlyModifier : DialogModifier() {

        /**
         * Same sizing as LeftButtonOnlyModifier, applied to dialog_no_button instead.
         */
        override fun customModify(controller: AlertController?, contentView: View?) {
            val button = contentView?.bind<CustomDialogButton>(R.id.dialog_no_button)
            val params = button?.layoutParams as LinearLayout.LayoutParams
            params.width = DensityUtils.dip2px(AppContext.getApplication(), 130f)
            params.weight = 0f
            button.layoutParams = params
        }
    }
}
