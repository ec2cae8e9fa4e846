/*
 * Inflates the special-topic item layout and shows a SpecialModel's image in it, falling back to
 * one of two bundled pictures chosen by position.
 */
package app.special

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.content.view.ImageViewFactory
import com.dradenor.parent.R
import com.dradenor.parent.widget.RoundImageView

class SpecialItemBinder : ImageViewFactory() {
    /**
     * to create a itemView
     */
    override fun createView(viewType: Int, parent: ViewGroup?): View {
        // A null parent throws here.
        val context: Context = parent!!.context
        return LayoutInflater.from(context).inflate(R.layout.item_special_topic, parent, false)
    }

    /**
     * to set the itemview's info
     *
     * @param position the position of the itemView
     * @param content its content
     */
    override fun bindView(targetView: View, position: Int, content: Any) {
        // targetView must be a RoundImageView; any other view throws ClassCastException.
        val imageView = targetView as RoundImageView
        // Content of any other type leaves the view as it was.
        if (content is SpecialModel) {
            if (!TextUtils.isEmpty(content.image)) {
                try {
                    imageView.bind(content.image)
                } catch (e: Exception) {
                }
            } else {
                // With no image, only positions 0 and 1 get a fallback; at position 2 or beyond
                // the view keeps whatever image it already shows.
                if (position == 0) {
                    imageView.setImageResource(R.mipmap.special_topic_0)
                } else if (position == 1) {
                    imageView.setImageResource(R.mipmap.special_topic_1)
                }
            }
        }
    }
}
