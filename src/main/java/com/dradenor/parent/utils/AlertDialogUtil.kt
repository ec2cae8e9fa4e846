/*
 * Restyles an already built dialog view through a set of DialogModifier subclasses. Each
 * customModify finds children of the content view by fixed ids and changes their visibility, text
 * style, padding, layout params or click listener, so those views must exist in that layout when
 * it runs. The controller argument is passed in but never read. Every modifier, and every listener
 * setter, first asks PatchProxy whether a patch stored in its class's changeQuickRedirect takes
 * the call, and if so returns without running its own body.
 */
package com.dradenor.parent.utils

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dradenor.parent.widget.MaxHeightScrollView
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 描述：弹框修饰
 */
class AlertDialogUtil {

    /**
     * 隐藏标题
     */
    class NoTitleModifier : DialogModifier() {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun customModify(controller: AlertController?, contentView: View?) {
            // If a patch installed through changeQuickRedirect reports this call as supported, it
            // has already handled it and the default styling below is skipped.
            if (PatchProxy.proxy(arrayOf<Any?>(controller, contentView), this, changeQuickRedirect, false, 28830, arrayOf<Class<*>>(AlertController::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            // A null content view is ignored, but the casts below throw if an id is missing or its
            // view has a different type.
            if (contentView != null) {
                val messageTextView =
                        contentView.findViewById<View>(2131297286) as TextView
                // The color is resolved through the content view's own context, so it comes from
                // that context's resources.
                messageTextView.setTextColor(
                        ContextCompat.getColor(
                                contentView.context,
                                2131100174
                        )
                )
                // The Kotlin textSize setter calls setTextSize(float), which takes scaled pixels
                // (sp).
                messageTextView.textSize=(16f)
                // This cast requires the message view's parent to be a FrameLayout; the margin of
                // 15 is raw pixels and is not passed through DensityUtils.dp2px as the other
                // modifiers do.
                val params = messageTextView.layoutParams as FrameLayout.LayoutParams
                params.topMargin=(15)
                // The params are assigned back because changing the margin field alone does not
                // make the view request a new layout.
                messageTextView.layoutParams = params
            }
        }
    }

    /**
     * Shows the close icon and binds it to listener, leaving the message and title untouched;
     * listener is read only when customModify runs, so setting it later does not rebind an icon
     * that is already shown.
     */
    class HaveCloseModifier(listener: View.OnClickListener) : DialogModifier() {

        /**
         * The setter also goes through the patch hook; when a patch takes the call, the field
         * keeps its old value.
         */
        var listener: View.OnClickListener = listener
            set(listener) {
                if (PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 28825, arrayOf(View.OnClickListener::class.java), Void.TYPE).isSupported) return
                field = listener
            }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun customModify(controller: AlertController?, contentView: View?) {
            if (PatchProxy.proxy(arrayOf<Any?>(controller, contentView), this, changeQuickRedirect, false, 28826, arrayOf<Class<*>>(AlertController::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            if (contentView != null) {
                val closeImageView = contentView.findViewById<View>(2131297299) as ImageView
                // 0 is View.VISIBLE; the image resource is set here as well, replacing whatever
                // image the layout gave this view.
                closeImageView.visibility=(0)
                closeImageView.setImageResource(2131232065)
                closeImageView.setOnClickListener(listener)
            }
        }
    }

    /**
     * 隐藏标题、有关闭按钮
     */
    class NoTitleHaveCloseModifier(listener: View.OnClickListener) : DialogModifier() {

        /**
         * Same patchable setter as in HaveCloseModifier, read when customModify runs.
         */
        var listener: View.OnClickListener = listener
            set(listener) {
                if (PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 28828, arrayOf(View.OnClickListener::class.java), Void.TYPE).isSupported) return
                field = listener
            }
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun customModify(controller: AlertController?, contentView: View?) {
            if (PatchProxy.proxy(arrayOf<Any?>(controller, contentView), this, changeQuickRedirect, false, 28829, arrayOf<Class<*>>(AlertController::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            // Combines the message color and size of NoTitleModifier, without its top margin, with
            // the close icon of HaveCloseModifier.
            if (contentView != null) {
                val messageTextView =
                        contentView.findViewById<View>(2131297286) as TextView
                messageTextView.setTextColor(
                        ContextCompat.getColor(
                                contentView.context,
                                2131100174
                        )
                )
                messageTextView.textSize=(16f)
                val title_parent= contentView.findViewById<View>(2131297300) as RelativeLayout
                // The title row and the line layout are made visible (0), while the title text is
                // set to GONE (8), so it takes no space inside that row.
                title_parent.visibility=(0)
                val line_layout= contentView.findViewById<View>(2131297288) as RelativeLayout
                line_layout.visibility=(0)
                // Only the left and right sides get the 15 value from DensityUtils.dp2px; top and
                // bottom padding are set to zero.
                line_layout.setPadding(DensityUtils.dp2px(AppContext.getApplication(), 15f), 0, DensityUtils.dp2px(AppContext.getApplication(), 15f), 0)
                val title_text=contentView.findViewById<View>(2131297301) as TextView
                title_text.visibility=(8)
                val closeImageView = contentView.findViewById<View>(2131297299) as ImageView
                closeImageView.visibility=(0)
                closeImageView.setImageResource(2131232065)
                closeImageView.setOnClickListener(listener)
            }
        }

    }

    /**
     * 仅留中间的确定按钮
     */
    class LeftButtonOnlyModifier : DialogModifier() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun customModify(controller: AlertController?, contentView: View?) {
            if (PatchProxy.proxy(arrayOf<Any?>(controller, contentView), this, changeQuickRedirect, false, 28827, arrayOf<Class<*>>(AlertController::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }

            // With a null content view this is null, and the non-null cast on the next line then
            // throws; that cast also needs the button's parent to be a LinearLayout.
            val btn: CustomDialogButton? = contentView?.findViewById<View>(2131297282) as CustomDialogButton?
            val params = btn?.layoutParams as LinearLayout.LayoutParams
            params.width=(DensityUtils.dp2px(AppContext.getApplication(), 130f))
            // Weight 0 stops the LinearLayout from handing the button a share of leftover space,
            // so the fixed width above is used as given.
            params.weight=(0f)
            btn.setLayoutParams(params)
        }
    }

    /**
     * 仅右面的确定按钮
     */
    class RightButtonOnlyModifier : DialogModifier() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun customModify(controller: AlertController?, contentView: View?) {
            if (PatchProxy.proxy(arrayOf<Any?>(controller, contentView), this, changeQuickRedirect, false, 28831, arrayOf<Class<*>>(AlertController::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }

            // Safe calls leave the dialog untouched when contentView is null or the id is absent;
            // the cast still throws if the view found is not a MaxHeightScrollView.
            val view = contentView?.findViewById<View>(2131297287) as MaxHeightScrollView?
            view?.setVisibility(View.VISIBLE)
            // Padding is 15 on the left, top and right and 25 at the bottom, each converted
            // through DensityUtils.dp2px.
            view?.setPadding(DensityUtils.dp2px(AppContext.getApplication(), 15f), DensityUtils.dp2px(AppContext.getApplication(), 15f), DensityUtils.dp2px(AppContext.getApplication(), 15f), DensityUtils.dp2px(AppContext.getApplication(), 25f))
        }

    }
}
