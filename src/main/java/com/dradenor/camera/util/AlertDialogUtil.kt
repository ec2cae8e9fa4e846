/*
 * Holds DialogModifier subclasses that restyle an inflated dialog content view inside
 * customModify. Each one finds child views by id and changes text color and size, margins,
 * padding, visibility, button width or click handlers. No state is shared; the two close-button
 * variants only keep the listener given at construction. Every lookup casts straight to a concrete
 * view or layout-params type, so the layout must supply those ids with matching types.
 */
package com.dradenor.camera.util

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
import com.dradenor.camera.R

object AlertDialogUtil {
    /**
     * 无标题
     */
    class NoTitleModifier: DialogModifier() {
        override fun customModify(controller: AlertController?, contentView: View?) {
            // A null content view leaves the dialog unchanged.
            if (contentView != null) {
                (contentView.findViewById<View>(R.id.tv_title) as TextView).run {
                    setTextColor(ContextCompat.getColor(contentView.context, R.color.c_262626))
                    setTextSize(16F)
                    // The title's parent must be a FrameLayout, otherwise this cast throws.
                    val layParams = layoutParams as FrameLayout.LayoutParams
                    // The value 15 is applied as raw pixels, not converted from dp.
                    layParams.topMargin = 15;
                    // Reassigning the params requests a new layout so the margin takes effect.
                    layoutParams = layParams
                }
            }
        }
    }

    /**
     * 有关闭按钮
     */
    class HaveCloseModifier(var listener: View.OnClickListener): DialogModifier() {
        override fun customModify(controller: AlertController?, contentView: View?) {
            if (contentView != null) {
                (contentView.findViewById<View>(R.id.iv_close) as ImageView).run {
                    // The close icon is made visible, given the black close image, and wired to
                    // the constructor's listener.
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.translate_icon_close_black)
                    setOnClickListener(listener)
                }
            }
        }
    }

    /**
     * 无标题有关闭按钮
     */
    class NoTitleHaveCloseModifier(var listener: View.OnClickListener): DialogModifier() {
        override fun customModify(controller: AlertController?, contentView: View?) {
            if (contentView != null) {
                (contentView.findViewById<View>(R.id.tv_title) as TextView).run {
                    // Same title restyle as NoTitleModifier, but without the top margin change.
                    setTextColor(ContextCompat.getColor(contentView.context, R.color.c_262626))
                    setTextSize(16F)
                }
                (contentView.findViewById<View>(R.id.rl_title) as RelativeLayout).visibility = View.VISIBLE
                (contentView.findViewById<View>(R.id.rl_message) as RelativeLayout).run {
                    // The message container is shown with padding while the message text inside it
                    // is hidden just below.
                    visibility = View.VISIBLE
                    // Padding is 15dp on each side, converted with the application context; at
                    // density 2 that is 30 px.
                    setPadding(DensityUtils.dp2px(AppContext.getApplication(), 15F), 0, DensityUtils.dp2px(AppContext.getApplication(), 15F), 0);
                }
                (contentView.findViewById<View>(R.id.tv_message) as TextView).visibility = View.GONE
                (contentView.findViewById<View>(R.id.iv_close) as ImageView).run {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.translate_icon_close_black)
                    setOnClickListener(listener)
                }
            }
        }
    }

    /**
     * 仅一个左按钮
     */
    class LeftButtonOnlyModifier : DialogModifier() {
        /**
         * The content view must be non-null: the safe call yields null, and casting that to the
         * non-null button type throws.
         */
        override fun customModify(controller: AlertController?, contentView: View?) {
            (contentView?.findViewById<View>(R.id.btn_left) as CustomDialogButton).run {
                val layParams = layoutParams as LinearLayout.LayoutParams
                // A fixed 130dp width with zero weight stops LinearLayout from sharing leftover
                // space; at density 3 this is 390 px.
                layParams.width = DensityUtils.dp2px(AppContext.getApplication(), 130F)
                layParams.weight = 0f
                layoutParams = layParams
            }
        }
    }

    /**
     * 仅一个右按钮
     */
    class RightButtonOnlyModifier : DialogModifier() {
        /**
         * Mirrors the left-button variant, fixing the right button at 130dp with zero weight
         * instead.
         */
        override fun customModify(controller: AlertController?, contentView: View?) {
            (contentView?.findViewById<View>(R.id.btn_right) as CustomDialogButton).run {
                val layParams = layoutParams as LinearLayout.LayoutParams
                layParams.width = DensityUtils.dp2px(AppContext.getApplication(), 130F)
                layParams.weight = 0f
                layoutParams = layParams
            }
        }
    }
}
