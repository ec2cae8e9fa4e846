package clicklisteners

import android.view.View
import com.homework.alrato.view.SelectedImagesAdapter

/**
 * Clicks on a thumbnail of the feedback image list; kind 0 is its remove button, which hands the
 * image at the bound position to the list's listener.
 */
class ImageClickListener(
    private val adapter: SelectedImagesAdapter,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0 && position in adapter.imageUris.indices) {
            adapter.listener?.onRemove(adapter.imageUris[position], position)
        }
    }
}
