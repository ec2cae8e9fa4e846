package feedback

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect

/**
 * The listener of the feedback image list (SelectedImagesAdapter): its add slot asks for more
 * images, a thumbnail's remove button takes one away, and once storage may be read the picker
 * opens for the trigger.
 */
abstract class DeviceIdProvider {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /** The add slot was tapped. */
    abstract fun onAddClick()

    /** The image at [position] is to be removed. */
    abstract fun onRemove(uri: Uri, position: Int)

    /** Storage may be read: the picker opens for [triggerId]. */
    abstract fun onStorageGranted(activity: FragmentActivity, triggerId: Long)
}
