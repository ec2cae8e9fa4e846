/*
 * Supplies item views through the BaseLoader contract. createView inflates item_special_loader,
 * and display fills that view from a SpecialModel. It shows the model's image when one is present,
 * and otherwise falls back to a bundled drawable chosen by position. Both methods first ask
 * PatchProxy, and a supported result replaces the normal body.
 */
package com.dradenor.parent.activity.photograph.specialactive

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.ui.banner.imageLoader.BaseLoader
import com.dradenor.parent.widget.RoundImageView

class SpecialItemLoader : BaseLoader() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        val result = PatchProxy.proxy(arrayOf(parent, Integer.valueOf(viewType)), this, changeQuickRedirect, false, 20917, arrayOf(ViewGroup::class.java, Integer.TYPE), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        // attachToRoot is false, so the caller adds the view, while parent still supplies layout
        // params.
        return LayoutInflater.from(parent.context).inflate(R.layout.item_special_loader, parent, false)
    }

    override fun display(targetView: View, content: Any, position: Int) {
        if (PatchProxy.proxy(arrayOf(targetView, content, Integer.valueOf(position)), this, changeQuickRedirect, false, 20918, arrayOf(View::class.java, Any::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The cast throws ClassCastException unless the inflated layout yields a RoundImageView.
        val view = targetView as RoundImageView
        if (content is SpecialModel) {
            // TextUtils.isEmpty treats null and "" alike, so both go to the fallback branch.
            if (!TextUtils.isEmpty(content.image)) {
                try {
                    view.bind(content.image)
                } catch (e: Exception) {
                }
            } else {
                // Example: a null image at position 1 shows photo_long_picture_translation_icon;
                // at position 2 or above, no image is set here.
                if (position == 0) {
                    view.setImageResource(R.drawable.icon_special_bg)
                } else if (position == 1) {
                    view.setImageResource(R.drawable.photo_long_picture_translation_icon)
                }
            }
        }
    }
}
